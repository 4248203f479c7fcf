package com.velveza.libraryasustordatachannel.proxy

import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import kotlin.concurrent.thread

/**
 * One proxied connection: copies bytes from the local client to the peer channel and back until
 * either side closes.
 */
class SessionConnection(private val client: Socket, private val channel: Socket) {

    fun start() {
        thread(name = "proxy-up") { pipe(client.getInputStream(), channel.getOutputStream()) }
        thread(name = "proxy-down") { pipe(channel.getInputStream(), client.getOutputStream()) }
    }

    private fun pipe(input: InputStream, output: OutputStream) {
        try {
            val buffer = ByteArray(16 * 1024)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                output.write(buffer, 0, read)
                output.flush()
            }
        } catch (e: Exception) {
            // either side went away
        } finally {
            close()
        }
    }

    fun close() {
        try { client.close() } catch (e: Exception) {}
        try { channel.close() } catch (e: Exception) {}
    }
}
