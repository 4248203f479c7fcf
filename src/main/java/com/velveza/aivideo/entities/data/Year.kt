/*
 * A year read by Gson from the JSON key year.
 */
package com.velveza.aivideo.entities.data

import com.google.gson.annotations.SerializedName

data class Year(
    @SerializedName("year")
    val year: Int
)
