/*
 * Collects a LoginInfoLoader, built on the activity's view model, into a ServerListSaver for this
 * activity.
 */
package unnamed

import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity

suspend fun ServerManagerActivity.loadServerList() {
    LoginInfoLoader(LoginInfoMigrator(viewModelLazy.value, null)).collect(ServerListSaver(this, null))
}
