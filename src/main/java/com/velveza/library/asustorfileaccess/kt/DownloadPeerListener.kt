/*
 * Cleans up after a download peer ends: a close or an error shuts down the login strategy's proxy
 * server, if one exists, and blanks the entity's session ID.
 */
package com.velveza.library.asustorfileaccess.kt

import com.velveza.libraryasustordatachannel.model.RtcPeerConnection
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider

/**
 * Download [RtcPeerConnection.PeerListener].
 */
internal class DownloadPeerListener(
    private val loginInfoEntity: NasLoginInfoEntity
) : RtcPeerConnection.PeerListener {
    /**
     * Opening a peer needs no setup here.
     */
    override fun onPeerOpen(peerID: String) {}

    override fun onPeerClosed(peerID: String) {
        LoginInfoProvider.mStrategy?.proxyServer?.shutdownProxy()
        loginInfoEntity.sid = ""
    }

    override fun onError(errorCode: Int) {
        LoginInfoProvider.mStrategy?.proxyServer?.shutdownProxy()
        loginInfoEntity.sid = ""
    }
}
