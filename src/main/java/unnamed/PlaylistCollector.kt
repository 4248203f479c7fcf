/*
 * Routes the playlist view model's event flow to a PlaylistEventHandler, returning at once when
 * that flow is null.
 */
package unnamed

import com.velveza.aivideo.ui.home.playlist.PlaylistFragment

class PlaylistCollector(
    private val fragment: PlaylistFragment
) {
    suspend fun invoke() {
        val mediaSessionState = fragment.viewModel.eventFlow() ?: return
        FlowUtils.collect(mediaSessionState, PlaylistEventHandler(fragment))
    }
}
