/*
 * Supplies NavDirections for three actions through companion factories. Only the media-content
 * action carries an argument, the downloaded flag, written into a new Bundle each time it is read.
 * The group and search actions carry only their ids.
 */
package com.velveza.aivideo.ui.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velveza.aivideo.R

class MediaFragmentDirections private constructor() {
    private data class ActionNavCustomCollectionToNavMediaContent(
        val downloaded: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_nav_custom_collection_to_nav_media_content

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changing a returned bundle does not
                // affect later reads.
                val result = Bundle()
                result.putBoolean("downloaded", this.downloaded)
                return result
            }
    }

    companion object {
        /**
         * Carries no arguments, so the destination sees only its own defaults.
         */
        fun actionNavCustomCollectionToNavMediaGroup(): NavDirections =
                ActionOnlyNavDirections(R.id.action_nav_custom_collection_to_nav_media_group)

        fun actionNavCustomCollectionToNavMediaContent(downloaded: Boolean =
                false): NavDirections = ActionNavCustomCollectionToNavMediaContent(downloaded)

        fun actionNavCustomCollectionToNavSearch(): NavDirections =
                ActionOnlyNavDirections(R.id.action_nav_custom_collection_to_nav_search)
    }
}
