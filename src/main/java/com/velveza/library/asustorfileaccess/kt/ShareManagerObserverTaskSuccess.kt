package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends the caller until every observer has handled Success on the main thread.
 */
internal suspend fun ShareManager.observerTaskSuccess(taskEntity: ShareTaskEntity) =
    withContext(Dispatchers.Main) {
        fileAccessStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.Success(taskEntity)) }
    }
