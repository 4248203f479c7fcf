/*
 * Retrofit service with one suspend GET to the login CGI. It sends act=revive by default plus the
 * given sid and returns the raw HTTP response without reading its body.
 */
package com.velveza.library.asustorfileaccess.kt.multiple.login

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface AdmService {
    @GET(LOGIN_CGI)
    suspend fun revive(
        @Query(ACT) act: String = REVIVE,
        @Query(SID) sid: String
    ): Response<ResponseBody>

    companion object {
        private const val LOGIN_CGI = "/portal/apis/login.cgi"
        private const val ACT = "act"
        private const val REVIVE = "revive"
        private const val SID = "sid"
    }
}
