/*
 * Declares the Retrofit call for the NAS event CGI and the key names shared with its readers. The
 * private constants build the URL and query names, and the public ones name JSON fields read by
 * EventStatusResponse and NasRemoveVolumeModel.
 */
package com.velveza.libraryasustorlogin.nasstatus.kt.cgi

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface EventService {
    companion object {
        private const val EVENT_CGI = "portal/apis/events.cgi"
        private const val ACT = "act"
        private const val ACT_LONG_POLLING = "longpolling"
        private const val SID = "sid"
        private const val TIMER = "timer"
        const val PROGRESS = "progress"
        const val MAINTENANCE = "maintenance"
        const val SHUT_DOWN = "shutdown"
        const val REBOOT = "reboot"
        const val HALT = "halt"
        const val SUSPEND = "suspend"
        const val ADM_UPDATE = "adm_update"
        const val REMOVE_VOLUME = "remove_volume"
        const val FUNCTION = "function"
        const val STAMP = "stamp"
    }

    /**
     * act defaults to the long-polling action, and Retrofit leaves a null timer or stamp out of
     * the query.
     */
    @GET(EVENT_CGI)
    suspend fun eventsLongPolling(
        @Query(ACT) act: String = ACT_LONG_POLLING,
        @Query(SID) sid: String,
        @Query(TIMER) timer: Int?,
        @Query(STAMP) stamp: String?
    ): Response<ResponseBody>
}
