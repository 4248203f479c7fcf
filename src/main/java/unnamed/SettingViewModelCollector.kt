/*
 * Wraps the settings view model in an AppInitializer flow, adapts it with FlowAdapter and hands
 * each value to a SettingSaver for the activity.
 */
package unnamed

import com.velveza.aivideo.ui.settings.SettingActivity

class SettingViewModelCollector(
    private val activity: SettingActivity
) {
    suspend fun invoke() {
        val settingViewModel = activity.mViewModel
        val dataStoreFlow = AppInitializer(settingViewModel)
        val transformedFlow = FlowAdapter(dataStoreFlow)
        FlowUtils.collect(transformedFlow, SettingSaver(activity))
    }
}
