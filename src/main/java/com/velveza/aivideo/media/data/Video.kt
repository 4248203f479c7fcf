/*
 * Describes a video's codec, its res string and its list of pq_available strings, all read through
 * Gson.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class Video(
    @SerializedName("codec")
    val codec: String,
    @SerializedName("pq_available")
    val pq_available: List<String>,
    @SerializedName("res")
    val res: String
)
