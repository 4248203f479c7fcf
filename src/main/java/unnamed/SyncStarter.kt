/*
 * Obtains a converter from the search API's default pool, then starts the view model with it on
 * the main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun SyncStarter(activity: ConverterViewModel) {
    val td =
        SearchApi.defaultPool.instance().suspendConverter()
    withContext(Dispatchers.Main) {
        activity.start(td)
    }
}
