/*
 * Gson-mapped source type entry with a mutable selected flag for toggling the current choice.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class MediaSourceType(
    @SerializedName("name")
    val name: String,
    @SerializedName("mType")
    val mType: Int,
    @SerializedName("selected")
    var selected: Boolean
)
