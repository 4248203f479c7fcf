/*
 * Serializable director entry read from JSON through Gson.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, which gives a no-argument constructor; JSON actor_type fills type
 * and profile fills directorProfile.
 */
data class Director(
    @SerializedName("actor_type") var type: String = "",
    @SerializedName("id") var id: Long = 0,
    @SerializedName("name") var name: String = "",
    @SerializedName("profile") var directorProfile:Profile = Profile()
): Serializable
