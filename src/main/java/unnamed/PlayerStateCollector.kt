/*
 * Passes the received boolean to a PlayerStateUpdate for the activity and runs that update on the
 * main dispatcher.
 */
package unnamed

import com.velveza.aivideo.ui.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerStateCollector(private val activity: PlayerActivity) {
    suspend fun collect(value: Boolean) {
        withContext(Dispatchers.Main) { PlayerStateUpdate(activity, value).update() }
    }
}
