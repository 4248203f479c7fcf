/*
 * Suspends the calling coroutine for 200 milliseconds, then returns without a result.
 */
package unnamed

import kotlinx.coroutines.delay

class DelayedCoroutine {
    suspend fun run() {
        delay(200L)
    }
}
