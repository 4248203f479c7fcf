/*
 * Builds OkHttp clients and Retrofit services for HTTPS traffic. Every client is derived from one
 * lazily created base OkHttpClient through newBuilder and gets a fresh trust manager and SSL
 * socket factory from VelvezaSSLSocketFactory, together with its host check. Each client is bound
 * to one of five connection pools, one per kind of traffic, so idle connections are never reused
 * across kinds. The session-revive, upload, share and backup functions return an unbuilt builder
 * that callers can extend, while the download function returns a finished client. createRetrofit
 * wraps any client into a service that parses with Gson.
 */
package com.velveza.library.asustorfileaccess.kt.utilites

import com.velveza.library.asustorfileaccess.cgi.ProgressResponseBodyDownload
import com.velveza.libraryasustorlogin.utilities.VelvezaSSLSocketFactory

import java.util.concurrent.TimeUnit


import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {

    /**
     * Each pool keeps at most 5 idle connections and evicts each one after 300 seconds idle.
     */
    private val uploadConnectionPool = ConnectionPool(5, 300, TimeUnit.SECONDS)
    private val shareConnectionPool = ConnectionPool(5, 300, TimeUnit.SECONDS)
    private val backupConnectionPool = ConnectionPool(5, 300, TimeUnit.SECONDS)
    private val downloadConnectionPool = ConnectionPool(5, 300, TimeUnit.SECONDS)
    private val sessionRevivePool = ConnectionPool(5, 300, TimeUnit.SECONDS)

    /**
     * Builders made with newBuilder share this base client's dispatcher and other components, and
     * only override the settings each function sets.
     */
    private val httpClient by lazy {
        OkHttpClient()
    }

    /**
     * Retrofit requires a baseUrl that has path segments to end with '/', and throws
     * IllegalArgumentException otherwise.
     */
    fun <T> createRetrofit(baseUrl: String, service: Class<T>, httpClient: OkHttpClient) = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(service)

    /**
     * Uses a short 10-second default for the read, write and connect timeouts on the
     * session-revive pool.
     */
    fun getSessionReviveHttpClientBuilder(timeout: Int = 10): OkHttpClient.Builder {
        val trustManager = VelvezaSSLSocketFactory.UserOrSystemTrustManager()
        // The same trust manager is passed alongside the socket factory so OkHttp can check
        // certificate chains with it. Both are recreated on every call.
        val sslSocketFactory = VelvezaSSLSocketFactory.createSSLSocketFactory(trustManager)

        return httpClient.newBuilder()
                .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .sslSocketFactory(sslSocketFactory, trustManager)
                .hostnameVerifier { host, session -> VelvezaSSLSocketFactory.verifyHost(host, session) }
                .connectionPool(sessionRevivePool)
    }

    /**
     * The upload, share and backup builders differ only in their pool, and each defaults to
     * 60-second timeouts.
     */
    fun getUploadHttpClientBuilder(timeout: Int = 60): OkHttpClient.Builder {
        val trustManager = VelvezaSSLSocketFactory.UserOrSystemTrustManager()
        val sslSocketFactory = VelvezaSSLSocketFactory.createSSLSocketFactory(trustManager)

        return httpClient.newBuilder()
                .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .sslSocketFactory(sslSocketFactory, trustManager)
                .hostnameVerifier { host, session -> VelvezaSSLSocketFactory.verifyHost(host, session) }
                .connectionPool(uploadConnectionPool)
    }

    fun getShareHttpClientBuilder(timeout: Int = 60): OkHttpClient.Builder {
        val trustManager = VelvezaSSLSocketFactory.UserOrSystemTrustManager()
        val sslSocketFactory = VelvezaSSLSocketFactory.createSSLSocketFactory(trustManager)

        return httpClient.newBuilder()
                .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .sslSocketFactory(sslSocketFactory, trustManager)
                .hostnameVerifier { host, session -> VelvezaSSLSocketFactory.verifyHost(host, session) }
                .connectionPool(shareConnectionPool)
    }

    fun getBackupHttpClientBuilder(timeout: Int = 60): OkHttpClient.Builder {
        val trustManager = VelvezaSSLSocketFactory.UserOrSystemTrustManager()
        val sslSocketFactory = VelvezaSSLSocketFactory.createSSLSocketFactory(trustManager)

        return httpClient.newBuilder()
                .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .sslSocketFactory(sslSocketFactory, trustManager)
                .hostnameVerifier { host, session -> VelvezaSSLSocketFactory.verifyHost(host, session) }
                .connectionPool(backupConnectionPool)
    }

    /**
     * Download timeouts are fixed: 20 seconds to connect, none for writes (0 disables it in
     * OkHttp), and 5 minutes for reads.
     */
    fun defineProgressDownloadClient(progressListener: ProgressResponseBodyDownload.OnProgressListener?): OkHttpClient {
        val trustManager = VelvezaSSLSocketFactory.UserOrSystemTrustManager()
        val sslSocketFactory = VelvezaSSLSocketFactory.createSSLSocketFactory(trustManager)

        return httpClient.newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.MINUTES)
                .sslSocketFactory(sslSocketFactory, trustManager)
                .hostnameVerifier { host, session -> VelvezaSSLSocketFactory.verifyHost(host, session) }
                .addInterceptor { chain ->
                    if (progressListener == null) {
                        // Without a listener the response passes through unchanged. Otherwise its
                        // body is wrapped so that reading it reports progress to the listener.
                        chain.proceed(chain.request())
                    } else {
                        //攔截
                        val originalResponse = chain.proceed(chain.request())
                        //包装响应体并返回
                        originalResponse.newBuilder()
                                .body(ProgressResponseBodyDownload(originalResponse.body!!, progressListener))
                                .build()
                    }
                }
                .connectionPool(downloadConnectionPool)
                .build()
    }
}
