/*
 * Maps one subtitle track from JSON through Gson; path is the only nullable field, and the rest
 * are declared non-null.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class Subtitle(
    @SerializedName("codec")
    val codec: String,
    @SerializedName("index")
    val index: Int,
    @SerializedName("lang")
    val lang: String,
    @SerializedName("path")
    val path: String?,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: Int
)
