/*
 * Takes the same steps as reviveSidReLogin: reLogin, then status 1 afterwards.
 */
package com.velveza.libraryasustorlogin.utilities.login

import android.content.Context

internal suspend fun LoginStatusHandler.reviveSidReLoginAgain(context: Context) {
    reLogin(context)
    notifyLoginStatusListener(1)
}
