/*
 * Wraps the logout request so that both the parsed response and the caught failures reach the
 * caller through a callback as a ConnectionResult.
 */
package com.velveza.libraryasustorlogin.login.kt.model

import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.libraryasustorlogin.cgi.LoginServiceKt

class LoginServiceModel(val service: LoginServiceKt) {

    // logout
    suspend fun logoutNas(sid: String?, function: (result: ConnectionResult<Boolean>) -> Unit) {
        // A parsed response yields its success flag, and a connection exception keeps its own
        // error code and message.
        val result = try {
            val response = service.logoutNas(sid = sid)
            ResponseParserTool.parse(response) { responseObject ->
                responseObject.optBoolean("success")
            }
        } catch ( configError: VelvezaConnectionException ) {
            ConnectionResult.Fail(configError.mErrorCode, configError.message )
        } catch ( exception: Exception ) {
            // Any other Exception or Error becomes a Fail with code 8888 and its message.
            ConnectionResult.Fail(8888, exception.message )
        } catch ( error: Error ) {
            ConnectionResult.Fail( 8888, error.message)
        }
        function( result )
    }

}
