/*
 * Declares Retrofit suspend calls for NAS identify, login, session and app-access requests, each
 * returning the raw Response<ResponseBody> for the caller to check and parse. Most methods select
 * the operation with an act query or field that defaults to a constant. Session calls take a sid
 * that the caller must supply, and nothing here stores it.
 */
package com.velveza.libraryasustorlogin.cgi

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LoginServiceKt {
    companion object {
        const val EZ_CONNECT_SERVER_URL = "https://nasapi.example/v2/ez_connect/"
        const val LOGIN_CGI = "portal/apis/login.cgi"
        const val APP_CENTRAL_CGI = "portal/apis/appCentral/appcentral.cgi"
        const val APP_CENTRAL_PRIVILEGE_CGI = "portal/apis/appCentral/privilege.cgi"

        const val IDENTIFY = "identify"
        const val LOGIN = "login"
        const val LOGOUT = "logout"
        const val REVIVE = "revive"
        const val CHK_APP_ACCESSIBLE = "chk-app-accessible"
        const val CHECK_STATUS = "check-status"


        const val KEY_MESSAGE = "message"
        const val KEY_ACCOUNT = "account"
        const val KEY_PASSWORD = "password"
        const val KEY_VERIFYCODE = "verifycode"
        const val KEY_STAY = "stay"
        const val KEY_SID = "sid"
        const val KEY_ACT = "act"
        const val KEY_PASSPORT = "passport"
        const val KEY_TWO_STEP_AUTH = "two-step-auth"
        const val KEY_APP = "app"
        const val KEY_NAME = "name"
    }

    /**
     * The cloudId path is resolved against the Retrofit base URL. Since it is not marked encoded,
     * a slash inside it is escaped and the value stays one path segment.
     */
    @GET("{cloudId}")
    suspend fun connectToNasApiServer(@Path("cloudId") cloudId: String) : Response<ResponseBody>

    /**
     * Because the act default comes before message, callers keep it by naming arguments, e.g.
     * checkNas(message = m) sends act=identify&message=m.
     */
    @GET(LOGIN_CGI)
    suspend fun checkNas(
        @Query(KEY_ACT) act: String = IDENTIFY,
        @Query(KEY_MESSAGE) message: String
    ) : Response<ResponseBody>

    @GET(LOGIN_CGI)
    suspend fun loginNas(
        @Query(KEY_ACT) act: String = LOGIN,
        @Query(KEY_ACCOUNT) account: String,
        @Query(KEY_PASSWORD) password: String,
        @Query(KEY_TWO_STEP_AUTH) twoStepAuth: String,
        @Query(KEY_VERIFYCODE) verifyCode: String,
        @Query(KEY_STAY) stay: String,
        @Query(KEY_PASSPORT) passport: String
    ) : Response<ResponseBody>

    /**
     * Takes the same fields as loginNas but sends them form-encoded in the body. Retrofit skips
     * null fields, so a null argument is left out rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST(LOGIN_CGI)
    suspend fun loginNasPost(
        @Field(KEY_ACT) act: String? = LOGIN,
        @Field(KEY_ACCOUNT) account: String?,
        @Field(KEY_PASSWORD) password: String?,
        @Field(KEY_TWO_STEP_AUTH) twoStepAuth: String?,
        @Field(KEY_VERIFYCODE) verifyCode: String?,
        @Field(KEY_STAY) stay: String?,
        @Field(KEY_PASSPORT) passport: String?
    ) : Response<ResponseBody>

    /**
     * A null sId drops the sid parameter, which leaves only act=revive in the query.
     */
    @GET(LOGIN_CGI)
    suspend fun reviveSession(
        @Query(KEY_ACT) act: String = REVIVE,
        @Query(KEY_SID) sId: String?
    ) : Response<ResponseBody>

    @GET(LOGIN_CGI)
    suspend fun logoutNas(
        @Query(KEY_ACT) act: String = LOGOUT,
        @Query(KEY_SID) sid: String?
    ) : Response<ResponseBody>

    /**
     * Here sid is required, while a null appName omits the app parameter.
     */
    @GET(APP_CENTRAL_PRIVILEGE_CGI)
    suspend fun checkUserAuthorized(
        @Query(KEY_ACT) act: String = CHK_APP_ACCESSIBLE,
        @Query(KEY_SID) sid: String,
        @Query(KEY_APP) appName: String?
    ) : Response<ResponseBody>

    @GET(APP_CENTRAL_CGI)
    suspend fun checkAppInstalled(
        @Query(KEY_ACT) act: String = CHECK_STATUS,
        @Query(KEY_SID) sid: String,
        @Query(KEY_NAME) name: String?
    ) : Response<ResponseBody>
}
