package com.velveza.library.asustorfileaccess.kt

import com.velveza.library.asustorfileaccess.kt.strategy.UploadStrategy

internal suspend fun uploadStopJob(strategy: UploadStrategy) {
    // State is reset before the strategy and observers are told of the stop.
    UploadManager.resetAllParams()
    strategy.processStop()
    UploadManager.observerProcessStop()
}
