/*
 * Gson-mapped poster with path, thumbnail, id and download flag, made Serializable for Java
 * serialization.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin generates a no-arg constructor.
 */
data class PosterInfo(
    @field:SerializedName("path")
    var path: String = "",
    @field:SerializedName("thumb")
    var thumb: String = "",
    @field:SerializedName("id")
    var id: Long = 0,
    @field:SerializedName("downloaded")
    var downloaded: Boolean = false
) : Serializable
