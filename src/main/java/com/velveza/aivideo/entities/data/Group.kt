/*
 * Serializable group whose id defaults to -1 rather than zero.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable

data class Group(
    val id: Int = -1,
    val name: String = "",
    val required: Boolean = false
): Serializable
