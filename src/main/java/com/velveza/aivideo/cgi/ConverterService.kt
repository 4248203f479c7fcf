/*
 * Retrofit service that posts a request body to the converter endpoint as a suspending call and
 * returns the raw, unparsed response.
 */
package com.velveza.aivideo.cgi

import com.velveza.aivideo.base.BaseRequestService
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ConverterService : BaseRequestService {

    companion object {
        internal const val CGI_CONVERTER = "api/converter"
    }

    @POST(CGI_CONVERTER)
    suspend fun request(@Body body: RequestBody): Response<ResponseBody>
}
