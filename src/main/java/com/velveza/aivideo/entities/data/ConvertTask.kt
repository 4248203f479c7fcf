/*
 * Describes one conversion task and its output settings, with snake_case JSON keys mapped through
 * Gson.
 */
package com.velveza.aivideo.entities.data

import com.google.gson.annotations.SerializedName

/**
 * pq, retry, stage and state have no annotation, so their JSON keys are their property names.
 */
data class ConvertTask(
    @SerializedName("added_time") val addedTime: String,
    @SerializedName("file_path") val filePath: String,
    @SerializedName("output_format") val outputFormat: String,
    @SerializedName("output_name") val outputName: String,
    val pq: String,
    val retry: Int,
    @SerializedName("samba_path") val sambaPath: String,
    val stage: Int,
    val state: Int,
    @SerializedName("task_id") val taskId: Long
)
