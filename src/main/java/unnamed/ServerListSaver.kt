/*
 * Runs serverListSaveLambda on the IO dispatcher and suspends the caller until it finishes.
 */
package unnamed

import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveServerList(activity: ServerManagerActivity, pendingServers: ArrayList<Any>) {
    withContext(Dispatchers.IO) {
        serverListSaveLambda(activity, pendingServers)
    }
}
