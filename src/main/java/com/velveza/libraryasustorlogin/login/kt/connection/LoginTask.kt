/*
 * Runs one login attempt against a NAS. It holds the context, the stored login entity, the request
 * parameters and the target URL, and passes them to a new LoginTaskModel. Each kind of failure is
 * mapped to an error code in the returned ConnectionResult.
 */
package com.velveza.libraryasustorlogin.login.kt.connection

import android.content.Context
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.connection.model.LoginTaskModel
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.cancellation.CancellationException

class LoginTask(
    val context: Context,
    var nasLoginInfoEntity: NasLoginInfoEntity,
    val params: Map<String, String>,
    var url: String
) {

    /**
     * Turns every thrown failure, Errors included, into ConnectionResult.Fail carrying a code and
     * the message; coroutine cancellation is passed on to the caller.
     */
    suspend fun loginNas(): ConnectionResult<Pair<NasLoginInfoEntity, NasInfoEntity>> {
        return try {
            // A fresh model is built on each call, and url and nasLoginInfoEntity are read at that
            // moment, so reassigning those vars changes the next attempt.
            LoginTaskModel().loginNas(
                context, url, params, nasLoginInfoEntity
            )
        } catch (e: VelvezaConnectionException) {
            // Library connection errors keep their own error code.
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: SSLHandshakeException) {
            // TLS handshake failures get 9224, so callers can tell them apart from the generic
            // 8888.
            ConnectionResult.Fail(9224, e.message)
        } catch (e: CancellationException) {
            // This must come before the Exception catch, because CancellationException is an
            // Exception; caught there, it would become a Fail and the coroutine would not stop.
            throw e
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }
}
