/*
 * Tests both wake paths of WakeupManager. Wake-on-LAN is checked by pointing its static address
 * and port at a local UDP socket and reading the packet that arrives. Wake-on-WAN is checked by
 * pointing the cloud URL at the NAS server and reading the wakeups it recorded.
 */
package com.velveza.libraryasustorlogin

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.wol.WakeupManager
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WakeupTest : NasLoginTestBase() {

    @Test
    fun wakeOnLanSendsMagicPacket() {
        // Port 0 lets the system pick a free port. The 3 s timeout makes receive fail instead of
        // hanging if no packet is sent.
        DatagramSocket(InetSocketAddress("127.0.0.1", 0)).use { socket ->
            socket.soTimeout = 3000
            WakeupManager.wolAddress = "127.0.0.1"
            WakeupManager.wolPort = socket.localPort

            // the NAS's MAC addresses and its wake-on-LAN flag come with the login
            WakeupManager.getInstance().wakeup(success(login(entity("alice", "alice-pass"))))

            val packet = DatagramPacket(ByteArray(200), 200)
            socket.receive(packet)
            // A wake-on-LAN magic packet has 6 sync bytes followed by the MAC repeated 16 times: 6
            // + 16 × 6 = 102. Index 6 is the first byte of the first MAC copy, and index 101 is
            // the last byte of the last copy.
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
        // The password is expected to reach the cloud lower-cased, even though the entity holds it
        // with capitals.
        assertEquals("wowsecret", nas.wowWakeups()[0]["password"])
    }
}
