/*
 * Suspends until the playback controller's ensureHandle call completes.
 */
package unnamed

suspend fun reconnectServer(service: PlaybackController) {
    service.ensureHandle()
}
