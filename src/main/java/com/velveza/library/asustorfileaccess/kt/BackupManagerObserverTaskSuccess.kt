package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Notifies on the main dispatcher; an observer exception propagates and skips later observers.
 */
suspend fun observerTaskSuccess(taskEntity: BackupTaskEntity) = withContext(Dispatchers.Main){
    BackupManager.fileAccessStatusObservers.forEach {
        it.onTaskStatusChanged(TaskStatus.Success(taskEntity))
    }
}
