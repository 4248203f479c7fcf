package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * Shares ConvertLog's path, pq and taskId fields, adding retry, stage, state and output fields.
 */
data class ConvertTask (
    @o15("added_time")
    val addedTime: String,
    @o15("file_path")
    val filePath: String,
    @o15("output_format")
    val outputFormat: String,
    @o15("output_name")
    val outputName: String,
    @o15("pq")
    val pq: String,
    @o15("retry")
    val retry: Int,
    @o15("samba_path")
    val sambaPath: String,
    @o15("stage")
    val stage: Int,
    @o15("state")
    val state: Int,
    @o15("task_id")
    val taskId: Long
)
