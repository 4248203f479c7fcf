/*
 * Collects mediaProvider.hasNext() with collectLatest, cancelling PlayerStateCollector's work on
 * an earlier value when a newer one arrives.
 */
package unnamed

import com.velveza.aivideo.ui.player.PlayerActivity
import kotlinx.coroutines.flow.collectLatest

class PlaybackCollector2(
    private val activity: PlayerActivity
) {
    suspend operator fun invoke() {
        activity.mediaProvider.hasNext().collectLatest(PlayerStateCollector(activity))
    }
}
