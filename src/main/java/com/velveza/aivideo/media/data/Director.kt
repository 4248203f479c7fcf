package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * All fields have defaults, so a no-argument constructor exists; the superclass receives null.
 */
data class Director(
    @o15("actor_type")
    var type: String = "",
    @o15("id")
    var id: Long = 0,
    @o15("name")
    var name: String = "",
    @o15("profile")
    var directorProfile: Profile = Profile()
): VideoCrew(null)
