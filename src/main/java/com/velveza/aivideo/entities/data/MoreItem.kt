/*
 * Pairs an optional navigation id, defaulting to -1, with a title.
 */
package com.velveza.aivideo.entities.data

data class MoreItem(val navId: Int? = -1, val title: String = "") {}
