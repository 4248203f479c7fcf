/*
 * A numbered, named season; index defaults to 1, and the mutable selected flag has no default.
 */
package com.velveza.aivideo.entities.data

data class Season(
    val index: Int = 1,
    val name: String = "",
    var selected: Boolean
)
