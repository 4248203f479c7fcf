/*
 * Wraps a list of subtitles, empty by default, in one mutable holder.
 */
package com.velveza.aivideo.model.data

import com.velveza.aivideo.entities.data.Subtitle

data class SubtitleData(
    var subtiles: List<Subtitle> = emptyList()
)
