/*
 * Fetches a stream URL on the caller's dispatcher, then hands the reply and the listener to
 * handleStreamUrl on the main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadStreamUrl(type: Int, id: Long, subid: Long, fileId: String, listener: URLFetcher.URLFetchListener) {
    val req = ApiClient.defaultPool.getInstance().getStreamUrl(type, id, subid, fileId)
    withContext(Dispatchers.Main) {
        handleStreamUrl(listener, req)
    }
}
