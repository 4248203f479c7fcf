/*
 * Declares suspend Retrofit calls that read NAS settings through several settings CGI paths and
 * post to the network CGI, each returning the raw Response<ResponseBody>. The read calls are GET
 * requests keyed by an act value that has a default, plus a required sid query parameter that the
 * caller supplies. getDdns and getWanIp use the same CGI and differ only in act.
 */
package com.velveza.libraryasustorlogin.cgi

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SettingsService {
    companion object {
        const val SETTING_CLOUD_ID_CGI = "portal/apis/settings/cloudid.cgi"
        const val SETTING_DDNS_CGI = "portal/apis/settings/ddns.cgi"
        const val SETTING_WOW_CGI = "portal/apis/settings/wow.cgi"
        const val SETTING_GENERAL_CGI = "portal/apis/settings/general.cgi"
        const val SETTING_NETWORK_CGI = "portal/apis/settings/network.cgi"

        const val KEY_ACT = "act"
        const val KEY_SID = "sid"
        const val KEY_TAB = "tab"
        const val GET_CLOUD_ID = "get_cloud_id"
        const val CHECK_AVAIL = "check_avail"
        const val WAN_IP = "wan_ip"
        const val KEY_SECT_NAME = "SectName"
        const val ETHERNET = "Ethernet"
        const val GET = "get"
        const val WOW = "wow"
        const val GENERAL = "General"
    }

    @GET(SETTING_CLOUD_ID_CGI)
    suspend fun getCloudId(
        @Query(KEY_ACT) act: String = GET_CLOUD_ID,
        @Query(KEY_SID) sid: String
    ) : Response<ResponseBody>

    @GET(SETTING_DDNS_CGI)
    suspend fun getDdns(
        @Query(KEY_ACT) act: String = CHECK_AVAIL,
        @Query(KEY_SID) sid: String,
    ) : Response<ResponseBody>

    @GET(SETTING_DDNS_CGI)
    suspend fun getWanIp(
        @Query(KEY_ACT) act: String = WAN_IP,
        @Query(KEY_SID) sid: String,
    ) : Response<ResponseBody>

    /**
     * Both act and tab have defaults, so getWow(sid = s) sends act=get&sid=s&tab=wow.
     */
    @GET(SETTING_WOW_CGI)
    suspend fun getWow(
        @Query(KEY_ACT) act: String = GET,
        @Query(KEY_SID) sid: String,
        @Query(KEY_TAB) tab: String = WOW
    ) : Response<ResponseBody>

    @GET(SETTING_GENERAL_CGI)
    suspend fun getGeneral(
        @Query(KEY_ACT) act: String = GET,
        @Query(KEY_SID) sid: String
    ) : Response<ResponseBody>

    /**
     * Posts a body the caller builds, unchanged and with no act or sid query added. Its content
     * type comes from the RequestBody's media type, so the caller must encode whatever the network
     * CGI expects.
     */
    @POST(SETTING_NETWORK_CGI)
    suspend fun request(
        @Body body: RequestBody
    ): Response<ResponseBody>
}
