/*
 * Takes a server list and runs ServerListTask with the activity and that list on the main
 * dispatcher, suspending until the task finishes.
 */
package unnamed

import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServerListLoader2(
    val activity: ServerListActivity
) : suspend (ArrayList<*>) -> Unit {

    override suspend fun invoke(list: ArrayList<*>) {
        withContext(Dispatchers.Main, ServerListTask(activity, list, null))
    }
}
