/*
 * Plain data holder grouping a key and value under a type label.
 */
package com.velveza.aivideo.entities.data

data class StreamInfo(
    val type: String = "",
    val key: String = "",
    val value: String = ""
)
