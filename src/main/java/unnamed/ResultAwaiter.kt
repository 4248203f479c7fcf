/*
 * Suspends until the task completes, then stores its result in target.
 */
package unnamed

suspend fun ResultAwaiter(target: Output, task: PendingTask) {
    target.value = task.await()
}
