/*
 * Collects the view model's analytics flow, if non-null, into a MediaGroupItemHandler.
 */
package unnamed

import com.velveza.aivideo.ui.home.group.MediaGroupFragment

suspend fun collectMediaGroup(fragment: MediaGroupFragment) {
    fragment.viewModel.analytics?.collect(MediaGroupItemHandler(fragment, null))
}
