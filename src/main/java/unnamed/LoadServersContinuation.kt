/*
 * Switches to the main dispatcher to show the list in the activity, then resumes in the caller's
 * context.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadServers(activity: ServerListActivity, serversList: ArrayList<NasLoginInfoEntity>) {
        withContext(Dispatchers.Main) {
            activity.showServerList(serversList)
        }
    }
