/*
 * Pairs a string type key with two integer ids, each read from a JSON key of the same name by
 * Gson.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class CategoryTypeData(
    @SerializedName("typeId")
    val typeId: String,
    @SerializedName("titleId")
    val titleId: Int,
    @SerializedName("iconId")
    val iconId: Int)
