/*
 * Builds Retrofit service proxies on top of OkHttp clients derived from one lazily created base
 * client. Each derived client gets a user-or-system trust manager, host checks delegated to
 * VelvezaSSLSocketFactory, and a shared connection pool. API clients take their timeout from the
 * current login strategy's priority. They also carry an interceptor that sets a browser-style
 * User-Agent and turns thrown exceptions into synthetic JSON responses. The client from
 * defineGlideOkHttpClient uses fixed 30-second timeouts, no interceptor and a pool of its own.
 */
package com.velveza.aivideo.utilities

import com.velveza.libraryasustorlogin.utilities.VelvezaSSLSocketFactory
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider

import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    /**
     * Both values are seconds; EXTENDED_TIMEOUT also sets how long idle pooled connections are
     * kept alive.
     */
    private const val DEFAULT_TIMEOUT = 60
    private const val EXTENDED_TIMEOUT = 300

    object VelvezaOkHttpClient {
        /**
         * Base client for every client built here; newBuilder copies its settings, and each
         * builder below overrides timeouts, TLS and pool.
         */
        val instance: OkHttpClient by lazy { OkHttpClient() }
    }

    /**
     * Shared by every client from defineOkHttpClient, so all Retrofit services reuse up to 5 idle
     * connections, each kept for 300 s.
     */
    private val mConnectionPool = ConnectionPool(
        maxIdleConnections = 5,
        keepAliveDuration = EXTENDED_TIMEOUT.toLong(),
        timeUnit = TimeUnit.SECONDS
    )
    /**
     * Kept apart from mConnectionPool, so idle connections of the image client are counted and
     * evicted separately from API connections.
     */
    private val mGlidePool = ConnectionPool(
        maxIdleConnections = 5,
        keepAliveDuration = EXTENDED_TIMEOUT.toLong(),
        timeUnit = TimeUnit.SECONDS
    )

    /**
     * Each call builds a new OkHttpClient and Retrofit instance, and the default timeout is
     * evaluated per call; for example, a strategy of priority 3 gives 300 s and no strategy gives
     * 60 s.
     */
    fun <T> createRetrofit(baseUrl: String, service: Class<T>, timeout: Int = getTimeout()): T {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(defineOkHttpClient(timeout))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }

    fun defineGlideOkHttpClient(): OkHttpClient {
        val trustManager: X509TrustManager = VelvezaSSLSocketFactory.UserOrSystemTrustManager()
        // createSSLSocketFactory returns a nullable factory, and the !! below makes building the
        // client throw if it is null.
        val sslSocketFactory: SSLSocketFactory? = VelvezaSSLSocketFactory.createSSLSocketFactory(trustManager)
        return VelvezaOkHttpClient.instance.newBuilder()
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .sslSocketFactory(sslSocketFactory!!, trustManager)
            .hostnameVerifier { host, session -> VelvezaSSLSocketFactory.verifyHost(host, session) }
            .connectionPool(mGlidePool)
            .build()
    }

    private fun defineOkHttpClient(timeout: Int): OkHttpClient {
        val trustManager: X509TrustManager = VelvezaSSLSocketFactory.UserOrSystemTrustManager()
        val sslSocketFactory: SSLSocketFactory? = VelvezaSSLSocketFactory.createSSLSocketFactory(trustManager)
        return VelvezaOkHttpClient.instance.newBuilder()
            .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .addInterceptor(UserAgentInterceptor())
            .sslSocketFactory(sslSocketFactory!!, trustManager)
            .hostnameVerifier { host, session -> VelvezaSSLSocketFactory.verifyHost(host, session) }
            .connectionPool(mConnectionPool)
            .build()
    }

    // Login strategies of priority 3 and above get the extended timeout
    private fun getTimeout(): Int {
        // A null strategy or a null priority falls through to the run block; priority 2 gives 60,
        // priority 3 or more gives 300.
        LoginInfoProvider.mStrategy?.priority?.let { priority ->
            return if (priority >= 3) {
                EXTENDED_TIMEOUT
            } else {
                DEFAULT_TIMEOUT
            }
        } ?: run {
            return DEFAULT_TIMEOUT
        }
    }

    class UserAgentInterceptor : Interceptor {
        /**
         * Computed once per interceptor instance from the device model and the first supported
         * ABI.
         */
        private val mUserAgent = "Mozilla/5.0 (${android.os.Build.MODEL}; Android; ${android.os.Build.SUPPORTED_ABIS[0]}) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/95.0.4638.54 Safari/537.36"

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request().newBuilder()
                .header("User-Agent", mUserAgent)
                .build()
            // Callers receive a Response instead of an exception; with codes outside 200..299,
            // Retrofit reports it as unsuccessful and the JSON sits in the error body.
            // SSLHandshakeException must be caught first because it is also an Exception.
            return try {
                chain.proceed(request)
            } catch (e: SSLHandshakeException) {
                Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(9020)
                    .message(e.message ?: "unable to proceed request!")
                    .body(buildExceptionBody(9020, e))
                    .build()
            } catch (e: Exception) {
                Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(9000)
                    .message(e.message ?: "unable to proceed request!")
                    .body(buildExceptionBody(e = e))
                    .build()
            }
        }
    }

    /**
     * Produces a body such as {"ret":9020,"error_msg":"..."}, so the code appears both as the HTTP
     * status and in the JSON.
     */
    private fun buildExceptionBody(errorCode: Int = 9000, e: Exception): ResponseBody {
        val jsonBodyInString = JSONObject().apply {
            put("ret", errorCode)
            put("error_msg", e.message ?: "unable to proceed request!")
        }.toString()
        return jsonBodyInString.toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull())

    }
}
