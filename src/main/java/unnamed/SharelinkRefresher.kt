/*
 * Collects the fragment's create-result flow, when present, and hands each value to
 * ShareLinkResultCoroutine; a newer value cancels unfinished handling of the older one.
 */
package unnamed

import com.velveza.aivideo.ui.home.sharelink.SharelinkCreateFragment
import kotlinx.coroutines.flow.collectLatest

class SharelinkRefresher(private val fragment: SharelinkCreateFragment) {
    suspend fun refresh() {
        val result = fragment.viewModel.value.getCreateResult()
        if (result != null) {
            result.collectLatest { ShareLinkResultCoroutine(fragment).handle(it) }
        }
    }
}
