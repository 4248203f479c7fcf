/*
 * Runs the producer body in a child scope, then closes the channel on success or passes any thrown
 * error to closeOrCancel.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun CoroutineScope.retrying(channel: ResultChannel, body: suspend CoroutineScope.() -> Unit) {
    val channel2 = channel
    val body2 = body
    try {
        coroutineScope {
            runProducer(channel2, body2)
        }
        channel2.close(null)
        return Unit
    } catch (throwable: Throwable) {
        channel2.closeOrCancel(throwable, false)
        return
    }
}
