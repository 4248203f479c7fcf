/*
 * Offers the four actions that leave the search screen. Only the move to media content takes an
 * argument, the boolean "downloaded". The playlist, search-result-group and share-link actions
 * carry an empty bundle.
 */
package com.velveza.aivideo.ui.home.group

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velveza.aivideo.R

class SearchFragmentDirections private constructor() {
    private data class ActionNavSearchToNavMediaContent(
        val downloaded: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_nav_search_to_nav_media_content

        /**
         * A new Bundle is built on each access, so changes made to one returned bundle never reach
         * the directions object or later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("downloaded", this.downloaded)
                return result
            }
    }

    companion object {
        fun actionNavSearchToNavMediaContent(downloaded: Boolean = false): NavDirections =
            ActionNavSearchToNavMediaContent(downloaded)

        fun actionNavSearchToNavPlaylist(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_search_to_nav_playlist)

        fun actionNavSearchToNavSearchResultGroup(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_search_to_nav_search_result_group)

        fun actionNavSearchToNavSharelinkCreation(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_search_to_nav_sharelink_creation)
    }
}
