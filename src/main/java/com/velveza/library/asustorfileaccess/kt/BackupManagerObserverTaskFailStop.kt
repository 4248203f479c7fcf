package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Delivered on the main dispatcher; the calling coroutine suspends until every observer has
 * returned.
 */
suspend fun observerTaskFailStop(taskEntity: BackupTaskEntity, errorCode:Int, errorMessage:String) = withContext(Dispatchers.Main){
    BackupManager.fileAccessStatusObservers.forEach {
        it.onTaskStatusChanged(TaskStatus.FailStop(taskEntity,errorCode,errorMessage))
    }
}
