package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * Every field is non-null with no default, so each must be supplied.
 */
data class CategoryTypeData(
    @o15("typeId")
    val typeId: String,
    @o15("titleId")
    val titleId: Int,
    @o15("iconId")
    val iconId: Int)
