/*
 * Collects the task status queue built from the activity's lazy holder and hands it to a task-list
 * loader.
 */
package unnamed

import com.velveza.aivideo.ui.settings.tasks.TaskMonitorActivity

suspend fun /* synthetic */ TaskMonitorCoroutine(activity: TaskMonitorActivity) {
    FlowCollectBuilder.collect(
        FlowAdapter(StatusQueueBuilder(activity.lazyHolder.value, activity.taskStatus)),
        TaskListLoader(activity)
    )
}
