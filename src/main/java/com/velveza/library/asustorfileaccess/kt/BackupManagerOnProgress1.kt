package com.velveza.library.asustorfileaccess.kt

import kotlinx.coroutines.CoroutineScope

private class BackupManagerOnProgress(private val progress: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Progress reported while no task is current is dropped.
        BackupManager.currentTask?.let {
            BackupManager.observerTaskProgress(
                it,
                progress
            )
        }
    }
}
