/*
 * Holds one conversion log entry, mapped to snake_case JSON keys through Gson annotations.
 */
package com.velveza.aivideo.entities.data

import com.google.gson.annotations.SerializedName

/**
 * pq and result have no annotation, so their JSON keys are their property names.
 */
data class ConvertLog(
    @SerializedName("file_path") val filePath: String,
    @SerializedName("finish_time") val finishTime: String,
    val pq: String,
    val result: Int,
    @SerializedName("samba_path") val sambaPath: String,
    @SerializedName("start_time") val startTime: String,
    @SerializedName("task_id") val taskId: Long,
    @SerializedName("time_spent") val timeSpent: Double
)
