package com.velveza.library.asustorfileaccess.kt

/**
 * Progress that arrives while no task is current is dropped.
 */
internal suspend fun uploadProgressJob(progress: Int) {
    UploadManager.currentTask?.let {
        UploadManager.observerTaskProgress(it, progress)
    }
}
