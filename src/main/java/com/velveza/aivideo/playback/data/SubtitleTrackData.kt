/*
 * Describes one subtitle option: a b value, group and track-group indexes defaulting to -1, and an
 * optional text description.
 */
package com.velveza.aivideo.playback.data

import androidx.media3.common.b

data class SubtitleTrackData(
    var subtitle: b? = null,
    var groupIndex: Int = -1,
    var trackGroupIndex: Int = -1,
    var description: String? = null,
)
