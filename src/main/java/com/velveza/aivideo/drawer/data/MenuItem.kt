package com.velveza.aivideo.drawer.data

import com.google.gson.annotations.SerializedName

/**
 * menuId lacks a default, so Gson skips the constructor and an absent "enable" reads false.
 */
data class MenuItem(
    @SerializedName("menuId")
    val menuId: String,
    @SerializedName("enable")
    var enable: Boolean = true
)
