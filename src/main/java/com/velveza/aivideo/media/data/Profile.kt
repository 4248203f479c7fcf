/*
 * Gson-mapped profile image record with the same fields as PosterInfo, but id defaults to -1.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class Profile(
    @SerializedName("downloaded")
    var downloaded: Boolean = false,

    @SerializedName("id")
    var id: Long = -1,

    @SerializedName("path")
    var path: String = "",

    @SerializedName("thumb")
    var thumb: String = "",
)
