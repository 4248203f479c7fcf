package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observerTaskStart(taskEntity: BackupTaskEntity) = withContext(Dispatchers.Main){
    BackupManager.fileAccessStatusObservers.forEach {
        // A fresh Start is created for each observer rather than one shared instance.
        it.onTaskStatusChanged(TaskStatus.Start(taskEntity))
    }
}
