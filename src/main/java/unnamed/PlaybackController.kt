package unnamed

/**
 * Tracks at most one outstanding KeyframesSpec handle and announces its creation and release
 * through the event sink. Main-pass pointer events of kind 4 launch a ServerReconnectJob, and
 * those of kind 5 launch a MediaPlaybackCollector. onStop and onDestroy release any handle without
 * suspending. sink must be set before any emit.
 */
class PlaybackController : AbstractListItem(), PointerHandler {
    lateinit var sink: EventSink
    var pendingHandle: KeyframesSpec? = null
    
    /**
     * A second call while a handle is pending emits nothing.
     */
    suspend fun ensureHandle() {
        if (pendingHandle == null) {
            val handle = KeyframesSpec()
            sink.emit(handle)
            pendingHandle = handle
        }
    }
    
    suspend fun releaseHandle() {
        val handle = pendingHandle
        if (handle != null) {
            val releaseRequest = HandleRelease(handle)
            sink.emit(releaseRequest)
            pendingHandle = null
        }
    }
    
    /**
     * Non-suspending variant for lifecycle callbacks; pendingHandle is cleared whatever tryEmit
     * returns.
     */
    fun releaseHandleNow() {
        val handle = pendingHandle
        if (handle != null) {
            val releaseRequest = HandleRelease(handle)
            sink.tryEmit(releaseRequest)
            pendingHandle = null
        }
    }
    
    override fun onDestroy() {
        releaseHandleNow()
    }
    
    override fun onEvent(eventType: TouchEvent, scope: EventPass, timestamp: Long) {
        if (scope == EventPass.Main) {
            val actionType = eventType.kind
            if (actionType == 4) {
                CoroutineLauncher.launch(coroutineScope(), null, null, ServerReconnectJob(this), 3)
            } else if (actionType == 5) {
                CoroutineLauncher.launch(coroutineScope(), null, null, MediaPlaybackCollector(this), 3)
            }
        }
    }
    
    override fun onStop() {
        releaseHandleNow()
    }
}
