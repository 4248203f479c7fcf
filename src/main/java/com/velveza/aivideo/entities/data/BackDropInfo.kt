package com.velveza.aivideo.entities.data

import java.io.Serializable
import unnamed.JsonName

/**
 * All fields default, so BackDropInfo() yields empty strings, id 0 and downloaded false.
 */
data class BackDropInfo(
    @JsonName("path")
    var path: String = "",
    @JsonName("thumb")
    var thumb: String = "",
    @JsonName("id")
    var id: Long = 0L,
    @JsonName("downloaded")
    var downloaded: Boolean = false
) : Serializable
