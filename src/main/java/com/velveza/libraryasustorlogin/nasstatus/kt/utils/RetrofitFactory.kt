/*
 * Builds Retrofit service proxies that parse JSON with Gson over OkHttp clients derived from one
 * lazily created base client. Each createRetrofit call makes a fresh client that uses the given
 * timeout in seconds for read, write and connect, and adds a custom TLS trust manager and host
 * check. All of these clients share one connection pool. With no timeout passed, the current login
 * strategy decides: priority 3 or above gets 300 seconds, and anything else, including no
 * strategy, gets 60.
 */
package com.velveza.libraryasustorlogin.nasstatus.kt.utils

import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.utilities.VelvezaSSLSocketFactory
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider

import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLSession
import javax.net.ssl.X509TrustManager

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    private const val DEFAULT_TIMEOUT = 60
    private const val EXTENDED_TIMEOUT = 5 * 60
    /**
     * Shared by every client built here, keeping up to 5 idle connections alive for 5 minutes
     * each.
     */
    private val mConnectionPool = ConnectionPool(5, (5 * 60).toLong(), TimeUnit.SECONDS)


    fun <T> createRetrofit(baseUrl: String, service: Class<T>, timeout: Int = getTimeout()): T {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(defineOkHttpClient(timeout))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }

    private fun defineOkHttpClient(timeout: Int): OkHttpClient {
        val trustManager: X509TrustManager = VelvezaSSLSocketFactory.UserOrSystemTrustManager()
        val sslSocketFactory = VelvezaSSLSocketFactory.createSSLSocketFactory(trustManager)
        // newBuilder starts from the base client's settings, so each call only overrides timeouts,
        // TLS and the pool.
        return VelvezaOkHttpClient.instance.newBuilder()
            .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .sslSocketFactory(sslSocketFactory!!, trustManager)
            .hostnameVerifier { host: String, session: SSLSession -> VelvezaSSLSocketFactory.verifyHost(host, session) }
            .connectionPool(mConnectionPool)
            .build()
    }

    private fun getTimeout(): Int {
        val strategy: LoginStrategy? = LoginInfoProvider.mStrategy
        return if (strategy != null && strategy.priority >= 3) EXTENDED_TIMEOUT else DEFAULT_TIMEOUT
    }

    object VelvezaOkHttpClient {
        val instance: OkHttpClient by lazy {
            OkHttpClient()
        }
    }
}
