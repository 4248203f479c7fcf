package com.velveza.libraryasustordatachannel.model

import com.velveza.libraryasustordatachannel.data.ConnectionData
import java.io.IOException
import java.net.Socket

/**
 * One peer connection to a NAS. Each proxied TCP connection becomes one channel of the peer; the
 * channel is opened through [transport], which carries the bytes to the given port of the NAS.
 */
class RtcPeerConnection(val data: ConnectionData) {

    interface PeerListener {
        fun onPeerOpen(peerID: String)
        fun onPeerClosed(peerID: String)
        fun onError(errorCode: Int)
    }

    /**
     * Carries data channels to the device named by the connection data. open() is called once when
     * the peer connects and may throw when the device cannot be reached.
     */
    interface Transport {
        @Throws(IOException::class)
        fun open(data: ConnectionData)

        @Throws(IOException::class)
        fun openChannel(data: ConnectionData, port: Int): Socket
    }

    private val mListeners = ArrayList<PeerListener>()

    @Volatile
    var isOpen = false
        private set

    fun addListener(listener: PeerListener) {
        synchronized(mListeners) { mListeners.add(listener) }
    }

    fun removeListeners() {
        synchronized(mListeners) { mListeners.clear() }
    }

    private fun listeners(): List<PeerListener> = synchronized(mListeners) { ArrayList(mListeners) }

    /**
     * Connects the peer; listeners hear onPeerOpen or onError(ERROR_CONNECT).
     */
    fun connect() {
        val currentTransport = transport
        try {
            if (currentTransport == null) throw IOException("no transport")
            currentTransport.open(data)
            isOpen = true
            listeners().forEach { it.onPeerOpen(data.rtcPeerId) }
        } catch (e: IOException) {
            listeners().forEach { it.onError(ERROR_CONNECT) }
        }
    }

    @Throws(IOException::class)
    fun openChannel(port: Int): Socket {
        val currentTransport = transport
        if (!isOpen || currentTransport == null) throw IOException("peer ${data.rtcPeerId} is not open")
        return currentTransport.openChannel(data, port)
    }

    fun close() {
        if (!isOpen) return
        isOpen = false
        listeners().forEach { it.onPeerClosed(data.rtcPeerId) }
    }

    companion object {
        const val ERROR_CONNECT = 9230

        @JvmStatic
        @Volatile
        var transport: Transport? = null
    }
}
