package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * Only path may be null; every other field must be supplied.
 */
data class Subtitle(
    @o15("codec")
    val codec: String,
    @o15("index")
    val index: Int,
    @o15("lang")
    val lang: String,
    @o15("path")
    val path: String?,
    @o15("title")
    val title: String,
    @o15("type")
    val type: Int
)
