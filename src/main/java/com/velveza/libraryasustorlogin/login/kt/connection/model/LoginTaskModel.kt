/*
 * Logs in to a NAS over Retrofit and turns the reply into an updated login record plus a
 * device-info record. loginNas builds an OkHttp client that does not follow redirects and rewrites
 * the User-Agent, then posts the login fields. On a 3xx reply it calls itself again with a base
 * address cut from the Location header. Any other reply goes to ResponseParserTool.parse: its
 * failure branch writes a held password back through PasswordManager, and its success branch fills
 * the passed entity in place.
 */
package com.velveza.libraryasustorlogin.login.kt.connection.model

import android.content.Context

import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.libraryasustorlogin.cgi.LoginServiceKt
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.NasInfo
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.utilities.ParsingTool
import com.velveza.libraryasustorlogin.utilities.login.RetrofitFactory
import com.velveza.libraryasustorlogin.utilities.UtilTool
import com.google.gson.Gson

class LoginTaskModel {
    private val mTag = LoginTaskModel::class.java.simpleName

    /**
     * Suspends for the login call and returns either a Fail or the entity paired with a new
     * NasInfoEntity; the entity itself is changed, so the caller's object carries the results too.
     */
    suspend fun loginNas(
        context: Context, url: String, params: Map<String, String?>, entity: NasLoginInfoEntity
    ): ConnectionResult<Pair<NasLoginInfoEntity, NasInfoEntity>> {
        val webServer = url
        val okHttpBuilder = RetrofitFactory.defineOkHttpClientBuilder()

        // Do not follow redirect
        okHttpBuilder.followRedirects(false)
        // Swaps the User-Agent on every request for the two-step ID, and removing it first leaves
        // one such header instead of two.
        okHttpBuilder.addInterceptor { chain ->
            chain.proceed(
                chain.request().newBuilder().removeHeader("User-Agent").addHeader(
                    "User-Agent", UtilTool.getTwoStepUserAgentID(context)
                ).build()
            )
        }
        val retrofit = RetrofitFactory.createRetrofit(
            webServer, LoginServiceKt::class.java, okHttpBuilder.build()
        )
        // Each field is looked up by key in params, so a missing key passes null to the service.
        val response = retrofit.loginNasPost(
            params["act"],
            params["account"],
            params["password"],
            params["two-step-auth"],
            params["verifycode"],
            params["stay"],
            params["passport"]
        )

        // Integer division groups status codes by hundreds: 302 / 100 = 3 but 200 / 100 = 2.
        // Redirects only reach this branch because the client above does not follow them.
        if (response.code() / 100 == 3) {
            LogTool.d(mTag, "Response code 3xx, do redirect")
            val redirectUrl = response.headers()["Location"]
                ?: return ConnectionResult.Fail(9001, "redirectUrl is null")
            // Everything before "portal/" becomes the new base address, so the login restarts at
            // that server root; a Location without it fails with 9001, like a missing header.
            val portalIndex = redirectUrl.indexOf("portal/")
            if (portalIndex < 0) return ConnectionResult.Fail(9001, "redirectUrl is invalid")
            // Set before recursing so the caller can tell the final address came from a redirect;
            // each further 3xx recurses again.
            entity.isRedirect = true
            return loginNas(
                context, redirectUrl.substring(0, portalIndex), params, entity
            )
        } else {
            // The first lambda handles a failed reply by writing any held tmpPassword back under
            // the entity's hostId and account, then returning the code and message as Fail; the
            // second builds the success value from the parsed reply object.
            return ResponseParserTool.parse(
                response,
                { responseCode, responseMessage ->
                    PasswordManager.getInstance(context).restoreTmpPassword(entity.hostId, entity.account)
                    ConnectionResult.Fail(responseCode, responseMessage)
                },
                {
                    // This runs before hostId is overwritten below. An empty hostId means no
                    // credential can be stored for it yet, so the password sent in params is kept;
                    // otherwise the stored one for the current hostId and account is read.
                    if (entity.hostId.isEmpty()) {
                        entity.password = params["password"]
                    } else {
                        entity.password =
                            PasswordManager.getInstance(context).fetchCredential(entity.hostId, entity.account)
                    }
                    // From here on the entity carries the server's hostid, which nasInfo copies
                    // below.
                    entity.hostId = it.optString("hostid")
                    entity.ipUrl = webServer
                    entity.sid = it.optString("sid")
                    // An empty or absent passport in the reply keeps the value the entity already
                    // had.
                    val passport = it.optString("passport", "")
                    entity.passport = passport.ifEmpty { entity.passport }
                    // The defaults differ: a reply without canwow reads as "false", but one
                    // without canwol reads as "true".
                    entity.enableWow = it.optString("canwow", "false")
                    entity.enableWol = it.optString("canwol", "true")
                    entity.serial = it.optString("serial")
                    entity.serverName = it.optString("hostname")

                    it.optJSONArray("netif")?.let { netifArray ->
                        val ipArray = arrayOfNulls<String>(netifArray.length())
                        val macArray = arrayOfNulls<String>(netifArray.length())
                        for (i in 0 until netifArray.length()) {
                            val lan = netifArray.getJSONObject(i)
                            ipArray[i] = lan.optString("IP")
                            macArray[i] = lan.optString("MAC")
                        }
                        entity.ipArray = ParsingTool.convertArrayToString(ipArray)
                        entity.macArray = ParsingTool.convertArrayToString(macArray)
                    }
                    // The identify fields stay unchanged when the reply has no identify object.
                    it.optJSONObject("identify")?.let { identify ->
                        entity.identifyMessage = identify.optString("message")
                        entity.identifyPassport = identify.optString("result")
                    }

                    // Platform flags are kept as strings, and only isadministrators and
                    // isAdminGroup get fallback values. They are stored as Gson JSON in
                    // nasInfo.data.
                    val platformInfo = NasInfo().apply {
                        isAdministrators = it.optString("isadministrators", "false")
                        isAdminGroup = it.optString("isAdminGroup", "0")
                        platform = it.optString("platform")
                        model = it.optString("model")
                        osBit = it.optString("osbit")
                        chassis = it.optString("chassis")
                        hasLcm = it.optString("haslcm")
                        hasLastState = it.optString("haslaststate")
                        hasMyArchive = it.optString("hasmyarchive")
                        hasOtBackup = it.optString("hasotbackup")
                        canHotPlug = it.optString("canhotplug")
                        canSuspend = it.optString("cansuspend")
                        sataPort = it.optString("sataport")
                        sataBay = it.optString("satabay")
                        lanPort = it.optString("lanport")
                        isFromLocal = it.optString("isfromlocal")
                        hasWorm = it.optString("hasworm")
                    }
                    val nasInfo = NasInfoEntity().apply {
                        account = entity.account
                        hostId = entity.hostId
                        version = it.optString("version")
                        data = Gson().toJson(platformInfo)
                    }
                    Pair(entity, nasInfo)
                })
        }
    }
}
