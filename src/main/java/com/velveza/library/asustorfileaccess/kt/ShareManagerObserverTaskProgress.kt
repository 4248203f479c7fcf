package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * progress is forwarded as given, with no range check; each call switches to the main dispatcher.
 */
internal suspend fun ShareManager.observerTaskProgress(taskEntity: ShareTaskEntity, progress: Int) =
    withContext(Dispatchers.Main) {
        fileAccessStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.Progress(taskEntity, progress)) }
    }
