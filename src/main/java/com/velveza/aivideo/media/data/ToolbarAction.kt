/*
 * Pairs a fixed actionId with a mutable integer iconId and a nullable, mutable title, all mapped
 * through Gson.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class ToolbarAction(
    @SerializedName("iconId")
    var iconId: Int,
    @SerializedName("actionId")
    val actionId: String,
    @SerializedName("actionTitle")
    var actionTitle: String?
)
