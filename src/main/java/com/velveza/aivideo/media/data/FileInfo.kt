package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * Properties are var, so equals and hashCode change whenever selected is toggled.
 */
data class FileInfo (
    @o15("duration")
    var duration: Long = 0,
    @o15("source_id")
    var sourceId: Long = 0,
    @o15("file_path")
    var path: String = "",
    @o15("id")
    var id: Long = 0,
    @o15("lp_time")
    var lpTime: Long = 0,
    @o15("selected")
    var selected:Boolean = false
)
