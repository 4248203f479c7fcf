/*
 * Switches to the main dispatcher so the activity's task list updater receives the loaded tasks on
 * the UI thread.
 */
package unnamed

import com.velveza.aivideo.ui.settings.tasks.TaskMonitorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun TaskListLoader(
    fragment: TaskMonitorActivity,
    tasks: ArrayList<DownloadTaskEntity>,
) {
    withContext(Dispatchers.Main) {
        fragment.taskListUpdater(tasks)
    }
}
