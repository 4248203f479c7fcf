package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the current response from [SearchApi] and applies it on the main thread.
 */
suspend fun refreshCache(owner: CacheOwner) {
    val response = SearchApi.instance().authorize(null)
    // applyLogin runs on the main thread, and authorize runs on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        applyLogin(response, owner)
    }
}
