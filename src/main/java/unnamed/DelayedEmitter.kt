package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a `z60` step for the producer's `q` with [sink] and the timer's `c`
 * value, resuming once that step completes.
 */
suspend fun CoroutineScope.DelayedEmitter(producer: z60, sink: nt3, timer: zr3) {
    val nanoTime = timer.c
    // Returns at once if the step finishes synchronously; otherwise suspends until it resumes the
    // continuation.
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        z60(producer.q as b90, continuation, 1).also {
            it.o = sink
            it.p = nanoTime
        }.t(Unit)
    }
}
