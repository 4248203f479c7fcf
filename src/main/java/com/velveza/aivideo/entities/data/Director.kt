package com.velveza.aivideo.entities.data

import java.io.Serializable

import unnamed.bm4

/**
 * Java serialization fails at runtime unless Profile is Serializable too; defaults allow an empty
 * instance.
 */
data class Director(
    @bm4("actor_type") var type: String = "",
    @bm4("id") var id: Long = 0,
    @bm4("name") var name: String = "",
    var directorProfile:Profile = Profile()
): Serializable
