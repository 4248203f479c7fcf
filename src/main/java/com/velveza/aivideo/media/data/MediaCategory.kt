/*
 * Bundles the year, genre and actor lists with a total count that starts at -1 unless it is set or
 * read from JSON.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class MediaCategory(
    @SerializedName("total")
    var total: Int = -1,
    @SerializedName("listYear")
    val listYear: List<Year> = listOf(),
    @SerializedName("listGenre")
    val listGenre: List<Genre> = listOf(),
    @SerializedName("listActor")
    val listActor: List<Actor> = listOf()
)
