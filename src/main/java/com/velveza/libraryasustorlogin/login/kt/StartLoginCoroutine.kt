/*
 * Starts a login by loading detailed NAS info for the given entity.
 */
package com.velveza.libraryasustorlogin.login.kt

import android.content.Context

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

suspend fun LoginManager.startLoginCoroutine(
    context: Context,
    entity: NasLoginInfoEntity
) {
    loadNasDetailInfo(context, entity)
}
