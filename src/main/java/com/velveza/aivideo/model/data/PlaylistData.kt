/*
 * Pairs a playlist list, empty by default, with a total starting at -1.
 */
package com.velveza.aivideo.model.data

import com.velveza.aivideo.entities.PlaylistEntity

data class PlaylistData(
    var total: Int = -1,
    var playlists: List<PlaylistEntity> = emptyList(),
)
