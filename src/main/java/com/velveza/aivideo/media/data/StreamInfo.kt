/*
 * Holds one type, key and value string triple read through Gson, each defaulting to an empty
 * string.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class StreamInfo(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("key")
    val key: String = "",
    @SerializedName("value")
    val value: String = ""
)
