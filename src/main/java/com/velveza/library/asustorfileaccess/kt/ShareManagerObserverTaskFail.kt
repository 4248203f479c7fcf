package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the main dispatcher; errorCode and errorMessage are passed through unchanged, and
 * errorMessage may be null.
 */
internal suspend fun ShareManager.observerTaskFail(
    taskEntity: ShareTaskEntity,
    errorCode: Int,
    errorMessage: String?
) = withContext(Dispatchers.Main) {
    fileAccessStatusObservers.forEach {
        it.onTaskStatusChanged(
            TaskStatus.Fail(
                taskEntity,
                errorCode,
                errorMessage
            )
        )
    }
}
