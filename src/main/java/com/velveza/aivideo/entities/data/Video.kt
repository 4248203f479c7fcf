/*
 * Serializable record of a video's codec, res string and pq_available list.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable

data class Video(
        val codec: String,

        val pq_available: List<String>,

        val res: String
) : Serializable
