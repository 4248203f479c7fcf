package unnamed

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.velveza.aivideo.ui.settings.mediasource.MediaSourceActivity
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MediaSourceRefresher(private val activity: MediaSourceActivity) {
    /** Launched in the activity's lifecycle scope, not awaited. */
    fun launch() {
        activity.lifecycleScope.launch { refresh() }
    }

    suspend fun refresh() {
        val result = activity.viewModel.value.actionStateFlow
        // With no result flow there is nothing to collect; collectLatest drops unfinished handling
        // when a newer result arrives.
        if (result != null) {
            result.collectLatest {
                // The set_dest answer: success returns RESULT_OK to the settings screen, a failure
                // is shown and the screen stays.
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        activity.dismissLoading()
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                    Resource.Status.ERROR -> {
                        activity.dismissLoading()
                        Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                    }
                    else -> {}
                }
            }
        }
    }
}
