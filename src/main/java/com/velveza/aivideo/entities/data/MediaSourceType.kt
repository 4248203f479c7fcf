/*
 * Pairs a source type's name and mType with a mutable selection flag.
 */
package com.velveza.aivideo.entities.data

data class MediaSourceType(val name: String,
                           val mType: Int,
                           var selected: Boolean)
