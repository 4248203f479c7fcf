/*
 * Watches for newly available networks and logs whether each is cellular, Wi-Fi or something else.
 * It triggers a re-login through the handler when the link addresses differ from the ones last
 * recorded. The handler's mLinkAddress is state shared across every callback.
 */
package com.velveza.libraryasustorlogin.utilities.login

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.velveza.libraryasustorlogin.log.LogTool

/**
 * Logs the transport of an available network and re-logs in when the link addresses change.
 */
class NetworkChangeCallback(
    private val handler: LoginStatusHandler
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        LogTool.e(LoginStatusHandler.TAG, "Network available.")
        // Without an app context the system service cannot be fetched, so the callback stops after
        // logging.
        if (handler.mAppContext == null) return
        // Any exception, including a failed cast, is swallowed, so the callback never throws.
        try {
            val connectivityManager = handler.mAppContext
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // Cellular is checked first, so a network with both transports is logged as cellular.
            when {
                capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                    LogTool.e(LoginStatusHandler.TAG, "is cellular.")
                connectivityManager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ->
                    LogTool.e(LoginStatusHandler.TAG, "is wifi")
                else -> LogTool.e(LoginStatusHandler.TAG, "other")
            }
            val linkProperties = connectivityManager.getLinkProperties(network)
            // The first callback only records a baseline and does not re-login.
            if (handler.mLinkAddress == null) {
                handler.mLinkAddress = linkProperties?.linkAddresses
            } else if (linkProperties?.getLinkAddresses() != handler.mLinkAddress) {
                // The new addresses are stored before the re-login, so the next callback compares
                // against them. If the link properties are null, they differ from the stored list,
                // so a re-login fires and the baseline resets to null.
                handler.mLinkAddress = linkProperties?.getLinkAddresses()
                LogTool.e(LoginStatusHandler.TAG, "link address changed, re-login.")
                handler.reLogin(handler.mAppContext)
            }
        } catch (e: Exception) {
            // failures while inspecting the network are ignored
        }
    }

}
