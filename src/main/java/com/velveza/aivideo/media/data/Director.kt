/*
 * Holds a director read by Gson, where actor_type and profile map to properties with different
 * names.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

/**
 * Passes null to the VideoCrew constructor.
 */
data class Director(
    @SerializedName("actor_type")
    var type: String = "",
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("profile")
    var directorProfile: Profile = Profile()
): VideoCrew(null)
