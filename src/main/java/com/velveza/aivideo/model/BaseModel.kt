/*
 * An open base class whose protected suspend helpers turn a key-value map into a text/plain POST
 * body with UtilTool.buildPostBody, get one endpoint interface from RetrofitFactory and call its
 * request method. Each helper returns the raw Response<ResponseBody>, so status checks and parsing
 * are left to the subclass, which can use the shared lazy Gson. The six helpers differ only in the
 * service interface they target, plus an optional server URL for auth.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.base.BaseRequestService
import com.velveza.aivideo.cgi.AuthService
import com.velveza.aivideo.cgi.ConverterService
import com.velveza.aivideo.cgi.EventService
import com.velveza.aivideo.cgi.IndexService
import com.velveza.aivideo.cgi.StreamService
import com.velveza.aivideo.cgi.SystemService
import com.velveza.aivideo.utilities.RetrofitFactory
import com.velveza.aivideo.utilities.UtilTool
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response

open class BaseModel {

    /**
     * Created on first access and then reused by every helper call on the same instance; internal
     * keeps it visible only within this module.
     */
    internal val mGson: Gson by lazy { Gson() }

    protected suspend fun <K, V> getIndexResponse(map: HashMap<K, V>): Response<ResponseBody> {
        val request = UtilTool.instance.buildPostBody(map)
        // The built string is sent as text/plain rather than as a JSON media type.
        val requestBody: RequestBody = request.toRequestBody("text/plain".toMediaType())
        // The base URL comes from BaseRequestService.formatBaseUrl() each time this helper runs.
        return RetrofitFactory.createRetrofit(
            BaseRequestService.formatBaseUrl(),
            IndexService::class.java
        ).request(requestBody)
    }

    protected suspend fun <K, V> getSystemResponse(map: HashMap<K, V>): Response<ResponseBody> {
        val request = UtilTool.instance.buildPostBody(map)
        val requestBody: RequestBody = request.toRequestBody("text/plain".toMediaType())
        return RetrofitFactory.createRetrofit(
            BaseRequestService.formatBaseUrl(),
            SystemService::class.java
        ).request(requestBody)
    }

    protected suspend fun <K, V> getConvertResponse(map: HashMap<K, V>): Response<ResponseBody> {
        val request = UtilTool.instance.buildPostBody(map)
        val requestBody: RequestBody = request.toRequestBody("text/plain".toMediaType())
        return RetrofitFactory.createRetrofit(
            BaseRequestService.formatBaseUrl(),
            ConverterService::class.java
        ).request(requestBody)
    }

    protected suspend fun <K, V> getEventResponse(map: HashMap<K, V>): Response<ResponseBody> {
        val request = UtilTool.instance.buildPostBody(map)
        val requestBody: RequestBody = request.toRequestBody("text/plain".toMediaType())
        return RetrofitFactory.createRetrofit(
            BaseRequestService.formatBaseUrl(),
            EventService::class.java
        ).request(requestBody)
    }

    protected suspend fun <K, V> getStreamResponse(map: HashMap<K, V>): Response<ResponseBody> {
        val request = UtilTool.instance.buildPostBody(map)
        val requestBody: RequestBody = request.toRequestBody("text/plain".toMediaType())
        return RetrofitFactory.createRetrofit(
            BaseRequestService.formatBaseUrl(),
            StreamService::class.java
        ).request(requestBody)
    }

    /**
     * When serverUrl is null, the call falls back to formatBaseUrl(). For example,
     * getAuthResponse(map) goes to the default base URL, while getAuthResponse(map, other) sends
     * only this auth call to other.
     */
    protected suspend fun <K, V> getAuthResponse(map: HashMap<K, V>, serverUrl: String? = null): Response<ResponseBody> {
        val request = UtilTool.instance.buildPostBody(map)
        val requestBody: RequestBody = request.toRequestBody("text/plain".toMediaType())
        return RetrofitFactory.createRetrofit(
            serverUrl ?: BaseRequestService.formatBaseUrl(),
            AuthService::class.java
        ).request(requestBody)
    }
}
