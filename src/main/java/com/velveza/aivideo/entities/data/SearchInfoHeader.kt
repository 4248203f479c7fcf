/*
 * Serializable search header with an index, a title and a filter string that defaults to "[]".
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable

data class SearchInfoHeader(
    val searchIndex: Int = 0,
    val title: String = "",
    val filter: String = "[]"
) : Serializable
