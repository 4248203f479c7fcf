package unnamed

import com.velveza.libraryasustorpasscodelock.ui.LockedEditActivity

// Waits three seconds, then calls back into the activity.
suspend fun LockedEditActivity.lockedEditDelayCoroutine() {
    // onDelayElapsed runs only after the whole 3000 ms wait.
    CoroutineSupport.delayMillis(3000L)
    onDelayElapsed()
}
