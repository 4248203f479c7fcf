package com.velveza.aivideo.drawer.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson uses the no-arg constructor and an absent "enable" stays true.
 */
data class MenuItem(
    @SerializedName("menuId")
    val menuId: String = "",
    @SerializedName("enable")
    var enable: Boolean = true
)
