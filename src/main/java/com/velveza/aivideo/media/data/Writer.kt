/*
 * A Gson-mapped crew entry whose actor_type key fills type and whose profile key fills
 * writerProfile; it extends VideoCrew, passing null.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class Writer(
    @SerializedName("actor_type")
    var type: String = "",
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("profile")
    var writerProfile: Profile = Profile()
) : VideoCrew(null)
