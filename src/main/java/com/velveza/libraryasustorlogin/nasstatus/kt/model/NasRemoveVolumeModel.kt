/*
 * Polls the NAS event CGI once and turns the reply into the progress of a volume removal. The
 * address and session id come from LoginInfoProvider, so they must be set by login first. Every
 * Exception except cancellation is returned as ConnectionResult.Fail instead of being thrown.
 */
package com.velveza.libraryasustorlogin.nasstatus.kt.model

import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.libraryasustorlogin.nasstatus.kt.cgi.EventService
import com.velveza.libraryasustorlogin.utilities.login.RetrofitFactory
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class NasRemoveVolumeModel {
    /**
     * Yields the progress when the maintenance object names remove_volume and -1 otherwise, and a
     * missing progress field gives 0.
     */
    suspend fun getRemoveVolumeProgress(): ConnectionResult<Int> {
        return try {
            val service = RetrofitFactory.createRetrofit(
                LoginInfoProvider.getInstance().ipUrl,
                EventService::class.java,
                3
            )
            val sid = LoginInfoProvider.getInstance().sid
            // timer and stamp are fixed on every call, so nothing from an earlier poll is carried
            // over.
            val response = service.eventsLongPolling(sid = sid, timer = 1, stamp = "0")
            ResponseParserTool.parse(response) {
                val maintenance = it.optJSONObject(EventService.MAINTENANCE)
                // -1 when no volume removal is running
                if (maintenance?.optString(EventService.FUNCTION) == EventService.REMOVE_VOLUME) {
                    maintenance.optInt(EventService.PROGRESS, 0)
                } else
                    -1
            }
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: CancellationException) {
            // This is caught before the generic Exception so that coroutine cancellation still
            // propagates.
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeout, unknown host and refused connection all share code 9000, and any other
            // Exception falls through to 9013.
            ConnectionResult.Fail(9000, "Exception:$e")
        } catch (e: UnknownHostException) {
            ConnectionResult.Fail(9000, "Exception:$e")
        } catch (e: ConnectException) {
            ConnectionResult.Fail(9000, "Exception:$e")
        } catch (e: Exception) {
            ConnectionResult.Fail(
                9013,
                "Exception:$e"
            )
        }
    }

}
