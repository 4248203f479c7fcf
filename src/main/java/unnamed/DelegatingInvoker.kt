/*
 * Runs the given block with the supplied scope as its receiver.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal suspend fun DelegatingInvoker(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
) {
    block(scope)
}
