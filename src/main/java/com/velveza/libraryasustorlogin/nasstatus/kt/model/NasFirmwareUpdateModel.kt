/*
 * Reads and resets a NAS firmware update status through the firmware CGI service, turning each
 * outcome into a ConnectionResult instead of throwing. Both methods build a Retrofit client from
 * the login's ipUrl, send its sid, and pass the raw response to ResponseParserTool, whose lambda
 * maps the data object on success. Resetting first checks cached NAS info in the login database
 * for administrator rights. Network failures share code 9000 and other unexpected exceptions give
 * 9013.
 */
package com.velveza.libraryasustorlogin.nasstatus.kt.model

import android.content.Context

import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.nasstatus.kt.cgi.FirmwareService
import com.velveza.libraryasustorlogin.nasstatus.kt.data.AdmUpdateStatus
import com.velveza.libraryasustorlogin.utilities.login.RetrofitFactory

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class NasFirmwareUpdateModel {

    suspend fun getFirmwareUpdateStatus(loginInfoEntity: NasLoginInfoEntity): ConnectionResult<AdmUpdateStatus> {
        return try {
            // A null or empty ipUrl falls back to a fixed placeholder host, so client creation
            // always receives a URL.
            val baseUrl = loginInfoEntity.ipUrl?.takeIf { it.isNotEmpty() } ?: "http://0.0.0.0"
            val cgiService =
                RetrofitFactory.createRetrofit(baseUrl, FirmwareService::class.java, 10)
            val response = cgiService.getUpdatingStatus(sid = loginInfoEntity.sid)
            ResponseParserTool.parse(response) { dataObj ->
                val phase = dataObj.optInt("phase")
                // A missing progress becomes NaN, and NaN.toInt() yields 0, so the step is then
                // just the phase offset.
                val progress = dataObj.optDouble("progress")
                val requester = dataObj.optString("requester")
                // Each phase covers a quarter of the overall progress
                val step = when (phase) {
                    // Progress is quartered and the phase adds an offset; phase 5 with progress
                    // 60.0 gives 15 + 50 = 65, while phase 3, 0 or any unlisted phase yields 0.
                    1, 2 -> (progress / 4).toInt()
                    4 -> (progress / 4).toInt() + 25
                    5 -> (progress / 4).toInt() + 50
                    6 -> (progress / 4).toInt() + 75
                    else -> 0
                }
                AdmUpdateStatus(
                    phase = phase,
                    progress = progress,
                    totalProgress = step,
                    requester = requester
                )
            }
        } catch (ex: VelvezaConnectionException) {
            ConnectionResult.Fail(ex.mErrorCode, ex.message)
        } catch (ex: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of becoming a failure result.
            throw ex
        } catch (ex: SocketTimeoutException) {
            // Timeouts, unknown hosts and refused connections all map to the same code 9000.
            ConnectionResult.Fail(9000, "Exception:$ex")
        }catch (ex: UnknownHostException) {
            ConnectionResult.Fail(9000, "Exception:$ex")
        }catch (ex: ConnectException) {
            ConnectionResult.Fail(9000, "Exception:$ex")
        } catch (ex: Exception) {
            ConnectionResult.Fail(
                9013,
                "Exception:$ex"
            )
        }
    }

    suspend fun resetUpdateStatus(
        context: Context,
        loginInfoEntity: NasLoginInfoEntity
    ): ConnectionResult<Boolean> {
        return try {
            // Looks up the cached row by hostId and account; no row or no nasData returns 5302
            // before any network call.
            val nasData = LoginDatabaseKt.getInstance(context.applicationContext).nasInfoDao
                .getNasInfo(loginInfoEntity.hostId, loginInfoEntity.account)?.nasData
                ?: return ConnectionResult.Fail(5302, "")
            // The flag is compared as the string "true", so any other value rejects the user.
            if (nasData.isAdministrators != "true")
                return ConnectionResult.Fail(9202, "this user is not administrator.")
            val baseUrl = loginInfoEntity.ipUrl?.takeIf { it.isNotEmpty() } ?: "http://0.0.0.0"
            val cgiService =
                RetrofitFactory.createRetrofit(baseUrl, FirmwareService::class.java, 10)
            val response = cgiService.resetUpdatingStatus(sid = loginInfoEntity.sid)
            // The data object is ignored; a successful parse simply yields true.
            ResponseParserTool.parse(response) {
                true
            }
        } catch (ex: VelvezaConnectionException) {
            ConnectionResult.Fail(ex.mErrorCode, ex.message)
        } catch (ex: CancellationException) {
            ConnectionResult.Fail(9014, "Exception:$ex")
        } catch (ex: SocketTimeoutException) {
            ConnectionResult.Fail(9000, "Exception:$ex")
        }catch (ex: UnknownHostException) {
            ConnectionResult.Fail(9000, "Exception:$ex")
        }catch (ex: ConnectException) {
            ConnectionResult.Fail(9000, "Exception:$ex")
        } catch (ex: Exception) {
            ConnectionResult.Fail(
                9013,
                "Exception:$ex"
            )
        }
    }
}
