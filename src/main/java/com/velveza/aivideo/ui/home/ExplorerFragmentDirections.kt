/*
 * Supplies NavDirections objects for the actions that leave the explorer screen, built only
 * through the companion factories because the constructor and the argument-carrying classes are
 * private. Actions with arguments build a new Bundle each time arguments is read. Actions without
 * arguments use ActionOnlyNavDirections, which holds just the action id. Argument keys here must
 * match the ones the destinations read.
 */
package com.velveza.aivideo.ui.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velveza.aivideo.R

class ExplorerFragmentDirections private constructor() {
    /**
     * Navigates from the explorer back to itself, passing "parent_path", the same key
     * ExplorerFragmentArgs reads, so the destination can be re-entered with a different path.
     */
    private data class ActionBottomNavExplorerBottomNavExplorer(
        val parentPath: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_bottom_nav_explorer_bottom_nav_explorer

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("parent_path", this.parentPath)
                return result
            }
    }

    private data class ActionBottomNavExplorerToMediaContent(
        val downloaded: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_bottom_nav_explorer_to_media_content

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The factory's default means a call with no argument sends downloaded = false.
                result.putBoolean("downloaded", this.downloaded)
                return result
            }
    }

    companion object {
        fun actionBottomNavExplorerBottomNavExplorer(parentPath: String = ""): NavDirections =
                ActionBottomNavExplorerBottomNavExplorer(parentPath)

        fun actionBottomNavExplorerToNavStreamInfo(): NavDirections =
                ActionOnlyNavDirections(R.id.action_bottom_nav_explorer_to_nav_stream_info)

        fun actionBottomNavExplorerToNavSearch(): NavDirections =
                ActionOnlyNavDirections(R.id.action_bottom_nav_explorer_to_nav_search)

        fun actionBottomNavExplorerToMediaContent(downloaded: Boolean = false): NavDirections =
                ActionBottomNavExplorerToMediaContent(downloaded)
    }
}
