/*
 * Fetches converter logs from the default API client, then passes the response and the screen to
 * ConverterLogsMainBlock on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResolveGroupCoroutine(private val source: ConverterLogScreen) {
    suspend operator fun invoke() {
        val response = ApiClient.defaultPool.client().getConverterLogs()
        withContext(Dispatchers.Main, ConverterLogsMainBlock(response, source))
    }
}
