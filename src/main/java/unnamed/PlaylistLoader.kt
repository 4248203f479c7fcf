/*
 * Runs the playlist load each time the view lifecycle reaches STARTED and cancels it on STOPPED.
 * It suspends until that lifecycle is destroyed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velveza.aivideo.ui.home.playlist.PlaylistFragment

suspend fun loadPlaylist(fragment: PlaylistFragment, playlistId: Int) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        playlistLoadCoroutine(fragment, playlistId)
    }
}
