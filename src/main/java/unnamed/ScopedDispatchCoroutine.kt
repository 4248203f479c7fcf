/*
 * Marks the holder active while mutating its edges with a runner built from the block, completion
 * and current job, then completes the session. The finally clears both flags and releases the
 * session with the cancellation cause, or with null after success or any other exception.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

/* synthetic */ suspend fun CoroutineScope.ScopedDispatchCoroutine(holder: ServiceHost, dispatchFn: ServiceBlock, completion: gw) {
    val session = holder.session
    var cause: CancellationException? = null
    val job = this.coroutineContext.job

    try {
        holder.active = true
        holder.edges.mutate(DispatchMode.Default, FlingAnimationRunner(dispatchFn, holder, completion, job))
        session.complete()
    } catch (t: CancellationException) {
        cause = t
        throw t
    } finally {
        holder.active = false
        session.release(cause)
        holder.busy = false
    }
}
