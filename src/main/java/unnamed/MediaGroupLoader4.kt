/*
 * When invoked, runs MediaGroupTask each time the fragment's view lifecycle reaches STARTED,
 * cancels it when the lifecycle falls below that state, and returns once the view lifecycle is
 * destroyed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velveza.aivideo.ui.home.group.MediaGroupFragment
import kotlinx.coroutines.CoroutineScope

class MediaGroupLoader4(
    val fragment: MediaGroupFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED, MediaGroupTask(fragment, null)
        )
    }
}
