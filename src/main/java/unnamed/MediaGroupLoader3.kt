/*
 * Runs mediaGroupLoader2 with the fragment and offset each time the view lifecycle reaches
 * STARTED, and cancels it when the lifecycle drops below STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velveza.aivideo.ui.home.group.MediaGroupFragment
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.mediaGroupLoader3(fragment: MediaGroupFragment, offset: Int) {
    val fragment2 = fragment
    val offset2 = offset
    val owner = fragment2.viewLifecycleOwner
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        mediaGroupLoader2(fragment2, offset2)
    }
    return
}
