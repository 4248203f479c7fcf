/*
 * Retrofit interface with one suspend call that POSTs a caller-built RequestBody to api/system and
 * returns the unparsed Response, status and all.
 */
package com.velveza.aivideo.cgi

import com.velveza.aivideo.base.BaseRequestService
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SystemService: BaseRequestService {
    @POST(CGI_SYSTEM)
    suspend fun request(@Body body: RequestBody): Response<ResponseBody>


    companion object {
        const val CGI_SYSTEM = "api/system"
    }
}
