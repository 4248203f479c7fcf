/*
 * Collects the fragment view model's state, latest value first; a null state means nothing is
 * collected.
 */
package unnamed

import com.velveza.aivideo.ui.home.group.MediaContentFragment

suspend fun MediaContentLoader(fragment: MediaContentFragment) {
    val state = fragment.getViewModel().state()
    if (state != null) {
        collectLatestOf(state, ContentStateBlock(fragment, null))
    }
}
