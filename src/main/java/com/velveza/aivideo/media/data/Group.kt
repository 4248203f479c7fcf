package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * id defaults to -1 rather than 0, unlike the Long ids elsewhere.
 */
data class Group(
    @o15("id")
    val id: Int = -1,
    @o15("name")
    val name: String = "",
    @o15("required")
    val required: Boolean = false,
)
