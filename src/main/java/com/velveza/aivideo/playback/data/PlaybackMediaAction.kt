/*
 * Pairs an integer action with an integer icon id; both must be given because neither has a
 * default.
 */
package com.velveza.aivideo.playback.data

data class PlaybackMediaAction(
    val action: Int,
    val iconId: Int,
)
