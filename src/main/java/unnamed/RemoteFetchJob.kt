/*
 * Calls removePlaylistItem with timeoutMs on the ApiClient instance, then runs FetchUpdater with
 * the target and the returned result on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteFetchJob(
    private val timeoutMs: Long,
    private val target: FetchTarget
) {

    suspend operator fun invoke() {
        val client = ApiClient.getInstance()
        val fetchJob = client.removePlaylistItem(timeoutMs)

        withContext(
            Dispatchers.Main,
            FetchUpdater(target, fetchJob)
        )
    }
}
