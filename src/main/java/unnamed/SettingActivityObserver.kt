package unnamed

import com.velveza.aivideo.ui.settings.SettingActivity
import kotlinx.coroutines.CoroutineScope

class SettingActivityObserver(
    val activity: SettingActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.mViewModel
        val flow = BlockFlow(ViewModelFlowBlock(viewModel, "wait", null))
        // SettingTask handles the values of the flow built from the activity's view model.
        Awaiter.collectWith(flow, SettingTask(activity, null))
    }
}
