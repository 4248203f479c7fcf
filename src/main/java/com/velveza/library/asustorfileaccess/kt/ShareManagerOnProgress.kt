package com.velveza.library.asustorfileaccess.kt

/**
 * Progress is silently dropped when no task is current.
 */
internal suspend fun ShareManager.onProgress(progress: Int) {
    currentTask?.let {
        observerTaskProgress(it, progress)
    }
}
