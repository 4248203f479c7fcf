package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * Every field defaults to an empty string, so StreamInfo() needs no arguments.
 */
data class StreamInfo(
    @o15("type")
    val type: String = "",
    @o15("key")
    val key: String = "",
    @o15("value")
    val value: String = ""
)
