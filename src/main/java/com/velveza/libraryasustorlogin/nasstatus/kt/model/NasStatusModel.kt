/*
 * Queries a NAS over Retrofit for its event stream and its firmware-update phase, turning each
 * JSON reply into a ConnectionResult. Each method builds its own service from the login entity's
 * address and session ID. It then hands the raw reply to ResponseParserTool.parse with a lambda
 * that extracts the fields. Any thrown exception becomes a Fail with a numeric code, so callers
 * never see an exception. No state is shared between calls.
 */
package com.velveza.libraryasustorlogin.nasstatus.kt.model

import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.nasstatus.kt.cgi.EventService
import com.velveza.libraryasustorlogin.nasstatus.kt.cgi.FirmwareService
import com.velveza.libraryasustorlogin.nasstatus.kt.data.EventStatusResponse
import com.velveza.libraryasustorlogin.utilities.login.RetrofitFactory
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException

class NasStatusModel {
    suspend fun eventsLongPolling(loginInfoEntity: NasLoginInfoEntity, timer: Int, stamp: String?): ConnectionResult<EventStatusResponse> {
        // The accepted range is 1 to 300 inclusive, so a timer of 0 or 301 fails at once with 9000
        // and no request is made.
        if (timer < 1 || timer > 300) {
            return ConnectionResult.Fail(9000, "timeout is not in range.")
        }
        try {
            // Fall back to a placeholder host when no address is set
            val validIpUrl = loginInfoEntity.ipUrl?.takeIf { it.isNotEmpty() } ?: "http://0.0.0.0"
            val retrofitService = RetrofitFactory.createRetrofit(validIpUrl, EventService::class.java)

            // To convert nullable string to non-nullable
            val validSid = loginInfoEntity.sid ?: ""

            // The parse lambda only runs on the reply JSON, and its return value becomes the
            // result's payload.
            return retrofitService.eventsLongPolling(sid = validSid, timer = timer, stamp = stamp).let { json ->
                ResponseParserTool.parse(json) {
                    // Missing keys fall back to defaults: stamp becomes "0", halt becomes "NONE"
                    // and adm_update becomes 0. An absent maintenance object leaves function null.
                    val status = it.optString("stamp", "0")
                    val halt = it.optString("halt", "NONE")
                    val admUpdateStatus = it.optInt("adm_update")
                    val maintenanceObj = it.optJSONObject("maintenance")
                    val function = maintenanceObj?.optString("function")
                    EventStatusResponse(status, halt, admUpdateStatus, function)
                }
            }
        } catch (exception: VelvezaConnectionException) {
            // Specific exceptions are caught before the final Exception clause, because that
            // clause would otherwise absorb all of them.
            return ConnectionResult.Fail(exception.mErrorCode, exception.message)
        } catch (exception: CancellationException) {
            return ConnectionResult.Fail(9014, "Exception:$exception")
        } catch (exception: SocketTimeoutException) {
            // Timeout, unknown-host and refused-connection failures all share code 9000, the same
            // code as the timer range check.
            return ConnectionResult.Fail(9000, "Exception:$exception")
        } catch (exception: UnknownHostException) {
            return ConnectionResult.Fail(9000, "Exception:$exception")
        } catch (exception: ConnectException) {
            return ConnectionResult.Fail(9000, "Exception:$exception")
        } catch (exception: SSLHandshakeException) {
            // An SSL handshake failure gets its own code here, whereas getFirmwareUpdateStatus has
            // no such clause and reports it as 9013.
            return ConnectionResult.Fail(9020, "Exception:$exception")
        } catch (exception: Exception) {
            return ConnectionResult.Fail(9013, "Exception:$exception")
        }
    }

    suspend fun getFirmwareUpdateStatus(loginInfoEntity: NasLoginInfoEntity): ConnectionResult<String> {
        try {
            // Fall back to a placeholder host when no address is set
            val validIpUrl = loginInfoEntity.ipUrl?.takeIf { it.isNotEmpty() } ?: "http://0.0.0.0"
            val retrofitService = RetrofitFactory.createRetrofit(validIpUrl,
                FirmwareService::class.java, 10)

            val validSid = loginInfoEntity.sid

            return retrofitService.getUpdatingStatus(sid = validSid).let { json ->
                ResponseParserTool.parse(json) {
                    // Any nonzero phase, for example 2, maps to "ADM_UPDATE". A missing phase
                    // reads as 0 and yields "NONE".
                    if(it.optInt("phase") != 0)
                        "ADM_UPDATE"
                    else
                        "NONE"
                }
            }
        }catch (exception: VelvezaConnectionException) {
            return ConnectionResult.Fail(exception.mErrorCode, exception.message)
        } catch (exception: CancellationException) {
            return ConnectionResult.Fail(9014, "Exception:$exception")
        } catch (exception: SocketTimeoutException) {
            return ConnectionResult.Fail(9000, "Exception:$exception")
        } catch (exception: UnknownHostException) {
            return ConnectionResult.Fail(9000, "Exception:$exception")
        } catch (exception: ConnectException) {
            return ConnectionResult.Fail(9000, "Exception:$exception")
        } catch (exception: Exception) {
            // This catch-all covers every exception not matched above, including
            // SSLHandshakeException.
            return ConnectionResult.Fail(9013, "Exception:$exception")
        }

    }

}
