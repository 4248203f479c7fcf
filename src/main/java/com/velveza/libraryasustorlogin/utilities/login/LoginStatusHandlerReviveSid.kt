/*
 * Revives the current login session by sending the stored sid to the CGI login service and letting
 * the handler parse the JSON reply, then reports the outcome on the main thread. A successful
 * parse, a failed parse and a thrown exception each go to a different handler callback.
 */
package com.velveza.libraryasustorlogin.utilities.login

import android.content.Context

import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.libraryasustorlogin.cgi.LoginServiceKt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun reviveSid(
    cgiService: LoginServiceKt,
    handler: LoginStatusHandler,
    context: Context
) {
    try {
        // The sid is null when no login info is stored, and it is passed on unchanged.
        val response = cgiService.reviveSession(sId = LoginInfoProvider.mCurrentLoginInfo?.sid)
        when (ResponseParserTool.parse(response) { json -> handler.reviveSidResult(json) }) {
            is ConnectionResult.Success -> withContext(
                Dispatchers.Main
            ) {
                handler.reviveSidNotifyZero()
            }
            is ConnectionResult.Fail -> withContext(Dispatchers.Main) {
                handler.reviveSidReLogin(context)
            }
        }
    } catch (exception: Exception) {
        // Any exception from the request or from parsing ends up here.
        withContext(Dispatchers.Main) {
            handler.reviveSidReLoginAgain(context)
        }
    }
}
