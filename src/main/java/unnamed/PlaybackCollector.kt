/*
 * Collects mediaProvider.next() into a PlayerExitHandler for this activity, suspending until
 * collection ends.
 */
package unnamed

import com.velveza.aivideo.ui.player.PlayerActivity

suspend fun PlayerActivity.collectPlayback() {
    mediaProvider.next().collect(PlayerExitHandler(this, null))
}
