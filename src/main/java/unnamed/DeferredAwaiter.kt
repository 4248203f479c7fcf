package unnamed

class DeferredAwaiter(
    private val block: ResultChannel
) {
    suspend fun await(scope: TaskScope): AwaitResult {
        val backgroundTask = CoroutineLauncher.launch(scope, null, null, ActiveScopeLoop(2), 3)
        // the helper job is cancelled whether the wait succeeds or fails
        try {
            // A result that is not an AwaitResult throws, and the helper job is still cancelled.
            return block.receive() as AwaitResult
        } finally {
            backgroundTask.cancel(null)
        }
    }
}
