/*
 * Takes the first download task from the view model and stops if there is none or if boolean
 * setting 2 is off. Otherwise it collects the task's completion flow into an observer tied to the
 * scope and activity.
 */
package unnamed

import com.velveza.aivideo.ui.settings.SettingActivity
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import kotlinx.coroutines.CoroutineScope

suspend fun downloadTaskCoroutine(scope: CoroutineScope, activity: SettingActivity) {
    val task = firstValue(FlowAdapter(DownloadTaskLoader(activity.mViewModel))) as DownloadTaskEntity?
    if (task == null) return
    // Reading the lateinit view model fails early if it has not been set yet
    activity.mViewModel
    val enabled = firstValue(FlowAdapter(ReadBooleanSettingCoroutine(2, null))) as Boolean
    if (!enabled) return

    val fileNameFlow = DownloadCompletionCoroutine(activity.mViewModel, task, null)
    collectFlow(
        FlowAdapter(fileNameFlow),
        SettingsObserverCoroutine(scope, activity, null)
    )
}
