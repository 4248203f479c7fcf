/*
 * Holds a named group whose id defaults to -1 rather than zero and whose required flag defaults to
 * false.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class Group(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("required")
    val required: Boolean = false,
)
