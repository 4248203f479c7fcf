/*
 * Runs the block in a child scope while holding the mutex; the finally unlocks it even if the
 * block throws or is cancelled.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex

suspend fun /* synthetic */ LockedBlockCoroutine(mutex: Mutex, block: suspend CoroutineScope.() -> Unit) {
    mutex.lock()
    try {
        coroutineScope(block)
    } finally {
        mutex.unlock()
    }
}
