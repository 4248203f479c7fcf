package com.velveza.aivideo.entities.data

import java.io.Serializable
import unnamed.bm4

/**
 * Fields default to empty strings and 0L; writerProfile alone carries no bm4 annotation.
 */
data class Writer(
    @bm4("actor_type")
    var type: String = "",
    @bm4("id")
    var id: Long = 0L,
    @bm4("name")
    var name: String = "",

    var writerProfile: Profile = Profile()
) : Serializable
