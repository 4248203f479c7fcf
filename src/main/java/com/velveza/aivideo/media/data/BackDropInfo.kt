/*
 * Backdrop image entry mapped from JSON; every field is mutable and downloaded defaults to false
 * when absent.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class BackDropInfo(
    @SerializedName("path")
    var path: String = "",
    @SerializedName("thumb")
    var thumb: String = "",
    @SerializedName("id")
    var id : Long = 0,
    @SerializedName("downloaded")
    var downloaded: Boolean = false
)
