/*
 * Stores a NAS login record and, only if that insert succeeds, the matching NAS info.
 */
package com.velveza.libraryasustorlogin.login.kt

import android.content.Context

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

suspend fun LoginManager.saveNasLoginInfo(
    context: Context,
    nasLoginInfoEntity: NasLoginInfoEntity,
    nasInfo: NasInfoEntity
) {
    // The check below treats a non-empty result whose first value is above zero as success.
    val result = LoginDatabaseKt.getInstance(context).nasLoginInfoDao.suspendInsertNasLoginInfo(
        listOf(nasLoginInfoEntity)
    )

    // 登录信息写入成功后再保存 NAS 信息
    if (result.isNotEmpty() && result.first() > 0) {
        LoginDatabaseKt.getInstance(context).nasInfoDao.suspendInsertNasInfo(
            mutableListOf(nasInfo)
        )
    }
}
