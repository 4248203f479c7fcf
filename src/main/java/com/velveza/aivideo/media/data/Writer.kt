package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * Every field is mutable with a default, so Writer() works; VideoCrew receives null.
 */
data class Writer(
    @o15("actor_type")
    var type: String = "",
    @o15("id")
    var id: Long = 0,
    @o15("name")
    var name: String = "",
    @o15("profile")
    var writerProfile: Profile = Profile()
) : VideoCrew(null)
