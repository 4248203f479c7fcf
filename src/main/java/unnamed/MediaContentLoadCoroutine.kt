/*
 * Collects the view model's session state and cancels the previous action whenever a newer value
 * arrives; if there is no state flow, nothing happens.
 */
package unnamed

import com.velveza.aivideo.ui.home.group.MediaContentFragment
import kotlinx.coroutines.flow.collectLatest

private suspend fun MediaContentFragment.loadMediaContent() {
    viewModel.getSessionState()?.collectLatest(MediaContentLoadAction(this))
}
