/*
 * Checks whether a named app is installed for a NAS login and returns the status event through a
 * reference holder.
 */
package com.velveza.libraryasustorlogin.login.kt

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent

import kotlin.jvm.internal.Ref

/**
 * description: 检查指定APP是否安装
 */

internal suspend fun LoginManager.checkInstallCoroutine(installEvent: Ref.ObjectRef<LoginStatusEvent?>, entity: NasLoginInfoEntity, appName:String) {
    // Replaces whatever installEvent held before.
    installEvent.element = checkAppInstall(entity, appName)
}
