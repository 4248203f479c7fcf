package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * Year has no default, so every instance must be given a year.
 */
data class Year(
    @o15("year")
    val year: Int
)
