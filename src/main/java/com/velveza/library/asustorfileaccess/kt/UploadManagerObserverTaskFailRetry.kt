package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus

/**
 * Each observer gets a new FailRetry wrapping the same taskEntity, code and message.
 */
internal suspend fun observerTaskFailRetry(taskEntity: UploadTaskEntity, errorCode: Int, errorMessage: String) {
    val observers = UploadManager.fileAccessStatusObservers
    observers.forEach {
        it.onTaskStatusChanged(TaskStatus.FailRetry(taskEntity, errorCode, errorMessage))
    }
}
