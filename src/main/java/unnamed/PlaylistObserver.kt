/*
 * When invoked, collects the fragment's playlist flow with a PlaylistTask. If the view model
 * returns no flow, it returns at once without collecting anything.
 */
package unnamed

import com.velveza.aivideo.ui.home.playlist.PlaylistFragment
import kotlinx.coroutines.CoroutineScope

class PlaylistObserver(
    val fragment: PlaylistFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = fragment.viewModel.playlistFlow() ?: return
        Awaiter.collectWith(flow, PlaylistTask(fragment, null))
    }
}
