package com.velveza.aivideo.entities.data

import java.io.Serializable

import unnamed.bm4

/**
 * Every parameter has a default, so a no-argument constructor exists; selected starts false.
 */
data class FileInfo(
    @bm4("duration") var duration: Long = 0,
    @bm4("source_id") var sourceId: Long = 0,
    @bm4("file_path") var path: String = "",
    @bm4("id") var id: Long = 0,
    @bm4("lp_time") var lpTime: Long = 0,
    var selected: Boolean = false
):Serializable
