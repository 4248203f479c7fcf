package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * total starts at -1 rather than 0. The lists default to empty, not null.
 */
data class MediaCategory(
    @o15("total")
    var total: Int = -1,
    @o15("listYear")
    val listYear: List<Year> = listOf(),
    @o15("listGenre")
    val listGenre: List<Genre> = listOf(),
    @o15("listActor")
    val listActor: List<Actor> = listOf()
)
