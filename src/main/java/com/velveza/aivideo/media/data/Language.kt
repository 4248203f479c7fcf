/*
 * Describes a language that Gson reads from JSON; GroupLibrarySource equality compares only its
 * id.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class Language(
    @SerializedName("code")
    val code: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("selected")
    var selected: Boolean
)
