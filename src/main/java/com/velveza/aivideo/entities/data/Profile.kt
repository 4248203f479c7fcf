/*
 * Serializable image record whose id defaults to -1, unlike PosterInfo's 0.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable

data class Profile(
    var downloaded: Boolean = false,
    var id: Long = -1,
    var path: String = "",
    var thumb: String = ""
) : Serializable {}
