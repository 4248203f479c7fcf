package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the stream for [url] and hands the result to [repository] on the main dispatcher.
 */
class MediaUrlFetcher(
    val url: String,
    val repository: StreamRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val api = SearchApi.getInstance()
        val td = api.getStream(url, -1L) as CallResult
        // The fetch finishes in the caller's context, and only its result moves to the main
        // dispatcher.
        withContext(Dispatchers.Main, CallResultHandler(repository, td, null))
    }
}
