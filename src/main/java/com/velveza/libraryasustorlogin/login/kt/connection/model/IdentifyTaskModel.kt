/*
 * Checks that the server at a URL is the NAS this login entry expects. It sends the stored
 * identify message through checkNas, then compares the response's "result" field with the stored
 * passport. A mismatch raises a VelvezaConnectionException with code 9210; otherwise the result
 * carries true.
 */
package com.velveza.libraryasustorlogin.login.kt.connection.model

import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.libraryasustorlogin.cgi.LoginServiceKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.utilities.login.RetrofitFactory

class IdentifyTaskModel {

    suspend fun identityConnection(url: String, nasLoginInfoEntity: NasLoginInfoEntity): ConnectionResult<Boolean> {
        // A new Retrofit service is built for each call from the given url.
        val service = RetrofitFactory.createRetrofit(url, LoginServiceKt::class.java)
        // A server never logged in to has no identify message yet; it is sent empty.
        val identifyMessage = nasLoginInfoEntity.getIdentifyMessage() ?: ""
        val response = service.checkNas(message = identifyMessage)
        return ResponseParserTool.parse(response) {
            // If the response has no "result" field, an empty string is compared instead.
            val passportResult: String = it.optString("result", "")
            val identifyPassport = nasLoginInfoEntity.getIdentifyPassport()
            // A known passport must match the one the responding NAS reports
            identifyPassport?.let { passport ->
                if (passportResult != passport) {
                    // The code 9210 marks a different device answering at the same address and
                    // port.
                    throw VelvezaConnectionException(
                        9210,
                        "there is more than one NAS on your network segment and that they are using the same port."
                    )
                }
            }
            // When no passport is stored, any response that parses is accepted.
            return@parse true
        }
    }
}
