/*
 * When a download task ends with a status other than "success" while it is still the task
 * manager's current task, the registered listener is told it was removed. A
 * DownloadCompletionResult then runs through the database's runInTransaction, and true is emitted.
 */
package unnamed

import android.app.Application
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase

suspend fun DownloadScope.downloadCompletionCoroutine(manager: ScanViewModel, entity: DownloadTaskEntity) {
    val manager2 = manager
    val entity2 = entity
    val taskManager = DownloadTaskManager.getInstance()
    val application = manager2.getApplication<Application>()
    val task = entity2
    if (task.status != "success" && taskManager.currentTaskId == task.id) {
        val listener = DownloadTaskManager.listener
        if (listener != null) {
            listener.onTaskRemoved(application, task)
        }
    }
    val database = FileAccessDatabase.getInstance(application)
    database.runInTransaction(DownloadCompletionResult(9, application, task))
    emit(true)
    return Unit
}
