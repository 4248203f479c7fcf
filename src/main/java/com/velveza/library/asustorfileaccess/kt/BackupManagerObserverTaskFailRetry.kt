package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observerTaskFailRetry(taskEntity: BackupTaskEntity, errorCode:Int, errorMessage:String) = withContext(Dispatchers.Main){
    // Observers are called in collection order, and one that throws stops the rest and reaches the
    // caller.
    BackupManager.fileAccessStatusObservers.forEach {
        it.onTaskStatusChanged(TaskStatus.FailRetry(taskEntity,errorCode,errorMessage))
    }
}
