package com.velveza.aivideo.entities.data

import java.io.Serializable
import unnamed.JsonField

/**
 * Because both fields have defaults, MPAA() can be built without arguments.
 */
data class MPAA(
        @JsonField("id") var id: String = "",
        @JsonField("name") var name: String = ""): Serializable
