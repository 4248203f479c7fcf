package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends until all observers handle the failure on the main dispatcher; the code and message
 * pass through unchanged.
 */
suspend fun observerTaskFail(taskEntity: BackupTaskEntity, errorCode:Int, errorMessage:String) = withContext(Dispatchers.Main){
    BackupManager.fileAccessStatusObservers.forEach {
        it.onTaskStatusChanged(
            TaskStatus.Fail(
                taskEntity,
                errorCode,
                errorMessage
            )
        )
    }
}
