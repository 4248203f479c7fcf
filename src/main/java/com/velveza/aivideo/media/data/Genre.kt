package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * Defaults of 0 and an empty name allow construction with no arguments.
 */
data class Genre(
    @o15("id")
    var id: Long = 0,
    @o15("name")
    var name: String = ""
)
