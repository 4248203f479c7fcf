/*
 * Retries login for the current session using the saved NAS login record, then reports the outcome
 * through the handler on the main thread. The sid, host id and account come from
 * LoginInfoProvider's current login info. The saved entity is looked up by host id and account.
 * LoginManager's event flow then drives the result. Success, failure and a thrown exception each
 * run a different notification.
 */
package com.velveza.libraryasustorlogin.utilities.login

import android.content.Context
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.kt.LoginManager
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun LoginStatusHandler.reLoginBody(scope: CoroutineScope, context: Context, handler: LoginStatusHandler) {
    val sid = LoginInfoProvider.mCurrentLoginInfo?.sid ?: ""
    val hostId = LoginInfoProvider.mCurrentLoginInfo?.hostId ?: ""
    val account = LoginInfoProvider.mCurrentLoginInfo?.account ?: ""

    // If any value is blank or no strategy is set, the function returns without notifying anyone.
    if (sid.isEmpty() || hostId.isEmpty() || account.isEmpty() || LoginInfoProvider.mStrategy == null) return

    val loginInfoDao = LoginDatabaseKt.getInstance(context).getNasLoginInfoDao()
    val foundEntity = loginInfoDao.getNasLoginInfo(hostId, account)

    if (foundEntity == null) {
        withContext(Dispatchers.Main) {
            ReLoginNotifyDefault(handler).run()
        }
        return
    }

    // The strategy is read again into a local so a non-null value is held, and the function
    // returns silently if it is null by now.
    val strategy = LoginInfoProvider.mStrategy ?: return
    strategy.resetPriority()

    try {
        // collectLatest cancels handling of an event still in progress when a newer event arrives.
        LoginManager()
            .startLogin(context, foundEntity, strategy)
            .collectLatest { event ->
                when (event) {
                    is LoginStatusEvent.LoginSuccess -> {
                        val loginInfo = event.loginInfoEntity
                        if (loginInfo != null) {
                            LogTool.w(LoginStatusHandler.TAG, "ReLogin success with ip : ${loginInfo.ipUrl}")
                            // This is launched in the caller's scope and not awaited, so the
                            // notification below does not wait for the old sid's logout.
                            scope.launch(Dispatchers.IO) {
                                ReLoginSidLogout(sid).run()
                            }
                        }
                        // This also runs when loginInfoEntity is null, in which case no logout is
                        // launched.
                        withContext(Dispatchers.Main) {
                            ReLoginNotifyAlt(handler).run()
                        }
                    }
                    is LoginStatusEvent.LoginFailed -> {
                        withContext(Dispatchers.Main) {
                            ReLoginNotifyLast(handler).run()
                        }
                    }
                    else -> {}
                }
            }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            handler.notifyLoginStatusListener(3)
        }
    }
}
