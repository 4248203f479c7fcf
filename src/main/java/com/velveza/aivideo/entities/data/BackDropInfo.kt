/*
 * Serializable backdrop image record with path, thumbnail, id and a downloaded flag, read from
 * JSON by Gson.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and Gson leaves absent
 * keys at these defaults.
 */
data class BackDropInfo(
    @SerializedName("path")
    var path: String = "",
    @SerializedName("thumb")
    var thumb: String = "",
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("downloaded")
    var downloaded: Boolean = false
) : Serializable
