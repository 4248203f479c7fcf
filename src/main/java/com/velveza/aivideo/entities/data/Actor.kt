package com.velveza.aivideo.entities.data

import java.io.Serializable
import unnamed.JsonName

data class Actor(
    @JsonName("actor_type") var type: String = "",
    @JsonName("id") var id: Long = 0L,
    @JsonName("name") var name: String = "",
    @JsonName("profile") var profile: Profile = Profile(),
) : Serializable
