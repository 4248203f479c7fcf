package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessStatus

/**
 * Sends each observer its own Stop status, one after another in iteration order.
 */
internal suspend fun observerProcessStop() {
    val observers = UploadManager.fileAccessStatusObservers
    observers.forEach {
        it.onProcessStatusChanged(ProcessStatus.Stop())
    }
}
