package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessStatus

/**
 * Sends each observer its own Start status; an exception stops the later observers.
 */
internal suspend fun observerProcessStart() {
    val observers = UploadManager.fileAccessStatusObservers
    observers.forEach {
        it.onProcessStatusChanged(ProcessStatus.Start())
    }
}
