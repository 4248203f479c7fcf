/*
 * Actor is a VideoCrew whose JSON key actor_type maps to type; every field defaults, profile to a
 * new Profile().
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class Actor (
    @SerializedName("actor_type")
    var type: String = "",
    @SerializedName("id")
    var id : Long = 0,
    @SerializedName("name")
    var name : String = "",
    @SerializedName("profile")
    var profile : Profile = Profile()
): VideoCrew()
