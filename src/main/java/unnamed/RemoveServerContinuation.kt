/*
 * Passes the server list to the migrator stored in the activity's showWakeOnLanDialog value, with
 * a callback built from the activity, the dialog and code 0.
 */
package unnamed

import android.content.DialogInterface

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity

import java.util.ArrayList

suspend fun removeServer(activity: ServerManagerActivity, serverList: ArrayList<NasLoginInfoEntity>, dialog: DialogInterface) {
        (activity.showWakeOnLanDialog.value as LoginInfoMigrator).migrateLoginInfos(
            serverList,
            MigrationCallback(activity, dialog, 0)
        )
    }
