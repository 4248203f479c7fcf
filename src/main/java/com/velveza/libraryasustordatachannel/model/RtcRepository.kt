/*
 * Holds at most one peer per rtcPeerId, with every map access locked on the map.
 */
package com.velveza.libraryasustordatachannel.model

import com.velveza.libraryasustordatachannel.data.ConnectionData

/**
 * The open peers, by rtcPeerId.
 */
object RtcRepository {

    private val mPeers = HashMap<String, RtcPeerConnection>()

    fun createPeer(data: ConnectionData): RtcPeerConnection = synchronized(mPeers) {
        // Replacing a peer closes the old one first, so its listeners hear onPeerClosed if it was
        // open.
        mPeers.remove(data.rtcPeerId)?.close()
        RtcPeerConnection(data).also { mPeers[data.rtcPeerId] = it }
    }

    fun getPeer(peerId: String?): RtcPeerConnection? = synchronized(mPeers) { mPeers[peerId] }

    fun mappedPeerListener(peerId: String?, listener: RtcPeerConnection.PeerListener) {
        getPeer(peerId)?.addListener(listener)
    }

    fun removePeerListener(peerId: String?) {
        getPeer(peerId)?.removeListeners()
    }

    fun closePeer(peerId: String?) {
        // Only the removal is locked; close runs after the lock is released.
        synchronized(mPeers) { mPeers.remove(peerId) }?.close()
    }
}
