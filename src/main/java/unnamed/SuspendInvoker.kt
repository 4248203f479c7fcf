/*
 * Calls the suspending block with the worker and value, then returns.
 */
package unnamed

suspend fun SuspendInvoker(
    block: suspend (ox, Any?) -> Unit,
    worker: ox,
    value: Any?
) {
    block(worker, value)
}
