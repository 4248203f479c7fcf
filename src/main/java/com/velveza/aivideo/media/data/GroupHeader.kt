/*
 * Carries a group title that Gson maps from the JSON key title.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class GroupHeader(
    @SerializedName("title")
    val title: String = ""
)
