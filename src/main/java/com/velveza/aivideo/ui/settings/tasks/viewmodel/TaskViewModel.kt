/*
 * Exposes download-task queries and actions to the settings screens as cold flows over
 * DownloadDatabaseController and DownloadManager. Each flow does its database or manager work only
 * when collected, and emits exactly one value.
 */
package com.velveza.aivideo.ui.settings.tasks.viewmodel

import android.app.Application
import com.velveza.aivideo.ui.settings.viewmodel.SettingViewModel
import com.velveza.library.asustorfileaccess.database.controller.DownloadDatabaseController
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.DownloadManager
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TaskViewModel(application: Application): SettingViewModel(application) {
    /**
     * Emits one list per collection, or an empty list when the controller returns null for the
     * status.
     */
    suspend fun getDownloadTasks(status: String): Flow<ArrayList<out DownloadTaskEntity>> = flow {
        DownloadDatabaseController.getTaskList(getApplication(), status)?.let { taskList ->
            var result: java.util.ArrayList<DownloadTaskEntity>
            // For "wait", paused tasks come first, then waiting ones in stored order; otherwise
            // the list is reversed. Example: pause [P1] and wait [W1, W2] give [P1, W1, W2], while
            // wait [W1, W2] with a null pause list gives [W2, W1].
            if (status == "wait") {
                // Waiting tasks also include the paused ones, listed first
                DownloadDatabaseController.getTaskList(getApplication(), "pause").let { pauseList ->
                    if (null != pauseList) {
                        result = ArrayList(pauseList)
                        result.addAll(taskList)
                    } else {
                        result = ArrayList(taskList)
                        result.reverse()
                    }
                }
            } else {
                result = ArrayList(taskList)
                result.reverse()
            }
            emit(result)
        } ?: kotlin.run {
            emit(ArrayList())
        }

    }

    suspend fun reworkFlow(taskEntity: DownloadTaskEntity): Flow<Int> = flow {
        // Emits whatever updateTaskStatus returns after setting the task's status back to "wait".
        val result = DownloadDatabaseController.updateTaskStatus(getApplication(), taskEntity, "wait")
        emit(result)
    }

    suspend fun removeFlow(taskEntity: DownloadTaskEntity): Flow<Boolean> = flow {
        DownloadManager.getInstance().removeTask(getApplication(), taskEntity)
        emit(true)
    }

    suspend fun removeStatusTaskFlow(@TaskDbDefine.AccessStatus status: String): Flow<Boolean> = flow {
        DownloadManager.getInstance().removeTask(getApplication(), status)
        // Matches the grouping in getDownloadTasks, so clearing the waiting list also clears
        // paused tasks.
        if (status == "wait") {
            DownloadManager.getInstance().removeTask(getApplication(), "pause")
        }
        emit(true)
    }

    suspend fun stopFlow(): Flow<Boolean> = flow {
        // Emits stopDownload's result unchanged.
        val result = DownloadManager.getInstance().stopDownload()
        emit(result)
    }

}
