package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A throwing observer ends the loop, so later observers miss Stop and the caller gets the
 * exception.
 */
internal suspend fun ShareManager.observerProcessStop() = withContext(Dispatchers.Main) {
    fileAccessStatusObservers.forEach { it.onProcessStatusChanged(ProcessStatus.Stop()) }
}
