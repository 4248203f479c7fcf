/*
 * Runs the login flow of LoginManager against a NasStub server and checks its side effects: the
 * sessions the server holds, rows in LoginDatabase and LoginDatabaseKt, the credential in
 * PasswordManager and the codes sent to LoginStatusHandler listeners. NasLoginTestBase starts a
 * server and resets LoginInfoProvider before each test, then logs out and stops the server
 * afterwards, so no test inherits a session. Its login() collects the whole event flow
 * synchronously, success() asserts that the last event is LoginSuccess, and waitFor() polls while
 * idling the main looper for work that completes after the flow ends. The tests cover password and
 * two-step passport logins, revive, priority changes, a merge from a scanned device and logout.
 */
package com.velveza.libraryasustorlogin

import android.content.Context
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import com.velveza.libraryasustorautoscan.AutoScanHelper
import java.net.InetAddress
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginManager
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.connection.model.PasswordManager
import com.velveza.libraryasustorlogin.login.kt.data.ExtraConfigData
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import nasstub.NasStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared set-up: the stand-in NAS, fresh login state and the login the app's login screen runs. */
abstract class NasLoginTestBase {
    lateinit var nas: NasStub
    lateinit var context: Context

    @Before
    fun startNas() {
        nas = NasStub.start(0, 0, 0)
        context = RuntimeEnvironment.getApplication()
        // LoginInfoProvider is read statically (instance, mStrategy), so it is reset to keep a
        // previous test's sid or strategy from being seen.
        LoginInfoProvider.reset()
    }

    @After
    fun stopNas() {
        // Logging out first clears LoginStatusHandler's shared login before the server goes away
        // and before the next test runs.
        LoginStatusHandler.getInstance().logout()
        nas.stop()
    }

    /**
     * The port comes from nas.admPort() rather than a fixed number, so each test dials the server
     * it started.
     */
    fun entity(account: String, password: String?) = NasLoginInfoEntity().apply {
        host = "127.0.0.1"
        port = nas.admPort().toString()
        this.account = account
        this.password = password
    }

    /** The strategy LoginFragmentViewModel.startLogin builds. */
    fun appStrategy(): LoginStrategy = LoginStrategy.builder().setAppName("looksgood").setPriority(3)
        .setExtraConfigData(ExtraConfigData(0L, 1500L, 0L, 1500L, 1500L, 1500L, false, false)).build()

    /**
     * toList collects until the flow completes, so the list holds every LoginEvent followed by the
     * final event.
     */
    fun login(entity: NasLoginInfoEntity, strategy: LoginStrategy = appStrategy()): List<LoginStatusEvent> =
        runBlocking { LoginManager().startLogin(context, entity, strategy).toList() }

    fun success(events: List<LoginStatusEvent>): NasLoginInfoEntity {
        val last = events.last()
        // On failure, the assertion message carries the LoginFailed error code, or null if the
        // last event was of some other type.
        assertTrue("failed " + (last as? LoginStatusEvent.LoginFailed)?.errorCode, last is LoginStatusEvent.LoginSuccess)
        return (last as LoginStatusEvent.LoginSuccess).loginInfoEntity!!
    }

