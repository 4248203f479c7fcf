/*
 * Switches the process-wide HTTPS defaults between a custom trust setup and the platform defaults.
 * Enabling it installs a socket factory built around VelvezaSSLSocketFactory's trust manager and a
 * hostname check that delegates to verifyHost. Disabling it restores the factory and verifier
 * captured when the object first loaded.
 */
package com.velveza.aivideo.utilities

import android.annotation.SuppressLint
import com.velveza.libraryasustorlogin.utilities.VelvezaSSLSocketFactory
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory

object BypassSSLCert {
    /**
     * The defaults are captured once, when the object initializes, which happens before the first
     * swap runs, so passing false can always restore them.
     */
    private val mDefaultSSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
    private val mDefaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    @SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
    fun bypassLocalhostSSL(enable: Boolean) {
        val sslSocketFactory: SSLSocketFactory
        val hostnameVerifier: HostnameVerifier
        if (enable) {
            val manager= VelvezaSSLSocketFactory.UserOrSystemTrustManager()
            sslSocketFactory = VelvezaSSLSocketFactory.createSSLSocketFactory(manager)
            // This check rejects one fixed host name outright and sends every other name to
            // VelvezaSSLSocketFactory.verifyHost.
            hostnameVerifier = HostnameVerifier { hostName: String, session: SSLSession ->
                !hostName.equals(
                        "www.velveza.com.ccc"
                    ) && VelvezaSSLSocketFactory.verifyHost(hostName, session)
            }
        } else {
            sslSocketFactory = mDefaultSSLSocketFactory
            hostnameVerifier = mDefaultHostnameVerifier
        }

        // These are static defaults, so the change applies to every HttpsURLConnection created
        // afterwards in the process, not just one caller's connection.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory)
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier)
    }

}
