package com.velveza.aivideo.entities.data

import unnamed.bm4

/**
 * Every property is read-only with no default, so each value must be supplied when the task is
 * constructed.
 */
data class ConvertTask(
    @bm4("added_time") val addedTime: String,
    @bm4("file_path") val filePath: String,
    @bm4("output_format") val outputFormat: String,
    @bm4("output_name") val outputName: String,
    val pq: String,
    val retry: Int,
    @bm4("samba_path") val sambaPath: String,
    val stage: Int,
    val state: Int,
    @bm4("task_id") val taskId: Long
)
