package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus

/**
 * All observers receive the same taskEntity reference along with the failure code and message.
 */
internal suspend fun observerTaskFail(taskEntity: UploadTaskEntity, errorCode: Int, errorMessage: String) {
    val observers = UploadManager.fileAccessStatusObservers
    observers.forEach {
        it.onTaskStatusChanged(TaskStatus.Fail(taskEntity, errorCode, errorMessage))
    }
}
