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
        val response = cgiService.reviveSession(loginInfo = LoginInfoProvider.mCurrentLoginInfo?.sid)
        when (ResponseParserTool.parse(response, ReviveSidResult())) {
            is ConnectionResult.Success -> withContext(
                Dispatchers.Main
            ) {
                ReviveSidSuccess(handler).invoke()
            }
            is ConnectionResult.Fail -> withContext(Dispatchers.Main) {
                ReviveSidFailure(handler, context).invoke()
            }
        }
    } catch (exception: Exception) {
        withContext(Dispatchers.Main) {
            ReviveSidError(handler, context).invoke()
        }
    }
}
