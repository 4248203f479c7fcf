package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus

/**
 * Sends each observer a separate Success for the same taskEntity; no observers means no calls.
 */
internal suspend fun observerTaskSuccess(taskEntity: UploadTaskEntity) {
    val observers = UploadManager.fileAccessStatusObservers
    observers.forEach {
        it.onTaskStatusChanged(TaskStatus.Success(taskEntity))
    }
}
