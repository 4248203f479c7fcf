package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * title defaults to an empty string when the constructor omits it.
 */
data class GroupHeader(
    @o15("title")
    val title: String = ""
)
