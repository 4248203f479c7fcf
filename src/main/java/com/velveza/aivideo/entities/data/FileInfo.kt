/*
 * Serializable file entry with JSON mappings and a selection flag.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a no-argument constructor exists; selected has no annotation
 * and uses its own name as its JSON key.
 */
data class FileInfo(
    @SerializedName("duration") var duration: Long = 0,
    @SerializedName("source_id") var sourceId: Long = 0,
    @SerializedName("file_path") var path: String = "",
    @SerializedName("id") var id: Long = 0,
    @SerializedName("lp_time") var lpTime: Long = 0,
    var selected: Boolean = false
):Serializable
