/*
 * Only forwards status 0 to notifyLoginStatusListener on the receiving handler.
 */
package com.velveza.libraryasustorlogin.utilities.login

internal suspend fun LoginStatusHandler.reviveSidNotifyZero() {
    notifyLoginStatusListener(0)
}
