package com.velveza.libraryasustorlogin.utilities.login

import com.velveza.libraryasustorlogin.login.kt.LoginManager

/**
 * Logs out a specific SID of the current login info.
 */
class ReLoginSidLogout(
    private val currentLoginSid: String
) {

    suspend fun run() {
        // Does nothing without current login info; the SID passed in is logged out, not the info's
        // own.
        val currentLoginInfo = LoginInfoProvider.mCurrentLoginInfo ?: return
        LoginManager().logoutSpecificSID(currentLoginInfo, this@ReLoginSidLogout.currentLoginSid)
    }
}
