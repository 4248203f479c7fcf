/*
 * Builds the two argument-free navigation actions out of the playlist screen, one toward playlist
 * content and one toward sharelink creation. Each wraps a fixed action id from R.
 */
package com.velveza.aivideo.ui.home.playlist

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.velveza.aivideo.R

class PlaylistFragmentDirections private constructor() {
  companion object {
    fun actionNavPlaylistToNavPlaylistContent(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_playlist_to_nav_playlist_content)

    fun actionNavPlaylistToNavSharelinkCreation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_playlist_to_nav_sharelink_creation)
  }
}
