package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Delivered like observerTaskFail but as FailRetry; the caller stays suspended until every
 * observer has returned.
 */
internal suspend fun ShareManager.observerTaskFailRetry(
    taskEntity: ShareTaskEntity,
    errorCode: Int,
    errorMessage: String?
) = withContext(Dispatchers.Main) {
    fileAccessStatusObservers.forEach {
        it.onTaskStatusChanged(
            TaskStatus.FailRetry(
                taskEntity,
                errorCode,
                errorMessage
            )
        )
    }
}
