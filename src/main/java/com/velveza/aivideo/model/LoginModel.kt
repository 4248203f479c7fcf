/*
 * Logs in with the stored session id and loads three server configs, keeping each parsed result in
 * a field on AiVideoApplication. auth sends an act=login request and stores the returned
 * AuthInfoModel. getConfig fetches one config type and, on success, calls itself with the next
 * type. A call with 1 therefore loads the converter, stream and index configs in that order. In
 * both methods, the parse block throws error 9000 when the response has no "msg" object.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.application.AiVideoApplication
import com.velveza.aivideo.cgi.AiVideoResponseParserTool
import com.velveza.aivideo.entities.config.AuthInfoModel
import com.velveza.aivideo.entities.config.ConverterConfigModel
import com.velveza.aivideo.entities.config.IndexConfigModel
import com.velveza.aivideo.entities.config.StreamConfigModel
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import org.json.JSONObject

class LoginModel : BaseModel() {
    suspend fun auth(url: String? = null): ConnectionResult<Boolean> {
        val params = HashMap<String, Any?>()
        params["act"] = "login"
        params["sid"] = LoginInfoProvider.instance.sid

        val response = getAuthResponse(params, url)
        return AiVideoResponseParserTool.parse(response) { msg: JSONObject ->
            val rspModelJson = msg.optJSONObject("msg") ?: throw VelvezaConnectionException(
                9000,
                "null msg"
            )
            val authInfoModel = mGson.fromJson(rspModelJson.toString(), AuthInfoModel::class.java)
            // The auth info is stored globally before the block reports true, so later code can
            // read it once auth succeeds.
            AiVideoApplication.authInfo = authInfoModel
            true
        }
    }

    suspend fun getConfig(configType: Int): ConnectionResult<Int> {
        val params = HashMap<String, Any?>()
        params["act"] = "get_config"
        params["sid"] = LoginInfoProvider.instance.sid
        // Any configType outside 1..3 maps to null and is rejected with 9009 before a request is
        // sent.
        val response = when (configType) {
            1 -> {
                getConvertResponse(params)
            }
            2 -> {
                getStreamResponse(params)
            }
            3 -> {
                getIndexResponse(params)
            }
            else -> {
                null
            }
        }
        if (response == null) {
            throw VelvezaConnectionException(9009, "wrong param")
        }

        val result = AiVideoResponseParserTool.parse(response) { msg: JSONObject ->
            val rspModelJson = msg.optJSONObject("msg") ?: throw VelvezaConnectionException(
                9000,
                "null msg"
            )
            parseConfigModel(configType, rspModelJson.toString())
            // The block returns configType itself, so the Success data names the step that just
            // finished.
            configType
        }
        // Each loaded config type continues with the next one: converter, stream, then index
        if (result is ConnectionResult.Success) {
            val nextConfigType = result.data
            // Example: getConfig(1) succeeds with 1 and calls getConfig(2), which then calls
            // getConfig(3). The innermost result travels back up, so the caller sees the first
            // failure in the chain, and configs loaded before it stay stored.
            return when (nextConfigType) {
                1 -> {
                    getConfig(2)
                }
                2 -> {
                    getConfig(3)
                }
                3 -> {
                    result
                }
                else -> {
                    throw VelvezaConnectionException(
                        9009,
                        "incorrect param"
                    )
                }
            }
        }
        // A failed step is returned as is, and the later config types are not requested.
        return result
    }

    /**
     * Each branch overwrites the matching global config with a fresh Gson object built from the
     * "msg" JSON.
     */
    private fun parseConfigModel(configType: Int, json: String) {
        when (configType) {
            1 -> {
                AiVideoApplication.converterConfig =
                    mGson.fromJson(json, ConverterConfigModel::class.java)
            }
            2 -> {
                AiVideoApplication.streamConfig =
                    mGson.fromJson(json, StreamConfigModel::class.java)
            }
            3 -> {
                AiVideoApplication.indexConfig = mGson.fromJson(json, IndexConfigModel::class.java)
            }
            else -> {
                throw VelvezaConnectionException(
                    9009,
                    "param incorrect"
                )
            }
        }
    }
}
