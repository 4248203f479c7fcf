/*
 * Runs group collection for the given ID, tied to the STARTED stage of the fragment's view
 * lifecycle.
 */
package unnamed

import com.velveza.aivideo.ui.home.group.MediaGroupFragment

suspend fun MediaGroupLoader5(fragment: MediaGroupFragment, groupId: Int) {
    val owner = fragment.viewLifecycleOwner
    repeatOnStage(owner, LifecycleStage.STARTED, GroupCollectBlock(fragment, groupId, null))
}
