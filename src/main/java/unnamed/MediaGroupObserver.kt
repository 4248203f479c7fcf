/*
 * Starts a new MediaGroupCollector each time the lifecycle from v() reaches STARTED, and cancels
 * it when the lifecycle falls below STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velveza.aivideo.ui.home.group.MediaGroupFragment

class MediaGroupObserver(private val fragment: MediaGroupFragment) {
    suspend fun observe() {
        fragment.v().repeatOnLifecycle(Lifecycle.State.STARTED) {
            MediaGroupCollector(fragment).collect()
        }
    }
}
