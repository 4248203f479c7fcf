package unnamed

import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import kotlinx.coroutines.delay

/**
 * Waits [timeoutMillis] (the last 8 ms as a separate delay), then fails the
 * owner's pending continuation with a [PointerEventTimeoutCancellationException].
 */
suspend fun PointerTimeoutWaiter(timeoutMillis: Long, owner: l65) {
    // Example: 100 ms waits 92 ms and then 8 ms; under 8 the first delay is negative and returns
    // at once.
    val remaining = timeoutMillis - 8
    delay(remaining)
    delay(8)
    owner.k?.f(
        Result.failure(PointerEventTimeoutCancellationException(timeoutMillis)))
}
