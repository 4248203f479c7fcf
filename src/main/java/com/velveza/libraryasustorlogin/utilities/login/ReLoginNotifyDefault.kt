package com.velveza.libraryasustorlogin.utilities.login

/**
 * Notifies the login status listeners with status 3 during relogin.
 */
class ReLoginNotifyDefault(
    private val handler: LoginStatusHandler
) {
    fun run() {
        // Sends status 3, the same value as ReLoginNotifyLast.
        handler.notifyLoginStatusListener(3)
    }
}
