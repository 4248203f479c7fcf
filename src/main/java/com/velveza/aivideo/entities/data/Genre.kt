/*
 * A genre read by Gson from the JSON keys id and name.
 */
package com.velveza.aivideo.entities.data

import com.google.gson.annotations.SerializedName

data class Genre(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("name")
    var name: String = ""
)
