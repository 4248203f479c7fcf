/*
 * Runs a block only after a delegate accepts the current coroutine's job, and hands the job back
 * to the delegate once the block returns or throws.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class ScopedJobRunner(val owner: DelegateHolder3, val block: KeySelector) {
    suspend fun run(scope: CoroutineScope) {
        val delegate = owner.delegate
        val job = scope.coroutineContext[Job]
            ?: error("Internal error. coroutineScope should've created a job.")

        // delegate 不接受此 job 時不執行 block
        if (!delegate.ensureReady(job)) {
            return
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            block()
        } catch (ex: Throwable) {
            // Releases the job before rethrowing, so the failure path reaches the delegate too.
            delegate.releaseJob(job)
            throw ex
        }

        delegate.releaseJob(job)
    }
}
