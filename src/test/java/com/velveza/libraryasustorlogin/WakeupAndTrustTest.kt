package com.velveza.libraryasustorlogin

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.cert.CertificateSharedPreferenceManager
import com.velveza.libraryasustorlogin.login.wol.WakeupManager
import com.velveza.libraryasustorlogin.utilities.VelvezaSSLSocketFactory
import java.io.ByteArrayInputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WakeupAndTrustTest : NasLoginTestBase() {

    @Test
    fun wakeOnLanBroadcastsMagicPacket() {
        DatagramSocket(null).use { socket ->
            socket.reuseAddress = true
            socket.bind(InetSocketAddress(WakeupManager.WOL_PORT))
            socket.soTimeout = 3000

            // the NAS's MAC addresses and its wake-on-LAN flag come with the login
            WakeupManager.getInstance().wakeup(success(login(entity("alice", "alice-pass"))))

            val packet = DatagramPacket(ByteArray(200), 200)
            socket.receive(packet)
            assertEquals(102, packet.length)
            assertEquals(0x02.toByte(), packet.data[6])
            assertEquals(0x53.toByte(), packet.data[101])
        }
    }

    @Test
    fun wakeOnWanCallsTheCloudWithTheWowAccount() {
        WakeupManager.wowServerUrl = nas.admUrl()
        val server = entity("alice", "alice-pass").apply {
            enableWol = "false"
            enableWow = "true"
            wowUserName = "VZS0000000042"
            wowPwd = "WowSecret"
        }

        WakeupManager.getInstance().wakeup(server)

        assertTrue(waitFor { nas.wowWakeups().isNotEmpty() })
        assertEquals("VZS0000000042", nas.wowWakeups()[0]["sn"])
        assertEquals("wowsecret", nas.wowWakeups()[0]["password"])
    }

    @Test
    fun trustedCertificateIsAcceptedAfterTheUserKeepsIt() {
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(
            ByteArrayInputStream(Base64.getDecoder().decode(SELF_SIGNED))) as X509Certificate
        val trust = VelvezaSSLSocketFactory.TrustAllCerts()
        try {
            trust.checkServerTrusted(arrayOf(cert), "RSA")
            fail("a self-signed NAS certificate is not trusted at first")
        } catch (expected: CertificateException) {
        }

        // the certificate dialog's Continue, then the next login's start
        CertificateSharedPreferenceManager.getInstance(context).saveCertificate()
        CertificateSharedPreferenceManager.getInstance(context).dumpCertificate()

        trust.checkServerTrusted(arrayOf(cert), "RSA")
    }

    private companion object {
        const val SELF_SIGNED = "MIICDjCCAXegAwIBAgIUSH+k6klK5kQX/neG4otPuX5kkjQwDQYJKoZIhvcNAQELBQAwGDEWMBQGA1UEAwwNVlpOQVMtU1RBTkRJTjAgFw0yNjEyMTYwOTE5MzNaGA8yMTI2MTEyMjA5MTkzM1owGDEWMBQGA1UEAwwNVlpOQVMtU1RBTkRJTjCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEA4CjqFvROhlwCeVqNjX8muxZ7i444V2QXellIx/KNVkSxd1vFapVv+hw8LuuDuUFaAA9CAipzJUHY1MW81d955RiwgBL6V4NHm94eJaJwv41h/o3QZQyaXKp9ICMwwdcKkzQWmQI0+juYefWtebonA6WpT+0NgZpd9ZhcyQvRsUcCAwEAAaNTMFEwHQYDVR0OBBYEFFkiQoQSZRaKcY6+9mXg/iO8X9NeMB8GA1UdIwQYMBaAFFkiQoQSZRaKcY6+9mXg/iO8X9NeMA8GA1UdEwEB/wQFMAMBAf8wDQYJKoZIhvcNAQELBQADgYEAeoP0MD9w+XbYtvaQKOWDEFGefUU9Q0ghhxRQcLJ2MB+qpjz/BTetXfne8HB4nXddaakPZfVmK1wYPAxjGPxz1Kfpy6QE1ukKBiUFl0i7835FJmMjF9dqhjkUgV83dA+lkiB+vEAetIIOaG13QJbhCecSwaqRy3U4oxTDeSF59bE="
    }
}
