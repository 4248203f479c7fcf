/*
 * Runs Robolectric tests of NAS status polling and of the firmware-update and volume-removal
 * models, using the NAS server and login helpers inherited from NasLoginTestBase. Each polling
 * test logs in through pollAs, which starts NasStatusManager polling for the current login and
 * waits for its first "NONE" report. The test then has the server raise one event and waits for
 * the matching status string to reach the observer's list. The model tests skip polling and call
 * NasFirmwareUpdateModel or NasRemoveVolumeModel directly under runBlocking. Polling is stopped
 * after every test.
 */
package com.velveza.libraryasustorlogin

import android.app.Activity
import androidx.startup.InitializationProvider
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.nasstatus.kt.NasStatusManager
import com.velveza.libraryasustorlogin.nasstatus.kt.NasStatusObserver
import com.velveza.libraryasustorlogin.nasstatus.kt.data.AdmUpdateStatus
import com.velveza.libraryasustorlogin.nasstatus.kt.model.NasFirmwareUpdateModel
import com.velveza.libraryasustorlogin.nasstatus.kt.model.NasRemoveVolumeModel
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NasStatusTest : NasLoginTestBase() {

    private val manager = NasStatusManager()
    /**
     * The observer appends here while waitFor's checks read the list. A synchronized list keeps
     * those adds and reads consistent even if reports arrive on another thread.
     */
    private val statuses: MutableList<String?> = Collections.synchronizedList(mutableListOf())
    private val observer = object : NasStatusObserver {
        override fun onNasStatusChanged(status: String) { statuses.add(status) }
    }

    /**
     * Stops the polling that pollAs started, so it does not keep running and reporting after the
     * test ends.
     */
    @After
    fun stopPolling() = manager.stopPolling()

    /** Logs in as the app does and starts polling for the current login (AiVideoNasStatusObserver.startPolling). */
    private fun pollAs(account: String): NasLoginInfoEntity {
        // The logged-in entity is returned so lostSession can use its sid.
        val logged = success(login(entity(account, "$account-pass")))
        // polling runs while the process is started: the startup provider's initializer and a visible activity
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velveza.aivideo.androidx-startup")
        Robolectric.buildActivity(Activity::class.java).setup()
        // The !! fails the test with a NullPointerException if the login left no current login
        // info.
        manager.startPolling(LoginInfoProvider.mCurrentLoginInfo!!, observer)
        // The first "NONE" report shows polling is live before the test raises any event, so the
        // later status comes from that event.
        assertTrue("polling answers", waitFor { statuses.contains("NONE") })
        return logged
    }

    /**
     * The assertion message is the whole status list, so a failure shows which statuses did
     * arrive.
     */
    private fun expect(status: String) = assertTrue(statuses.toString(), waitFor { statuses.contains(status) })

    @Test
    fun reboot() {
        pollAs("alice")
        nas.raiseReboot()
        expect("REBOOT")
    }

    /** An observer that leaves from inside its callback does not stop the polling the others get. */
    @Test
    fun observerLeavingInItsCallbackKeepsPolling() {
        // The same observer is also passed to startPolling in pollAs, so it may receive a status
        // more than once. The checks only use contains, so duplicates are harmless.
        manager.registerObserver(observer)
        manager.registerObserver(object : NasStatusObserver {
            // This observer removes itself during dispatch on its first report. The test then
            // expects the other observer to still get REBOOT.
            override fun onNasStatusChanged(status: String) { manager.unregisterObserver(this) }
        })
        pollAs("alice")
        nas.raiseReboot()
        expect("REBOOT")
    }

    @Test
    fun shutdown() {
        pollAs("alice")
        nas.raiseShutdown()
        expect("SHUT_DOWN")
    }

    @Test
    fun suspend() {
        pollAs("alice")
        nas.raiseSuspend()
        expect("SUSPEND")
    }

    @Test
    fun firmwareUpdate() {
        pollAs("alice")
        nas.raiseFirmwareUpdate()
        expect("ADM_UPDATE")
    }

    @Test
    fun volumeRemoval() {
        pollAs("alice")
        nas.raiseVolumeRemoval()
        expect("REMOVE_VOLUME")
    }

    @Test
    fun interrupt() {
        pollAs("alice")
        nas.raiseInterrupt("alice")
        expect("INTERRUPT")
    }

    @Test
    fun lostSession() {
        val logged = pollAs("alice")
        // The server drops the session by its sid, so the next poll is expected to report
        // DISCONNECT.
        nas.forgetSession(logged.sid)
        expect("DISCONNECT")
    }

    @Test
    fun firmwareStatusAndResetByAdministrator() {
        val admin = success(login(entity("admin", "admin-pass")))
        // The NAS info row for admin only appears some time after the login returns, so the test
        // waits for it before calling the model.
        assertTrue(waitFor { LoginDatabaseKt.getInstance(context).nasInfoDao.getNasInfo(admin.hostId, "admin") != null })
        nas.raiseFirmwareUpdate()
        val model = NasFirmwareUpdateModel()

        // The cast assumes a Success result; a Fail result makes the test fail with a
        // ClassCastException.
        val status = runBlocking { model.getFirmwareUpdateStatus(admin) } as ConnectionResult.Success<AdmUpdateStatus>
        // After the raised firmware update, the phase is expected to be 2. After the reset below,
        // it is expected to be back at 0.
        assertEquals(2, status.data.phase)
        assertTrue(runBlocking { model.resetUpdateStatus(context, admin) } is ConnectionResult.Success)
        assertEquals(0, (runBlocking { model.getFirmwareUpdateStatus(admin) } as ConnectionResult.Success<AdmUpdateStatus>).data.phase)
    }

    @Test
    fun firmwareResetRefusedForNonAdministrator() {
        val alice = success(login(entity("alice", "alice-pass")))
        assertTrue(waitFor { LoginDatabaseKt.getInstance(context).nasInfoDao.getNasInfo(alice.hostId, "alice") != null })

        val result = runBlocking { NasFirmwareUpdateModel().resetUpdateStatus(context, alice) }

        // For a non-administrator, the reset is expected to fail with error code 9202 rather than
        // succeed.
        assertEquals(9202, (result as ConnectionResult.Fail).errorCode)
    }

    @Test
    fun volumeRemovalProgress() {
        success(login(entity("alice", "alice-pass")))
        val model = NasRemoveVolumeModel()
        // Before any removal is raised, the progress reads -1.
        assertEquals(-1, (runBlocking { model.getRemoveVolumeProgress() } as ConnectionResult.Success).data)

        nas.raiseVolumeRemoval()
        // Gives the raised removal time to advance before progress is read again, which is then
        // expected to be between 1 and 100.
        Thread.sleep(500)

        val progress = (runBlocking { model.getRemoveVolumeProgress() } as ConnectionResult.Success).data
        assertTrue("progress $progress", progress in 1..100)
    }
}
