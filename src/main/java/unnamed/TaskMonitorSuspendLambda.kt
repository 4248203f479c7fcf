/*
 * Streams state changes for one download task into the task monitor screen, building a flow from
 * the activity's held value and the task.
 */
package unnamed

import com.velveza.aivideo.ui.settings.tasks.TaskMonitorActivity
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow

class TaskMonitorSuspendLambda {
    suspend fun collectTask(
        activity: TaskMonitorActivity,
        task: DownloadTaskEntity,
        id: Int
    ) {
        val holder = activity.lazyHolder.value
        val downloadTaskFlow = flow(DownloadTaskFlowProducer(holder, task))
        // collectLatest cancels the collector's unfinished work whenever a newer value is emitted,
        // so only the latest state is fully handled.
        downloadTaskFlow.collectLatest(TaskMonitorCollector(activity, id))
    }
}
