package unnamed

import androidx.lifecycle.lifecycleScope
import com.velveza.aivideo.ui.settings.SettingActivity
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.launch

/**
 * Collects the settings view model's flows for the screen's life: the config load result
 * (SettingsUiCoroutine) and the converter action result (SettingActivityEventCollector). Each
 * handled result puts its flow back to loading, so that an equal later result (the same config
 * type or action again) is seen too.
 */
class SettingInitCoroutine(private val activity: SettingActivity) {
    fun launch() {
        val viewModel = activity.settingViewModel
        val config = viewModel.getConfigStateFlow()
        val action = viewModel.actionStateFlow!!
        activity.lifecycleScope.launch {
            config.collect {
                if (it.status != Resource.Status.LOADING) {
                    SettingsUiCoroutine(activity).invoke(it)
                    config.value = Resource.loading(null)
                }
            }
        }
        activity.lifecycleScope.launch {
            action.collect {
                if (it.status != Resource.Status.LOADING) {
                    SettingActivityEventCollector(activity).invoke(it)
                    action.value = Resource.loading(null)
                }
            }
        }
    }
}
