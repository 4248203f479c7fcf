/*
 * Holds one file record with mutable fields that default to zero, an empty path or false.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor and Gson keeps these defaults
 * for missing keys.
 */
data class FileInfo (
    @SerializedName("duration")
    var duration: Long = 0,
    @SerializedName("source_id")
    var sourceId: Long = 0,
    @SerializedName("file_path")
    var path: String = "",
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("lp_time")
    var lpTime: Long = 0,
    @SerializedName("selected")
    var selected:Boolean = false
)
