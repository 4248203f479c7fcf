package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches to the main dispatcher and suspends until every observer has received Finish.
 */
internal suspend fun ShareManager.observerProcessFinish() = withContext(Dispatchers.Main) {
    fileAccessStatusObservers.forEach { it.onProcessStatusChanged(ProcessStatus.Finish()) }
}
