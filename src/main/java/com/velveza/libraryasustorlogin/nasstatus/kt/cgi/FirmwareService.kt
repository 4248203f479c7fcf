/*
 * Declares two Retrofit calls against the same firmware-status CGI that differ only in their
 * default act value, and each call needs the session id. PHASE, PROGRESS and REQUESTER are public
 * so that AdmUpdateStatus can use them as JSON keys.
 */
package com.velveza.libraryasustorlogin.nasstatus.kt.cgi

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FirmwareService {
    companion object {
        private const val FIRMWARE_STATUS_CGI = "portal/apis/settings/firmwarestatus.cgi"
        private const val ACT = "act"
        private const val ACT_GET_UPDATING_STATUS = "get_updating_status"
        private const val ACT_RESET_UPDATING_STATUS = "reset_updating_status"
        private const val SID = "sid"

        const val PROGRESS = "progress";
        const val PHASE = "phase"
        const val REQUESTER = "requester"
    }

    @GET(FIRMWARE_STATUS_CGI)
    suspend fun getUpdatingStatus(
        @Query(ACT) act: String = ACT_GET_UPDATING_STATUS,
        @Query(SID) sid: String
    ): Response<ResponseBody>

    /**
     * This uses the same path as getUpdatingStatus, so passing act explicitly decides which of the
     * two actions actually runs.
     */
    @GET(FIRMWARE_STATUS_CGI)
    suspend fun resetUpdatingStatus(
        @Query(ACT) act: String = ACT_RESET_UPDATING_STATUS,
        @Query(SID) sid: String
    ): Response<ResponseBody>
}
