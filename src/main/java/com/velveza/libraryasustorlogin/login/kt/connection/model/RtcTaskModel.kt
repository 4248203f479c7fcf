/*
 * Opens an RTC peer for a NAS and turns its listener callbacks into one suspending result.
 * makeConnection runs on the IO dispatcher, creates the peer through RtcRepository, and waits on a
 * CompletableDeferred that the first of open, close or error completes. On failure it closes the
 * peer, so only peers that opened stay registered.
 */
package com.velveza.libraryasustorlogin.login.kt.connection.model

import android.content.Context
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustordatachannel.data.ConnectionData
import com.velveza.libraryasustordatachannel.model.RtcPeerConnection
import com.velveza.libraryasustordatachannel.model.RtcRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the RTC peer to the NAS described by the connection data.
 */
class RtcTaskModel(val context: Context) {

    /**
     * Succeeds with the task id once the peer is open; a failed peer is closed and forgotten.
     */
    suspend fun makeConnection(id: Int, data: ConnectionData): ConnectionResult<Int> = withContext(Dispatchers.IO) {
        val peer = RtcRepository.createPeer(data)
        // complete() keeps only the first value, so a close or error that arrives after onPeerOpen
        // does not change the result.
        val result = CompletableDeferred<ConnectionResult<Int>>()
        peer.addListener(object : RtcPeerConnection.PeerListener {
            override fun onPeerOpen(peerID: String) {
                result.complete(ConnectionResult.Success(id))
            }

            override fun onPeerClosed(peerID: String) {
                result.complete(ConnectionResult.Fail(RtcPeerConnection.ERROR_CONNECT, "peer closed"))
            }

            override fun onError(errorCode: Int) {
                result.complete(ConnectionResult.Fail(errorCode, "peer error"))
            }
        })
        val connectionResult = try {
            peer.connect()
            result.await()
        } catch (e: Throwable) {
            peer.removeListeners()
            RtcRepository.closePeer(data.rtcPeerId)
            throw e
        }
        peer.removeListeners()
        if (connectionResult is ConnectionResult.Fail) {
            RtcRepository.closePeer(data.rtcPeerId)
        }
        connectionResult
    }
}
