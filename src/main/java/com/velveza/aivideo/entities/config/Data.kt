/*
 * Immutable, serializable event payload holding event and stream ids, sub-index, state and name.
 */
package com.velveza.aivideo.entities.config

import java.io.Serializable

data class Data(
    val event_id: Long,
    val stream_id: Long,
    val sub_index: Int,
    val state: Int,
    val name: String,
) : Serializable
