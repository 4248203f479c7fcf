/*
 * Turns revive outcomes into handler actions: success may raise the login priority, and failure
 * forces a re-login.
 */
package com.velveza.libraryasustorlogin.utilities.login

import com.velveza.libraryasustorlogin.log.LogTool

/**
 * Bridges revive lifecycle callbacks back to the main handler state.
 */
class ReviveEventListener(
    private val handler: LoginStatusHandler
) : ReviveHelper.ReviveListener {

    override fun onRevived() {
        val strategy = LoginInfoProvider.mStrategy
        // Priority is raised only when the strategy is not yet optimized and an app context
        // exists.
        if (strategy != null && !strategy.isOptimized()) {
            handler.mAppContext?.let { context ->
                handler.increaseLoginPriority(context)
            }
        }
    }

    override fun onReviveFailed() {
        LogTool.d(LoginStatusHandler.TAG, "revive failed 3 times, retry login")
        // Unlike onRevived, this does not check for a null context before calling reLogin.
        handler.reLogin(handler.mAppContext)
    }
}
