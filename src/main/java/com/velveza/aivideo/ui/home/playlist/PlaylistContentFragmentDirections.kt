/*
 * Builds the one argument-free navigation action from this screen, using the fixed id
 * action_nav_playlist_content_to_nav_sharelink_creation. The private constructor leaves only the
 * companion function.
 */
package com.velveza.aivideo.ui.home.playlist

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.velveza.aivideo.R

class PlaylistContentFragmentDirections private constructor() {
  companion object {
    fun actionNavPlaylistContentToNavSharelinkCreation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_playlist_content_to_nav_sharelink_creation)
  }
}
