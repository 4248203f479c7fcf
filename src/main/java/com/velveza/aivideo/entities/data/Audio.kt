/*
 * Immutable, serializable audio track record; every field must be given at construction.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable

data class Audio(
    val channel: Int,
    val codec: String,
    val index: Int,
    val lang: String,
    val sample: Int,
    val title: String
) : Serializable
