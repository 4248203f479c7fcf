/*
 * Calls deleteSource on the SearchApi instance with the request code in the caller's context, then
 * passes the LoginResult to startupResultCoroutine on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.startupRequestTask(requestCode: Int, callback: StartupCallback) {
    val requestCode2 = requestCode
    val callback2 = callback
    val api = SearchApi.getInstance()
    val callRef = api.deleteSource(requestCode2)
    val result: LoginResult = callRef
    withContext(Dispatchers.Main) {
        startupResultCoroutine(callback2, result)
    }
    return Unit
}
