/*
 * Describes one conversion record read by Gson from snake_case JSON keys: task id, file and samba
 * paths, pq, start and finish time strings, an integer result and a fractional time spent.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class ConvertLog (
    @SerializedName("file_path")
    val filePath: String,
    @SerializedName("finish_time")
    val finishTime: String,
    @SerializedName("pq")
    val pq: String,
    @SerializedName("result")
    val result: Int,
    @SerializedName("samba_path")
    val sambaPath: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("task_id")
    val taskId: Long,
    @SerializedName("time_spent")
    val timeSpent: Double
)
