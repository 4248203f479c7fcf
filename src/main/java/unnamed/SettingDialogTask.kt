package unnamed

import androidx.lifecycle.lifecycleScope
import com.velveza.aivideo.ui.settings.SettingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The settings screen's current download. The confirmed delete: the first task of the queue is
 * removed, then the task counts and the card are reloaded.
 */
object SettingDialogTask {
    @JvmStatic
    fun removeCurrentTask(activity: SettingActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val viewModel = activity.settingViewModel
            val task = viewModel.getDownloadingTask().first() ?: return@launch
            viewModel.removeTask(task).first()
            withContext(Dispatchers.Main) {
                activity.loadDownloadTasks()
                SettingActivityObserver(activity).launch()
            }
        }
    }

    /**
     * The current download's start/pause toggle: a running queue stops, otherwise the download
     * service starts; the card then shows the state the toggle left.
     */
    @JvmStatic
    fun toggleCurrentTask(activity: SettingActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.settingViewModel.toggleDownload().first()
            withContext(Dispatchers.Main) { SettingActivityObserver(activity).launch() }
        }
    }
}
