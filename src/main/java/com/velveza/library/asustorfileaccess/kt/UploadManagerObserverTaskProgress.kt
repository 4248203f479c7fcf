package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus

/**
 * progress is forwarded unchanged, and its range is not checked here.
 */
internal suspend fun observerTaskProgress(taskEntity: UploadTaskEntity, progress: Int) {
    val observers = UploadManager.fileAccessStatusObservers
    observers.forEach {
        it.onTaskStatusChanged(TaskStatus.Progress(taskEntity, progress))
    }
}
