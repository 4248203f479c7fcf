/*
 * Refreshes the current app state if active, otherwise starts downloads, then emits the active
 * flag.
 */
package unnamed

suspend fun ValueCollector.AppInitializer(config: Initializer) {
    val application = config.application()
    val state = AppState.current
    if (state.status().active) {
        state.status().refresh()
    } else {
        DownloadManager.startDownloads(application)
    }

    emit(state.status().active)
}
