package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessStatus

/**
 * Sends each observer its own Finish status; nothing happens if none are registered.
 */
internal suspend fun observerProcessFinish() {
    val observers = UploadManager.fileAccessStatusObservers
    observers.forEach {
        it.onProcessStatusChanged(ProcessStatus.Finish())
    }
}
