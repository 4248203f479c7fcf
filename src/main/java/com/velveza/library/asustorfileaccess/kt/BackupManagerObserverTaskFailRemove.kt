package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observerTaskFailRemove(taskEntity: BackupTaskEntity, errorCode:Int, errorMessage:String) = withContext(Dispatchers.Main){
    BackupManager.fileAccessStatusObservers.forEach {
        // Each observer gets a separate FailRemove holding the same task entity, code and message.
        it.onTaskStatusChanged(TaskStatus.FailRemove(taskEntity,errorCode,errorMessage))
    }
}
