/*
 * Runs a fetch as a coroutine body: each call wraps the stored request, callbacks, holder and
 * handler in a new FetchTask with a fresh Ref and the screen's current input state, and passes it
 * to trackInput on the stored channel.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class FetchJobCoroutine(
    private val screen: ScreenController,
    private val channel: Channel,
    private val request: Request,
    private val context: Handler2,
    private val onSuccess: ResultSupplier,
    private val onError: ResultSupplier,
    private val holder: SuspendInvoker<TaskResultHolder?>
) : suspend (CoroutineScope) -> Unit {
    @Override
    override suspend fun invoke(scope: CoroutineScope) {
        // On cancellation, the screen's event channel, if there is one, gets the
        // NoopCastOptions.instance event; the exception is rethrown only when the scope is no
        // longer active, so otherwise invoke returns normally.
        try {
            trackInput(
                channel,
                FetchTask(onError, Ref(),
                    screen.inputState, request, holder, onSuccess, context )
            )
        } catch (e: CancellationException) {
            val events = screen.eventChannel
            events?.process(NoopCastOptions.instance)
            if (!scope.isActive) {
                throw e
            }
        }
    }
}
