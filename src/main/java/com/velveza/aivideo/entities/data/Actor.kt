/*
 * Serializable actor record read from JSON by Gson; the key actor_type fills type, and profile
 * nests a Profile.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Actor(
    @SerializedName("actor_type") var type: String = "",
    @SerializedName("id") var id: Long = 0L,
    @SerializedName("name") var name: String = "",
    @SerializedName("profile") var profile: Profile = Profile(),
) : Serializable
