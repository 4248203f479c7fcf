/*
 * Offers the single navigation action from the share-link screen to share-link creation as
 * argument-free NavDirections. The private constructor leaves the companion factory as the only
 * entry.
 */
package com.velveza.aivideo.ui.home.sharelink

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.velveza.aivideo.R

class SharelinkFragmentDirections private constructor() {
  companion object {
    fun actionNavSharelinkToNavSharelinkCreation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_sharelink_to_nav_sharelink_creation)
  }
}
