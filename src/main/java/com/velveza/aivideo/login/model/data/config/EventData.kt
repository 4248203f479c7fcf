/*
 * Wraps a Data payload with the fields no, service and time, where time parses as a Double.
 */
package com.velveza.aivideo.login.model.data.config

import com.google.gson.annotations.SerializedName

data class EventData(
    @SerializedName("data")
    val data: Data,
    @SerializedName("no")
    val no: Long,
    @SerializedName("service")
    val service: String,
    @SerializedName("time")
    val time: Double
)
