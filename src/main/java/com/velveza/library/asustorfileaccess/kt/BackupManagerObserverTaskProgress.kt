package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * progress is forwarded as given, with no range check or clamping here.
 */
suspend fun observerTaskProgress(taskEntity: BackupTaskEntity, progress: Int) = withContext(Dispatchers.Main){
    BackupManager.fileAccessStatusObservers.forEach {
        it.onTaskStatusChanged(TaskStatus.Progress(taskEntity,progress))
    }
}
