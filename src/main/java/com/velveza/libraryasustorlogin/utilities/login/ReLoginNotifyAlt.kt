package com.velveza.libraryasustorlogin.utilities.login

/**
 * Notifies the login status listeners with status 2 during relogin.
 */
class ReLoginNotifyAlt(
    private val handler: LoginStatusHandler
) {
    fun run() {
        // Sends status 2, unlike the 3 from the other notifiers.
        handler.notifyLoginStatusListener(2)
    }
}
