/*
 * Serializable record of one subtitle track; path is the only nullable field.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable

data class Subtitle(
        val codec: String,
        val index: Int,
        val lang: String,
        val path: String?,
        val title: String,
        val type: Int
) : Serializable
