/*
 * Supplies NavDirections for the actions out of the more screen through companion factories. Only
 * the home-video action carries an argument, group_type, using the same key and default of 3 that
 * MediaFragmentArgs reads. The other four actions carry only their ids.
 */
package com.velveza.aivideo.ui.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velveza.aivideo.R

class MoreFragmentDirections private constructor() {
    private data class ActionBottomNavMoreToNavHomeVideo(
        val groupType: Int = 3
    ) : NavDirections {
        override val actionId: Int = R.id.action_bottom_nav_more_to_nav_home_video

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // If this key ever differs from the one the reader uses, the destination silently
                // falls back to group type 3.
                result.putInt("group_type", this.groupType)
                return result
            }
    }

    companion object {
        /**
         * Calling with no argument sends 3, the reader's own default, so omitting it and passing 3
         * have the same effect.
         */
        fun actionBottomNavMoreToNavHomeVideo(groupType: Int = 3): NavDirections =
                ActionBottomNavMoreToNavHomeVideo(groupType)

        fun actionBottomNavMoreToNavMediaConverter(): NavDirections =
                ActionOnlyNavDirections(R.id.action_bottom_nav_more_to_nav_media_converter)

        fun actionBottomNavMoreToNavPlaylist(): NavDirections =
                ActionOnlyNavDirections(R.id.action_bottom_nav_more_to_nav_playlist)

        fun actionBottomNavMoreToNavSharelink(): NavDirections =
                ActionOnlyNavDirections(R.id.action_bottom_nav_more_to_nav_sharelink)

        fun actionBottomNavMoreToNavCustomCollectionList(): NavDirections =
                ActionOnlyNavDirections(R.id.action_bottom_nav_more_to_nav_custom_collection_list)
    }
}
