/*
 * Holds an event payload's ids, sub_index, state and name; EventData nests it under the JSON key
 * "data".
 */
package com.velveza.aivideo.login.model.data.config

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("event_id")
    val event_id: Long,
    @SerializedName("stream_id")
    val stream_id: Long,
    @SerializedName("sub_index")
    val sub_index: Int,
    @SerializedName("state")
    val state: Int,
    @SerializedName("name")
    val name: String
)
