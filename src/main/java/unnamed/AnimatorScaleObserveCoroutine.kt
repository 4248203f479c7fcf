/*
 * Turns change signals for the global animator duration scale into a stream of float values,
 * re-reading the setting once for each element received from the channel.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Float>.observeAnimatorScale(resolver: ContentResolver, uri: Uri, observer: ContentObserver, channel: Channel<Unit>, context: Context) {
    resolver.registerContentObserver(uri, false, observer)

    try {
        for (change in channel) {
            // A missing setting reads as 1f, and no value is emitted before the first signal
            // arrives.
            val scale = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
            emit(scale)
        }
    } finally {
        // Runs whether the channel closes or the collector is cancelled, so the observer is
        // unregistered however the loop ends.
        resolver.unregisterContentObserver(observer)
    }
}
