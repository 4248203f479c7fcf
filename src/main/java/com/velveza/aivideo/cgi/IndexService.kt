/*
 * Retrofit interface whose suspend calls POST a caller-built RequestBody to api/index, resolved
 * against the base URL, and return the unparsed Response.
 */
package com.velveza.aivideo.cgi

import com.velveza.aivideo.base.BaseRequestService
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface IndexService: BaseRequestService {
    @POST(CGI_INDEX)
    suspend fun request(@Body body: RequestBody): Response<ResponseBody>

    /**
     * Same endpoint; the nullable body type makes callers handle a reply with no body.
     */
    @POST(CGI_INDEX)
    suspend fun suspendableRequest(@Body body: RequestBody): Response<ResponseBody?>

    companion object {
        const val CGI_INDEX = "api/index"
    }
}
