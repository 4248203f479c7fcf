/*
 * Processes one download task entity. It notifies the listener if the task is the active one and
 * not successful, then queues a database update for the entity and always emits true.
 */
package unnamed

import android.app.Application
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase

internal class DownloadTaskSuspendLambda(
    private val owner: DownloadTaskRepository,
    private val taskEntity: DownloadTaskEntity
) {
    suspend fun invoke(scope: DownloadScope) {
        val state = DownloadTaskManager.instance.currentState()
        val application: Application = owner.application
        val entity = taskEntity

        // The completion callback fires only for an entry whose status is not "success" and whose
        // id matches the manager's active task id.
        if (entity.status != "success" && state.activeTaskId == entity.id) {
            DownloadTaskManager.listener?.onTaskCompleted(application, entity)
        }

        val database = FileAccessDatabase.converters.getInstance(application)
        database.execute(ViewBinderFactory(2, TaskUpdate(9, application, entity)))

        scope.emit(true)
    }
}
