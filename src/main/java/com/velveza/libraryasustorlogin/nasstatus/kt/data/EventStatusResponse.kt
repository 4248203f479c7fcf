/*
 * Gson model of an event poll reply, keyed by EventService constants, in which only function is
 * nullable.
 */
package com.velveza.libraryasustorlogin.nasstatus.kt.data

import com.velveza.libraryasustorlogin.nasstatus.kt.cgi.EventService
import com.google.gson.annotations.SerializedName

data class EventStatusResponse(
    @SerializedName(EventService.STAMP) val stamp: String,
    @SerializedName(EventService.HALT) val halt: String,
    @SerializedName(EventService.ADM_UPDATE) val admUpdateEventCount: Int,
    @SerializedName(EventService.FUNCTION) val function: String? = null
)
