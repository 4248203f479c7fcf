/*
 * Switches to the main dispatcher and runs a disconnect action built from the flag and the cast
 * control activity.
 */
package unnamed

import com.velveza.aivideo.ui.cast.CastControlActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CastControlSuspendLambda(
    private val activity: CastControlActivity
) {
    suspend fun invoke(enabled: Boolean) {
        withContext(Dispatchers.Main) {
            CastDisconnectAction(enabled, activity).invoke()
        }
    }
}
