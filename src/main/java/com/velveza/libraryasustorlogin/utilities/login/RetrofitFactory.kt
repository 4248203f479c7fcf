/*
 * Builds Retrofit service proxies that use Gson conversion over OkHttp clients derived from one
 * shared, lazily created base client. Each derived client installs the custom SSL socket factory,
 * its trust manager and the host verifier, and reuses a single connection pool. The default
 * timeout comes from the current login strategy's priority and is read each time a client is
 * built.
 */
package com.velveza.libraryasustorlogin.utilities.login

import com.velveza.libraryasustorlogin.utilities.VelvezaSSLSocketFactory

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {

    private const val DEFAULT_TIMEOUT = 60

    private const val EXTENDED_TIMEOUT = 300

    /**
     * Keeps up to 5 idle connections alive for 300 seconds each, and is shared by every client
     * this object builds.
     */
    private val mConnectionPool = ConnectionPool(5, EXTENDED_TIMEOUT.toLong(), TimeUnit.SECONDS)

    fun <T> createRetrofit(baseUrl: String, service: Class<T>, timeout: Int = getTimeout()): T {
        return Retrofit.Builder().apply {
            baseUrl(baseUrl)
            client(defineOkHttpClient(timeout))
            addConverterFactory(GsonConverterFactory.create())
        }.build().create(service)
    }

    /**
     * The supplied client is used as it is, so none of the timeout, SSL or pool settings here
     * apply.
     */
    fun <T> createRetrofit(baseUrl: String, service: Class<T>, client: OkHttpClient): T {
        return Retrofit.Builder().apply {
            baseUrl(baseUrl)
            client(client)
            addConverterFactory(GsonConverterFactory.create())
        }.build().create(service)
    }

    private fun defineOkHttpClient(timeout: Int): OkHttpClient = defineOkHttpClientBuilder(timeout).build()

    fun defineOkHttpClientBuilder(timeout: Int = getTimeout()): OkHttpClient.Builder {
        val manager = VelvezaSSLSocketFactory.UserOrSystemTrustManager()
        val factory = VelvezaSSLSocketFactory.createSSLSocketFactory(manager)

        // newBuilder derives from the base client, so these settings affect only the returned
        // builder and not the base client.
        return VelvezaOkHttpClient.instance.newBuilder().apply {
            readTimeout(timeout.toLong(), TimeUnit.SECONDS)
            writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
            connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
            sslSocketFactory(factory!!, manager)
            hostnameVerifier { host, session -> VelvezaSSLSocketFactory.verifyHost(host, session) }
            connectionPool(mConnectionPool)
        }
    }

    object VelvezaOkHttpClient {
        val instance by lazy { OkHttpClient() }
    }

    // Login strategies with priority 3 or higher get the extended timeout.
    private fun getTimeout(): Int {
        // For example, priority 3 gives 300 seconds, while a null strategy counts as 0 and gives
        // 60 seconds.
        return when {
            (LoginInfoProvider.mStrategy?.priority ?: 0) >= 3 -> EXTENDED_TIMEOUT
            else -> DEFAULT_TIMEOUT
        }
    }
}
