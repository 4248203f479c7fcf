/*
 * Collects the view model's groupFlow with collectLatest and passes each value to
 * MediaGroupUpdateAction; when groupFlow is null, the call returns at once.
 */
package unnamed

import com.velveza.aivideo.ui.home.group.MediaGroupFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class MediaGroupLoadCoroutine2(
    val fragment: MediaGroupFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mViewModel.groupFlow?.collectLatest(
            MediaGroupUpdateAction(fragment)
        )
    }

}
