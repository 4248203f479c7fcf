/*
 * Describes one audio track from JSON; channel, index and sample default to -1, strings to empty
 * and flags to false, so a parsed -1 cannot be told apart from an omitted key.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class Audio(
    @SerializedName("channel")
    var channel : Int = -1,
    @SerializedName("codec")
    var codec : String = "",
    @SerializedName("index")
    var index : Int = -1,
    @SerializedName("lang")
    var lang : String = "",
    @SerializedName("sample")
    var sample : Int = -1,
    @SerializedName("title")
    var title : String = "",
    @SerializedName("support")
    var support : Boolean = false,
    @SerializedName("auto")
    var auto : Boolean = false,
)
