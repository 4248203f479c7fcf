/*
 * Offers the four actions that leave the search result group screen, matching the search screen's
 * set: media content with a "downloaded" flag, plus argument-free moves to the playlist,
 * share-link creation and another search result group.
 */
package com.velveza.aivideo.ui.home.group

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velveza.aivideo.R

class SearchResultGroupFragmentDirections private constructor() {
    private data class ActionNavSearchResultGroupToNavMediaContent(
        val downloaded: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_nav_search_result_group_to_nav_media_content

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("downloaded", this.downloaded)
                return result
            }
    }

    companion object {
        /**
         * The default of false matches what MediaContentFragmentArgs falls back to when the key is
         * absent.
         */
        fun actionNavSearchResultGroupToNavMediaContent(downloaded: Boolean = false): NavDirections =
            ActionNavSearchResultGroupToNavMediaContent(downloaded)

        fun actionNavSearchResultGroupToNavPlaylist(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_search_result_group_to_nav_playlist)

        /**
         * This action points back to the search result group itself, so the screen can navigate to
         * another search result group through it.
         */
        fun actionNavSearchResultGroupToNavSearchResultGroup(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_search_result_group_to_nav_search_result_group)

        fun actionNavSearchResultGroupToNavSharelinkCreation(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_search_result_group_to_nav_sharelink_creation)
    }
}
