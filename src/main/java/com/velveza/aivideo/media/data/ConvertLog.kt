package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * Times are kept as strings, while timeSpent is a Double and taskId a Long.
 */
data class ConvertLog (
    @o15("file_path")
    val filePath: String,
    @o15("finish_time")
    val finishTime: String,
    @o15("pq")
    val pq: String,
    @o15("result")
    val result: Int,
    @o15("samba_path")
    val sambaPath: String,
    @o15("start_time")
    val startTime: String,
    @o15("task_id")
    val taskId: Long,
    @o15("time_spent")
    val timeSpent: Double
)
