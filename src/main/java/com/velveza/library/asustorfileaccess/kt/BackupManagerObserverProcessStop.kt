package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * With no registered observers, this only switches dispatchers and returns.
 */
suspend fun observerProcessStop() = withContext(Dispatchers.Main){
    BackupManager.fileAccessStatusObservers.forEach {
        it.onProcessStatusChanged(ProcessStatus.Stop())
    }
}
