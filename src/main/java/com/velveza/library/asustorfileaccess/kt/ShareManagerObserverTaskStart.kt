package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every observer handles Start on the main thread before this call returns.
 */
internal suspend fun ShareManager.observerTaskStart(taskEntity: ShareTaskEntity) =
    withContext(Dispatchers.Main) {
        fileAccessStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.Start(taskEntity)) }
    }
