package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velveza.aivideo.ui.home.group.MediaGroupFragment

/**
 * Runs the group loading while the fragment's view is at least started.
 */
class MediaGroupCollector4(
    private val fragment: MediaGroupFragment,
    private val position: Int
) {

    suspend fun invokeSuspend() {
        // Starts loadFiltered each time the view reaches STARTED and cancels it when the view
        // drops below STARTED.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.loadFiltered(position)
        }
    }

}
