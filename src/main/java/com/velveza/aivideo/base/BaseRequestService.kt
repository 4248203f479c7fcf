/*
 * Builds server base URLs for the logged-in session. The host part of the stored ipUrl is kept and
 * a fixed port is appended. That port depends on whether login was over HTTPS or HTTP and, in
 * EzConnect mode, is remapped through EzConnectRepository's port map. Both builders return an
 * empty string when not logged in or when no login info exists.
 */
package com.velveza.aivideo.base

import com.velveza.aivideo.ui.login.EzConnectRepository
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider

interface BaseRequestService {
    companion object {
        fun formatBaseUrl(): String {
            if (LoginInfoProvider.getInstance().isLogin) {
                // Everything from the last colon of ipUrl onward is dropped, so an ipUrl ending in
                // :8000 loses that port before the chosen one is appended.
                LoginInfoProvider.mCurrentLoginInfo?.let { login ->
                    val domain = login.ipUrl.substring(0, login.ipUrl.lastIndexOf(":"))
                    // AI video API port over HTTPS / HTTP
                    val port = if (LoginInfoProvider.getInstance().isLoginByHttps) {
                        9907
                    } else {
                        9900
                    }

                    return String.format("%s:%s", domain, getConnectPort(port).toString())
                }
            }
            return ""
        }

        fun formatMediaUrl(): String {
            if (LoginInfoProvider.getInstance().isLogin) {
                LoginInfoProvider.mCurrentLoginInfo?.let { login ->
                    val domain = login.ipUrl.substring(0, login.ipUrl.lastIndexOf(":"))
                    // Media stream port over HTTPS / HTTP
                    val port = if (LoginInfoProvider.getInstance().isLoginByHttps) {
                        9908
                    } else {
                        9901
                    }

                    return String.format("%s:%s", domain, getConnectPort(port).toString())
                }
            }
            return ""
        }

        private fun getConnectPort(port: Int): Int {
            var newPort = port
            // Outside EzConnect mode, or when the map is null or has no entry for the port, the
            // port comes back unchanged; map keys are port numbers as strings.
            if (LoginInfoProvider.getInstance().isEzConnectMode) {
                EzConnectRepository.mRtcPortMap?.let {
                    if (it.containsKey(port.toString())) {
                        it[port.toString()]?.let {
                            newPort = it
                        }
                    }
                }
            }
            return newPort
        }
    }
}
