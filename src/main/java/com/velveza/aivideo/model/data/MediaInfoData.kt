/*
 * Wraps one nullable media info value, left null unless assigned.
 */
package com.velveza.aivideo.model.data

import com.velveza.aivideo.entities.data.MediaInfo

data class MediaInfoData(
    var mediaInfo: MediaInfo? = null
)
