package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus

/**
 * Builds one FailStop per observer; an observer that throws skips the remaining ones.
 */
internal suspend fun observerTaskFailStop(taskEntity: UploadTaskEntity, errorCode: Int, errorMessage: String) {
    val observers = UploadManager.fileAccessStatusObservers
    observers.forEach {
        it.onTaskStatusChanged(TaskStatus.FailStop(taskEntity, errorCode, errorMessage))
    }
}
