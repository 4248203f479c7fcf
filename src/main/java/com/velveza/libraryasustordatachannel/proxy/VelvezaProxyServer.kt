package com.velveza.libraryasustordatachannel.proxy

import com.velveza.libraryasustordatachannel.model.RtcRepository
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * Local proxy on 127.0.0.1: each bound NAS port gets a local port, and every connection to it is
 * carried over a channel of the RTC peer to that NAS port.
 */
class VelvezaProxyServer {

    private var mRtcPeerId: String? = null

    /**
     * NAS port (as text) to the local port that stands for it.
     */
    val portMap = HashMap<String, Int>()

    private val mServerSockets = CopyOnWriteArrayList<ServerSocket>()
    private val mSessions = CopyOnWriteArrayList<SessionConnection>()

    fun setRtcPeerId(rtcPeerId: String) {
        mRtcPeerId = rtcPeerId
    }

    /**
     * Starts listening for the given NAS port; binding the same port again keeps the first one.
     */
    fun bindSocketPort(port: String) {
        val remotePort = port.toIntOrNull() ?: return
        if (portMap.containsKey(port)) return
        val serverSocket = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        mServerSockets.add(serverSocket)
        portMap[port] = serverSocket.localPort
        thread(name = "proxy-accept-$port", isDaemon = true) {
            while (!serverSocket.isClosed) {
                val client = try {
                    serverSocket.accept()
                } catch (e: Exception) {
                    break
                }
                try {
                    val channel = RtcRepository.getPeer(mRtcPeerId)!!.openChannel(remotePort)
                    SessionConnection(client, channel).also { mSessions.add(it) }.start()
                } catch (e: Exception) {
                    client.close()
                }
            }
        }
    }

    /**
     * The local URL that reaches the given NAS port, or null when that port is not bound.
     */
    fun getServerUrl(https: Boolean, port: String): String? {
        val localPort = portMap[port] ?: return null
        return String.format("%s://127.0.0.1:%d/", if (https) "https" else "http", localPort)
    }

    fun shutdownProxy() {
        mServerSockets.forEach {
            try { it.close() } catch (e: Exception) {}
        }
        mServerSockets.clear()
        mSessions.forEach { it.close() }
        mSessions.clear()
        portMap.clear()
    }
}
