/*
 * Gson-mapped poster image record where every field is mutable, defaulting to empty strings, id 0
 * and downloaded false.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class PosterInfo(
    @SerializedName("path")
    var path: String = "",

    @SerializedName("thumb")
    var thumb: String = "",

    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("downloaded")
    var downloaded: Boolean = false,
)
