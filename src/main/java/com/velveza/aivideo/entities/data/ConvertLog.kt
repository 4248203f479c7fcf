package com.velveza.aivideo.entities.data

import unnamed.bm4

/**
 * Times stay plain strings, so no parsing or time-zone handling happens here; timeSpent alone is
 * numeric.
 */
data class ConvertLog(
    @bm4("file_path") val filePath: String,
    @bm4("finish_time") val finishTime: String,
    val pq: String,
    val result: Int,
    @bm4("samba_path") val sambaPath: String,
    @bm4("start_time") val startTime: String,
    @bm4("task_id") val taskId: Long,
    @bm4("time_spent") val timeSpent: Double
)
