package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.strategy.UploadStrategy

/**
 * Same order as the finish path: reset params, then notify the strategy.
 */
internal suspend fun shareManagerStop(strategy: UploadStrategy) {
    ShareManager.resetAllParams()
    strategy.processStop()
    //Observer stop process
    ShareManager.observerProcessStop()
}
