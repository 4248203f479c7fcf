/*
 * Switches to the main dispatcher and runs CastStateMainBlock with the enabled flag and the cast
 * control activity.
 */
package unnamed

import com.velveza.aivideo.ui.cast.CastControlActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CastControlToggleCoroutine(private val activity: CastControlActivity) {
    suspend operator fun invoke(enabled: Boolean) {
        withContext(Dispatchers.Main, CastStateMainBlock(enabled, activity))
    }
}
