/*
 * Settles a suspended login wait from one status event: a success with an entity resumes it with
 * that entity and stores the event's priority on the strategy, while a failure resumes it with the
 * event's error code.
 */
package com.velveza.library.asustorfileaccess.kt

import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal suspend fun handleLoginStatusEvent(
    event: LoginStatusEvent,
    continuation: CancellableContinuation<ConnectionResult<NasLoginInfoEntity>>,
    strategy: LoginStrategy
) {
    if (event is LoginStatusEvent.LoginSuccess) {
        // A success without an entity is ignored, so the continuation stays waiting.
        event.loginInfoEntity?.let {
            // Keep the priority of the successful login.
            strategy.priority = event.loginPriority
            // The isActive check skips a continuation that is already resumed or cancelled, and
            // the empty catch swallows a resume that throws anyway.
            if (continuation.isActive) {
                try {
                    continuation.resume(ConnectionResult.Success(it))
                } catch (exception: Exception) {}
            }
        }
    }
    if (event is LoginStatusEvent.LoginFailed) {
        if (continuation.isActive) {
            try {
                continuation.resume(
                    ConnectionResult.Fail(event.errorCode, "Login failed when downloading.")
                )
            } catch (exception: Exception) {}
        }
    }
}
