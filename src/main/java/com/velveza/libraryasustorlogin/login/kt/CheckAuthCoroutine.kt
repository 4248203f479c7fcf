/*
 * Checks user authorization for a NAS login and returns the status event through a reference
 * holder.
 */
package com.velveza.libraryasustorlogin.login.kt

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent

import kotlin.jvm.internal.Ref

/**
 * description: 检查用户权限
 */

internal suspend fun LoginManager.checkAuthCoroutine(authEvent: Ref.ObjectRef<LoginStatusEvent?>, entity:NasLoginInfoEntity) {
    // The package checked is the entity's own nasAppPackage.
    authEvent.element = checkUserAuthorized(entity, entity.nasAppPackage)
}
