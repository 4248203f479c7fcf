/*
 * Waits for the gate's join to return, then runs the worker.
 */
package unnamed

suspend fun /* synthetic */ SequentialJobCoroutine(scope: Gate, worker: nt3) {
    scope.join()
    worker.execute()
}
