/*
 * Passes each state of the view model's media item flow to the fragment's converter status
 * handler, or returns if that flow is null.
 */
package unnamed

import com.velveza.aivideo.ui.home.converter.MediaConverterFragment

class MediaConverterCollector(
    private val fragment: MediaConverterFragment
) {
    suspend operator fun invoke() {
        val mediaSessionState = fragment.getViewModel().mediaItemStateFlow ?: return
        mediaSessionState.collect { fragment.collectConverterStatus(it) }
    }
}
