package unnamed

import androidx.lifecycle.lifecycleScope
import com.velveza.aivideo.ui.settings.SettingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivityObserver(
    val activity: SettingActivity
) {
    /** Runs on the IO dispatcher in the activity's lifecycle scope. */
    fun launch() {
        activity.lifecycleScope.launch(Dispatchers.IO) { invoke() }
    }

    suspend fun invoke() {
        val viewModel = activity.settingViewModel
        // The first task of the queue is shown as the current download card (or hidden when
        // there is none).
        viewModel.getDownloadingTask().collect { withContext(Dispatchers.Main) { activity.showCurrentDownload(it) } }
    }
}
