/*
 * Menu entry pairing a nullable navigation id, defaulting to -1, with a title.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class MoreItem(
    @SerializedName("navId") val navId: Int? = -1,
    @SerializedName("title") val title: String = ""
)
