package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observerProcessStart() = withContext(Dispatchers.Main){
    BackupManager.fileAccessStatusObservers.forEach {
        // A new Start is built for each observer, and an exception here skips later observers.
        it.onProcessStatusChanged(ProcessStatus.Start())
    }
}
