/*
 * Wraps a single title string, which defaults to empty.
 */
package com.velveza.aivideo.entities.data

data class GroupHeader(
    val title: String = ""
)
