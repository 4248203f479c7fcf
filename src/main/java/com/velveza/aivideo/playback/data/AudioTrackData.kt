/*
 * Describes one audio track option: a b value, group and format indexes (-1 when unset), an
 * optional Audio description, and flags for supported and auto.
 */
package com.velveza.aivideo.playback.data

import androidx.media3.common.b
import com.velveza.aivideo.media.data.Audio

data class AudioTrackData(
    val supported: Boolean = true,
    var audio: b? = null,
    var groupIndex: Int = -1,
    var formatIndex: Int = -1,
    var description: Audio? = null,
    var auto: Boolean = false,
)
