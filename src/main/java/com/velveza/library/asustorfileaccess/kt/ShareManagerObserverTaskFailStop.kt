package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Observers get FailStop with the given code and possibly null message, one after another on the
 * main thread.
 */
internal suspend fun ShareManager.observerTaskFailStop(
    taskEntity: ShareTaskEntity,
    errorCode: Int,
    errorMessage: String?
) = withContext(Dispatchers.Main) {
    fileAccessStatusObservers.forEach {
        it.onTaskStatusChanged(
            TaskStatus.FailStop(
                taskEntity,
                errorCode,
                errorMessage
            )
        )
    }
}
