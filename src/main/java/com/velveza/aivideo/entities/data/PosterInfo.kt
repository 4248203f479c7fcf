package com.velveza.aivideo.entities.data

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Unset fields default to an empty string, 0 or false; every field must stay Serializable.
 */
data class PosterInfo(
    @field:bm4("path")
    var path: String = "",
    @field:bm4("thumb")
    var thumb: String = "",
    @field:bm4("id")
    var id: Long = 0,
    @field:bm4("downloaded")
    var downloaded: Boolean = false
) : Serializable
