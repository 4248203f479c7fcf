/*
 * Builds the two actions that leave the downloaded tab. Each is a private data class that packs
 * its one argument into a fresh Bundle every time arguments is read. Callers see only the
 * NavDirections interface, through the companion factories.
 */
package com.velveza.aivideo.ui.home.group

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velveza.aivideo.R

class MediaGroupFragmentDirections private constructor() {
    /**
     * groupType defaults to 1, unlike the -1 that MediaGroupFragmentArgs falls back to when
     * nothing is passed.
     */
    private data class ActionBottomNavDownloadedToNavMovies(
        val groupType: Int = 1
    ) : NavDirections {
        override val actionId: Int = R.id.action_bottom_nav_downloaded_to_nav_movies

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("group_type", this.groupType)
                return result
            }
    }

    private data class ActionBottomNavDownloadedToNavMediaContent(
        val downloaded: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_bottom_nav_downloaded_to_nav_media_content

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("downloaded", this.downloaded)
                return result
            }
    }

    companion object {
        fun actionBottomNavDownloadedToNavMovies(groupType: Int = 1):
                NavDirections = ActionBottomNavDownloadedToNavMovies(groupType)

        /**
         * downloaded is false unless the caller says otherwise, which is the same default as
         * MediaContentFragmentArgs.
         */
        fun actionBottomNavDownloadedToNavMediaContent(downloaded: Boolean = false): NavDirections =
            ActionBottomNavDownloadedToNavMediaContent(downloaded)
    }
}
