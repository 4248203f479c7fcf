/*
 * Runs applyEnabledState for the activity on the main dispatcher, so callers can suspend into it
 * from any thread.
 */
package unnamed

import com.velveza.aivideo.ui.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun playerStateCoroutine(activity: PlayerActivity, enabled: Boolean) {
    val activity2 = activity
    val enabled2 = enabled
    withContext(Dispatchers.Main) {
        applyEnabledState(activity2, enabled2)
    }
    return Unit
}
