package unnamed

import com.velveza.aivideo.entities.PlaybackEntity
import com.velveza.aivideo.ui.cast.CastControlActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches to the main dispatcher and hands this playback to the cast control
 * activity there.
 */
suspend fun PlaybackEntity.CastPlaybackLauncher(activity: CastControlActivity) {
    val playback = this
    // The applier runs on the main dispatcher, and the caller resumes on its own context
    // afterwards.
    withContext(Dispatchers.Main) {
        CastPlaybackApplier(activity, playback)
    }
}
