/*
 * Gson-mapped actor whose id, name and profile keys fill actor-prefixed fields.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Defaults give id -1, an empty name and a blank Profile.
 */
data class SearchInfoActor(
    @field:SerializedName("id")
    val actorId: Long = -1,
    @field:SerializedName("name")
    val actorName: String = "",
    @field:SerializedName("profile")
    val actorProfile: Profile = Profile()
) : Serializable {}
