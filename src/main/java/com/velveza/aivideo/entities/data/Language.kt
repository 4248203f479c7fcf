/*
 * Language entry with a code, a numeric id and a mutable selection flag.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable

data class Language(val code: String,
                    val id: Int,
                    var selected: Boolean):Serializable
