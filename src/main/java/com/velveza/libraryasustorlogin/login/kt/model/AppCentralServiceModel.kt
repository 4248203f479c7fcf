/*
 * Asks the NAS login service, using a saved login's session id, whether the user may use a named
 * app and whether that app is installed and enabled, and returns each answer as a
 * ConnectionResult. Both methods parse the reply with ResponseParserTool. A thrown
 * VelvezaConnectionException becomes a Fail with its own code, and any other Exception or Error
 * becomes Fail 8888. checkAppInstalled also writes the app's version and package into the entity
 * it is given.
 */
package com.velveza.libraryasustorlogin.login.kt.model

import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.libraryasustorlogin.cgi.LoginServiceKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.AppInstalledInfoData
import com.google.gson.Gson

class AppCentralServiceModel(val service: LoginServiceKt) {
    private val mGson: Gson by lazy { Gson() }

    suspend fun checkUserAuthorized(loginInfoEntity : NasLoginInfoEntity, name : String?) : ConnectionResult<Boolean>{
        var result : ConnectionResult<Boolean>
        try {
            var response = service.checkUserAuthorized(sid = loginInfoEntity.sid, appName = name)

            // Any error reply is rethrown as 9203 and caught below, so a refused request becomes
            // Fail(9203) whatever code the server sent.
            result = ResponseParserTool.parse(response, { errorCode, errorMsg ->
                throw VelvezaConnectionException(9203, "User not authorized")
            }) {json ->
                json.optBoolean("success")
            }
        } catch (e: VelvezaConnectionException) {
            result = ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            result = ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            result = ConnectionResult.Fail(8888, e.message)
        }

        if (result is ConnectionResult.Success) {
            if (result.data) {
                return result
            } else {
                // This throw sits outside the try, so a success reply whose flag is false reaches
                // the caller as an exception rather than as a Fail.
                throw VelvezaConnectionException(9203, "insufficient access rights")
            }
        } else if(result is ConnectionResult.Fail){
            return result
        } else {
            return ConnectionResult.Fail(9000, null)
        }
    }

    suspend fun checkAppInstalled(loginInfoEntity : NasLoginInfoEntity, name : String?) : ConnectionResult<AppInstalledInfoData>{
        var result : ConnectionResult<AppInstalledInfoData>
        try {
            var response = service.checkAppInstalled(sid = loginInfoEntity.sid, name = name)
            result = ResponseParserTool.parse(response) { json ->
                if (json.optBoolean("success")) {
                    var data = mGson.fromJson(json.toString(), AppInstalledInfoData::class.java)
                    data.authorized = true
                    // An empty item list counts as not installed (9205), even though the success
                    // flag was true.
                    if (data.items.isEmpty()) {
                        throw VelvezaConnectionException(9205, "App not installed")
                    } else {
                        // Only the first item is checked, and its enabled flag decides between
                        // updating the entity and failing with 9204.
                        val appInfo = data.items[0]
                        if (appInfo.enabled) {
                            loginInfoEntity.appVersion = appInfo.version
                            loginInfoEntity.nasAppPackage = appInfo.appPackage
                        } else {
                            throw VelvezaConnectionException(9204, "App not enabled")
                        }
                    }
                    data
                } else {
                    throw VelvezaConnectionException(9000, null)
                }
            }
        } catch (e: VelvezaConnectionException) {
            result = ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            result = ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            result = ConnectionResult.Fail(8888, e.message)
        }
        return result
    }

}
