/*
 * On exit, either resets media info on the IO dispatcher to keep playing, or hides the loading
 * indicator and finishes the activity.
 */
package unnamed

import com.velveza.aivideo.ui.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handlePlayerExit(activity: PlayerActivity, keepPlaying: Boolean) {
    if (keepPlaying) {
        withContext(Dispatchers.IO) {
            mediaInfoResetCoroutine(activity)
        }
    } else {
        activity.dismissLoading()
        activity.finish()
    }
}
