package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches to the main dispatcher and returns only after every observer has run.
 */
suspend fun observerProcessFinish() = withContext(Dispatchers.Main){
    BackupManager.fileAccessStatusObservers.forEach {
        it.onProcessStatusChanged(ProcessStatus.Finish())
    }
}
