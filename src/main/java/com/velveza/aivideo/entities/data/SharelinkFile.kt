/*
 * One file inside a share link, mapped from JSON by Gson; only duration has a default, zero.
 */
package com.velveza.aivideo.entities.data

import com.google.gson.annotations.SerializedName

data class SharelinkFile(
    val duration: Long = 0,
    @SerializedName("file_path") val filePath: String,
    val id: Int,
    val order: Int,
    val selected: Boolean,
    @SerializedName("source_id") val sourceId: Int
)
