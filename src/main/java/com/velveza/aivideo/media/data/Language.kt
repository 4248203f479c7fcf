package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * GroupLibrarySource equality looks only at id, never code or selected.
 */
data class Language(
    @o15("code")
    val code: String,
    @o15("id")
    val id: Int,
    @o15("selected")
    var selected: Boolean
)
