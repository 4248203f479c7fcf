package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus

/**
 * Observers are called one at a time, so a slow one delays the rest.
 */
internal suspend fun observerTaskStart(taskEntity: UploadTaskEntity) {
    val observers = UploadManager.fileAccessStatusObservers
    observers.forEach {
        it.onTaskStatusChanged(TaskStatus.Start(taskEntity))
    }
}
