/*
 * Supplies the one navigation action out of the custom collection list screen; it carries no
 * arguments, so its bundle is empty.
 */
package com.velveza.aivideo.ui.home.group

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velveza.aivideo.R

class CustomCollectionFragmentDirections private constructor() {
    companion object {
        fun actionNavCustomCollectionListToNavCustomCollection(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_custom_collection_list_to_nav_custom_collection)
    }
}
