package unnamed

import com.velveza.aivideo.ui.settings.mediasource.MediaSourceActivity
import kotlinx.coroutines.flow.collectLatest

class MediaSourceRefresher(private val activity: MediaSourceActivity) {
    suspend fun refresh() {
        val result = activity.viewModel.value.getSourceResult()
        // With no result flow there is nothing to collect; collectLatest drops unfinished handling
        // when a newer result arrives.
        if (result != null) {
            result.collectLatest { MediaSourceRefreshCoroutine(activity).handle(it) }
        }
    }
}
