/*
 * Builds the two argument-free actions that leave the media content screen, toward share-link
 * creation or the playlist; each yields directions with an empty argument bundle.
 */
package com.velveza.aivideo.ui.home.group

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velveza.aivideo.R

class MediaContentFragmentDirections private constructor() {
    companion object {
        fun actionNavMediaContentToNavSharelinkCreation(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_media_content_to_nav_sharelink_creation)

        fun actionNavMediaContentToNavPlaylist(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_media_content_to_nav_playlist)
    }
}
