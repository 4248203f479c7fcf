/*
 * Exposes priority updating for a NAS login as a cold flow that emits one LoginPriorityEvent each
 * time it is collected.
 */
package com.velveza.libraryasustorlogin.login.kt

import android.content.Context

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.connection.ConnectionCenter
import com.velveza.libraryasustorlogin.login.kt.data.LoginPriorityEvent
import com.velveza.libraryasustorlogin.login.kt.model.AutoScanModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * description: 设置协议优先级
 */

class LoginPriorityManager {

    /**
     * 设置优先级流
     */
    suspend fun startPriorityUpdate(context: Context, nasLoginInfoEntity: NasLoginInfoEntity, strategy: LoginStrategy = LoginStrategy.builder().build()): Flow<LoginPriorityEvent> = flow {
        // Runs only on collection: the entity is first merged with resolved service data, then the
        // strategy's own priority list is applied.
        emit(ConnectionCenter(context, AutoScanModel().mergeServerFromResolvedService(nasLoginInfoEntity), strategy).updatePriority(strategy.priority))
    }
}
