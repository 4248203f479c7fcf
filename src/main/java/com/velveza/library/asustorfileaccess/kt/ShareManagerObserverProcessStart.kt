package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Observers run on the main thread in list order; the caller resumes after all return.
 */
internal suspend fun ShareManager.observerProcessStart() = withContext(Dispatchers.Main) {
    fileAccessStatusObservers.forEach { it.onProcessStatusChanged(ProcessStatus.Start()) }
}
