package com.velveza.aivideo.entities.data

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The nested Profile must stay Serializable, or serializing this class fails.
 */
data class SearchInfoActor(
    @field:bm4("id")
    val actorId: Long = -1,
    @field:bm4("name")
    val actorName: String = "",
    @field:bm4("profile")
    val actorProfile: Profile = Profile()
) : Serializable {}
