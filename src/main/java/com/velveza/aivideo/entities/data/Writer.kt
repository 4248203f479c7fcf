package com.velveza.aivideo.entities.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Fields default to empty strings and 0L; writerProfile alone carries no SerializedName annotation.
 */
data class Writer(
    @SerializedName("actor_type")
    var type: String = "",
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("name")
    var name: String = "",

    var writerProfile: Profile = Profile()
) : Serializable
