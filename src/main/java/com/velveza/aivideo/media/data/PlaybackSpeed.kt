/*
 * Gson-mapped wrapper around a single float playback speed value.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class PlaybackSpeed(
    @SerializedName("speed") val speed: Float
)
