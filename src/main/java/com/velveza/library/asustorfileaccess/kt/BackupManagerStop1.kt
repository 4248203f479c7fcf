package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.strategy.UploadStrategy
import kotlinx.coroutines.CoroutineScope

private class BackupManagerStop(private val strategy: UploadStrategy) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // Same order as the finish path: reset state, then the strategy, then the observers.
        BackupManager.resetAllParams()
        strategy.processStop()
        BackupManager.observerProcessStop()
    }
}
