package com.velveza.libraryasustorlogin.login.kt.connection.model

import com.google.gson.Gson
import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.libraryasustorlogin.cgi.LoginServiceKt
import com.velveza.libraryasustorlogin.login.bean.P2PObject
import com.velveza.libraryasustorlogin.utilities.login.RetrofitFactory

/**
 * Looks a cloud ID up on the EZ-Connect server, which answers how the NAS can be reached.
 */
class TunnelTaskModel {

    suspend fun connectToEzConnectServer(cloudId: String?): ConnectionResult<P2PObject> {
        val service = RetrofitFactory.createRetrofit(ezConnectServerUrl, LoginServiceKt::class.java)
        val response = service.connectToNasApiServer(cloudId ?: "")
        return ResponseParserTool.parseNonStandardResponse(response) { json ->
            Gson().fromJson(json.toString(), P2PObject::class.java)
        }
    }

    companion object {
        /**
         * Base URL of the EZ-Connect lookup; a setting so that another server can stand in.
         */
        @JvmStatic
        var ezConnectServerUrl: String = LoginServiceKt.EZ_CONNECT_SERVER_URL
    }
}
