/*
 * Describes one conversion task read by Gson from snake_case JSON keys. It shares task id, file
 * and samba paths and pq with ConvertLog, and adds the added time, output name and format, a retry
 * count, and integer stage and state codes.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class ConvertTask (
    @SerializedName("added_time")
    val addedTime: String,
    @SerializedName("file_path")
    val filePath: String,
    @SerializedName("output_format")
    val outputFormat: String,
    @SerializedName("output_name")
    val outputName: String,
    @SerializedName("pq")
    val pq: String,
    @SerializedName("retry")
    val retry: Int,
    @SerializedName("samba_path")
    val sambaPath: String,
    @SerializedName("stage")
    val stage: Int,
    @SerializedName("state")
    val state: Int,
    @SerializedName("task_id")
    val taskId: Long
)
