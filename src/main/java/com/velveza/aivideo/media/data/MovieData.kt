/*
 * Gson-mapped movie record holding only a numeric id and a title.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class MovieData(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String
)
