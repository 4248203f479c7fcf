/*
 * Wraps a Data payload with a sequence number, service name and time.
 */
package com.velveza.aivideo.entities.config

import java.io.Serializable

data class EventData(
    val data: Data,
    val no: Long,
    val service: String,
    val time: Double
) : Serializable