    /** Idles the main looper until the condition holds, at most about 30 s. */
    fun waitFor(condition: () -> Boolean): Boolean {
        // 600 rounds with a 50 ms sleep give the roughly 30 s limit. The condition is checked
        // after each idle so that main-thread callbacks have already run.
        for (i in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }
}

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest : NasLoginTestBase() {

    @Test
    fun passwordLoginChecksAppSavesServerAndLoadsDetails() {
        val events = login(entity("alice", "alice-pass"))

        val logged = success(events)
        // app installed (3), then privilege (2), then success
        assertEquals(listOf(3, 2), events.filterIsInstance<LoginStatusEvent.LoginEvent>().map { it.loginEvent })
        // The returned sid must be one that the server lists as open for alice.
        assertTrue(nas.sessionsOf("alice").contains(logged.sid))
        assertTrue(LoginDatabase.getInstance(context).LoginDao().getLoginInfo(logged.hostId, "alice") != null)
        // The password is kept by PasswordManager under the hostId and account pair.
        assertEquals("alice-pass", PasswordManager.getInstance(context).fetchCredential(logged.hostId, "alice"))
        // detail info (DDNS, cloud ID, WAN IP) reaches the saved server
        assertTrue(waitFor {
            // These fields are written after the login flow has finished, which is why the check
            // is polled.
            LoginDatabaseKt.getInstance(context).nasLoginInfoDao.getNasLoginInfo(logged.hostId, "alice")
                ?.let { it.ddns == "localhost" && it.cloudId == "velvezademo" && it.wanIp == "127.0.0.1" } == true
        })
    }

    @Test
    fun wrongPasswordFailsWith5001() {
        val last = login(entity("alice", "wrong")).last()

        // The test expects code 5001 for the wrong password; any other final event would fail the
        // cast.
        assertEquals(5001, (last as LoginStatusEvent.LoginFailed).errorCode)
    }

    @Test
    fun accountWithoutAppPrivilegeFails() {
        val events = login(entity("bob", "bob-pass"))

        // With bob's account the flow never emits LoginSuccess, and it ends in LoginFailed with
        // code 9203.
        assertFalse(events.any { it is LoginStatusEvent.LoginSuccess })
        assertEquals(9203, (events.last() as LoginStatusEvent.LoginFailed).errorCode)
    }

    @Test
    fun twoStepCodeGivesPassportThatLogsInAlone() {
        val carol = entity("carol", "carol-pass")
        // The first attempt uses a copy of carol and, with no verify code set, ends in 6200.
        assertEquals(6200, (login(carol.clone()).last() as LoginStatusEvent.LoginFailed).errorCode)

        // The verify code comes from the server's record for carol and is set on the original
        // entity before it logs in again.
        carol.verifyCode = nas.verifyCode("carol")
        val passport = success(login(carol)).passport
        assertTrue(passport.isNotEmpty())

        // No password is given this time; only the passport from the previous success is sent, and
        // the login must still give a session the server knows.
        val byPassport = entity("carol", null).apply { this.passport = passport }
        val e2 = success(login(byPassport))
        assertTrue(nas.sessionsOf("carol").contains(e2.sid))
    }

    @Test
    fun reviveAfterNasForgotSessionLogsInAgain() {
        val oldSid = success(login(entity("alice", "alice-pass"))).sid
        val statuses = mutableListOf<Int>()
        LoginStatusHandler.getInstance().registerLoginInfoStatusListener(object : LoginStatusHandler.LoginInfoStatusListener {
            override fun onStatusChanged(status: Int) { statuses.add(status) }
        })
        // Waits until the server row saved for the current hostId exists before the session is
        // taken away.
        assertTrue(waitFor { LoginDatabaseKt.getInstance(context).nasLoginInfoDao.getNasLoginInfo(LoginInfoProvider.instance.hostId, "alice") != null })

        // Once the server has dropped oldSid, reviveSid is expected to report RE_LOGIN and leave a
        // new sid in LoginInfoProvider that the server has open.
        nas.forgetSession(oldSid)
        LoginStatusHandler.getInstance().reviveSid(context)

        assertTrue(statuses.toString(), waitFor { statuses.contains(LoginStatusHandler.RE_LOGIN) })
        val newSid = LoginInfoProvider.instance.sid
        assertNotEquals(oldSid, newSid)
        assertTrue(nas.sessionsOf("alice").contains(newSid))
    }

    @Test
    fun reviveLoopRaisesPriorityToLan() {
        success(login(entity("alice", "alice-pass")))
        val statuses = mutableListOf<Int>()
        LoginStatusHandler.getInstance().registerLoginInfoStatusListener(object : LoginStatusHandler.LoginInfoStatusListener {
            override fun onStatusChanged(status: Int) { statuses.add(status) }
        })

        // the revive loop started by the login revives at once and then asks for a better route
        assertTrue(statuses.toString(), waitFor { statuses.contains(LoginStatusHandler.PRIORITY_UPDATE) })
        // appStrategy starts at priority 3; once PRIORITY_UPDATE is seen, the provider's strategy
        // must have priority 1.
        assertEquals(1, LoginInfoProvider.mStrategy!!.priority)
    }

    @Test
    fun priorityOptimizationForDownloadManager() {
        val logged = success(login(entity("alice", "alice-pass")))
        // the detail load after login brings the NAS's own HTTP port for the LAN route
        assertTrue(waitFor { logged.portHttp != null })
        // Only the priority is set on this strategy, and it is 1, the LAN level the revive loop
        // raises to.
        val strategy = LoginStrategy.builder().setPriority(1).build()

        // single() requires the optimization flow to emit exactly one result.
        val result = runBlocking { LoginManager().startPriorityOptimization(context, logged, strategy).toList() }.single()

        assertTrue(result is ConnectionResult.Success)
    }

    @Test
    fun autoScannedNasIsMergedIntoSavedServerBySerial() {
        // a saved server whose LAN address and port are out of date
        val saved = entity("alice", "alice-pass").apply {
            host = "192.0.2.1"; port = "1"; ipArray = "192.0.2.1"; serial = "VZS0000000042"
        }
        // the NAS as mDNS resolved it on the LAN
        val scanned = NsdServiceInfo().apply {
            serviceName = "VZNAS-STANDIN"
            serviceType = "_VELVEZA_ADM._tcp."
            hostAddresses = listOf(InetAddress.getByName("127.0.0.1"))
            setAttribute("serialnumber", "VZS0000000042")
            // The httpport attribute carries the server's real port, which the assertion below
            // expects to find in ipUrl.
            setAttribute("httpport", nas.admPort().toString())
        }
        // mResolvedDeviceListMap is private, so reflection fills it directly, keyed by service
        // type, in place of a network scan.
        val resolved = AutoScanHelper::class.java.getDeclaredField("mResolvedDeviceListMap").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (resolved.get(AutoScanHelper.getInstance()) as HashMap<String, ArrayList<NsdServiceInfo>>)["_VELVEZA_ADM._tcp."] = arrayListOf(scanned)
        // The finally block clears the injected device even when the login fails, so it cannot
        // reach other tests.
        try {
            val logged = success(login(saved))

            assertEquals("http://127.0.0.1:${nas.admPort()}/", logged.ipUrl)
        } finally {
            AutoScanHelper.getInstance().clearResolvedDevices()
        }
    }

    @Test
    fun logoutEndsTheSession() {
        val sid = success(login(entity("alice", "alice-pass"))).sid
        val statuses = mutableListOf<Int>()
        LoginStatusHandler.getInstance().registerLoginInfoStatusListener(object : LoginStatusHandler.LoginInfoStatusListener {
            override fun onStatusChanged(status: Int) { statuses.add(status) }
        })

        LoginStatusHandler.getInstance().logout()

        // LOGOUT is checked as soon as logout() returns, whereas the end of the session on the
        // server is polled.
        assertTrue(statuses.contains(LoginStatusHandler.LOGOUT))
        assertTrue(waitFor { !nas.sessionsOf("alice").contains(sid) })
        assertFalse(LoginInfoProvider.instance.isLogin)
    }
}
