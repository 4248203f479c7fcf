/*
 * Mutable, serializable description of one track option, holding ExoPlayer Format entries for
 * audio or subtitles alongside an optional Cast MediaTrack.
 */
package com.velveza.aivideo.entities.data

import com.google.android.gms.cast.MediaTrack
import java.io.Serializable
import com.google.android.exoplayer2.Format

/**
 * speed defaults to 1f, both group indexes default to -1 and selected starts false until set.
 */
data class TrackData(
    var trackType: Int,
    var audio: Format? = null,
    var subtitle: Format? = null,
    var resolution: String? = null,
    var speed: Float = 1f,
    var groupIndex: Int = -1,
    var trackGroupIndex: Int = -1,
    var selected: Boolean = false,
    var audioDescription: Audio? = null,
    var castMediaTrack: MediaTrack? = null
) : Serializable
