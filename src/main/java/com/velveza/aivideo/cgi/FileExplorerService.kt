/*
 * Describes a Retrofit suspend GET that fetches one file from the file-explorer CGI, passing
 * session, directory and file name as query parameters.
 */
package com.velveza.aivideo.cgi

import com.velveza.aivideo.base.BaseRequestService
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Streaming

interface FileExplorerService: BaseRequestService {
    @GET(CGI_EXPLORER_DOWNLOAD)
    @Streaming
    suspend fun download(
        @Query("act") act: String = "download",
        @Query("sid") sid: String,
        @Query("path") path: String,
        @Query("file") file: String,
        @Query("total") total: String = "1",
        @Query("mod_cntype") type: String = "0",
        @Header("range") range: String
    ): Response<ResponseBody>


    companion object {
        const val CGI_EXPLORER_DOWNLOAD = "portal/apis/fileExplorer/download.cgi"
    }
}
