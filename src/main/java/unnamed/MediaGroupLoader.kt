/*
 * Suspends while the fragment's adapter refreshes its items from the given CoroutineScope3.
 */
package unnamed

import com.velveza.aivideo.ui.home.group.MediaGroupFragment

suspend fun MediaGroupFragment.loadMediaGroup(coroutineScope: CoroutineScope3) {
    adapter.refreshItems(coroutineScope)
}
