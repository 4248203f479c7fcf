/*
 * Builds the navigation action from the login screen to the movies screen, packing a group type
 * into the argument bundle that the navigation component passes along.
 */
package com.velveza.aivideo.ui.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velveza.aivideo.R

class AiVideoLoginFragmentDirections private constructor() {
    private data class ActionBottomNavLoginToBottomNavMovies(
        val groupType: Int = 1
    ) : NavDirections {
        override val actionId: Int = R.id.action_bottom_nav_login_to_bottom_nav_movies

        override val arguments: Bundle
            get() = Bundle().apply {
                // The value is stored under "group_type". A call with no argument stores 1.
                putInt("group_type", this@ActionBottomNavLoginToBottomNavMovies.groupType)
            }
    }

    companion object {
        fun actionBottomNavLoginToBottomNavMovies(groupType: Int = 1):
                NavDirections = ActionBottomNavLoginToBottomNavMovies(groupType)
    }
}
