package com.velveza.library.asustorfileaccess.kt

import android.content.Context
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginPriorityManager
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.data.LoginPriorityEvent
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.resume

internal suspend fun DownloadManager.collectUpdatePriority(
    context: Context,
    loginInfoEntity: NasLoginInfoEntity,
    strategy: LoginStrategy,
    continuation: CancellableContinuation<ConnectionResult<NasLoginInfoEntity>>
) {
    LoginPriorityManager().startPriorityUpdate(context, loginInfoEntity, strategy).collectLatest { value ->
        if (value is LoginPriorityEvent.UpdateSuccess) {
            // A success event without login info leaves the continuation waiting.
            value.loginInfoEntity?.let {
                if (it.rtcPeerId.isNotEmpty()) {
                    setPeerConnectionListener(it)
                } else {
                    // Closed before the next line overwrites the peer id.
                    closePeerConnection(mLoginInfo)
                }
                mLoginInfo.rtcPeerId = it.rtcPeerId
                strategy.priority = value.loginPriority
                // Resume at most once; later events still update the peer connection and priority
                // but report nothing.
                if (continuation.isActive) {
                    // resume throws if the continuation was resumed or cancelled after the check,
                    // so the exception is swallowed.
                    try {
                        continuation.resume(ConnectionResult.Success(it))
                    } catch (e: Exception) {
                    }
                }
            }
        }
        if (value is LoginPriorityEvent.UpdateFailed) {
            if (continuation.isActive) {
                try {
                    continuation.resume(ConnectionResult.Fail(value.errorCode, "Login priority update failed when downloading."))
                } catch (e: Exception) {
                }
            }
        }
    }
}
