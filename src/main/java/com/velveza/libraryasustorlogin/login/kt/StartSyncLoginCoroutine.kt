/*
 * Starts login on the current connection center and stores its status event in a reference holder.
 */
package com.velveza.libraryasustorlogin.login.kt

import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent

import kotlin.jvm.internal.Ref

/**
 * description: 开始登录
 */

internal suspend fun LoginManager.startSyncLoginCoroutine(loginResult:  Ref.ObjectRef<LoginStatusEvent?>, strategy:LoginStrategy) {
    // Null when mConnectionCenter is unset.
    loginResult.element = mConnectionCenter?.start(strategy.priority)
}
