package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * No defaults here, so codec, pq_available and res must always be passed.
 */
data class Video(
    @o15("codec")
    val codec: String,
    @o15("pq_available")
    val pq_available: List<String>,
    @o15("res")
    val res: String
)
