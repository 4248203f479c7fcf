package com.velveza.libraryasustorlogin.utilities.login

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginManager

/**
 * Logs out the given entity, then releases the RTC peer and shuts down the strategy's proxy server.
 */
class LogoutTask(
    private val entity: NasLoginInfoEntity?,
    private val handler: LoginStatusHandler
) {

    suspend fun run() {
        // A null entity also skips releasing the RTC peer and the proxy.
        val target = entity ?: return
        try {
            LoginManager().doLogout(target)
        } finally {
            // Both cleanup steps run even if doLogout throws.
            handler.releaseRtcPeer()
            LoginInfoProvider.mStrategy?.apply {
                proxyServer?.shutdownProxy()
            }
        }
    }
}
