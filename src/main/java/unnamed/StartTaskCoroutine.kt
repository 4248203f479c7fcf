/*
 * Asks the shared DownloadTaskManager to start tasks with the given action, follows a "wait"
 * action with a "pause" call, then emits true to the collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class StartTaskCoroutine(val viewModel: TaskStateHolder, val action: String) {

    suspend operator fun invoke(collector: FlowCollector<Boolean>) {

        DownloadTaskManager.getInstance().startTasks(viewModel.getApplication(), action!!)
        if (action == "wait") {
            DownloadTaskManager.getInstance().startTasks(viewModel.getApplication(), "pause")

        }
        collector.emit(true)
    }
}
