/*
 * Gson-mapped resolution label with a mutable selected flag that starts false.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class Resolution(
    @SerializedName("resolution") val resolution: String,
    @SerializedName("selected") var selected: Boolean = false
)
