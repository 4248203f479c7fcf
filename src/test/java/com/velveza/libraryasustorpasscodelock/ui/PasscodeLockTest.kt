/*
 * Drives the lock screens through Robolectric activity controllers: the settings screen is built
 * with setup, its rows start LockedEditActivity or LockedVerifyActivity, and next() follows the
 * recorded intent by building the named screen from it. PINs are entered by clicking number-pad
 * buttons and running the main looper between taps. The tests share the VelvezaLockManager
 * singleton and the preferences object, which the @Before step clears so each test reopens it on
 * its own application files; lockWith seeds an enabled lock before any screen opens. Results are
 * read back from headers, isFinishing, the manager and prefs.verify.
 */
package com.velveza.libraryasustorpasscodelock.ui

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velveza.libraryasustorpasscodelock.R
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockSharedPreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import java.time.Duration

/**
 * The passcode lock as the application binds it: settings screen (started here, as the app's
 * SettingActivity would), set / change / turn off a PIN, the unlock screen on return, the saved
 * choices and the secure window.
 */
@RunWith(RobolectricTestRunner::class)
class PasscodeLockTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = VelvezaLockManager.getInstance()
    private val prefs get() = VelvezaLockSharedPreferenceManager.getInstance(app)
    /**
     * Indexed by digit, so type() finds a button with char arithmetic: '7' - '0' is 7, giving
     * R.id.num_pad_7.
     */
    private val keys = intArrayOf(R.id.num_pad_0, R.id.num_pad_1, R.id.num_pad_2, R.id.num_pad_3, R.id.num_pad_4,
        R.id.num_pad_5, R.id.num_pad_6, R.id.num_pad_7, R.id.num_pad_8, R.id.num_pad_9)

    @Before
    fun freshPreferences() {
        // The encrypted preferences are held statically: open them again on this test's files.
        VelvezaLockSharedPreferenceManager::class.java.getDeclaredField("mPref").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Advances the main looper's clock by ms and runs every task due by then; with 0 only tasks
     * already due run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Sets the stored state directly, without the screens, so a test starts with the lock on and
     * this PIN saved.
     */
    private fun lockWith(pin: String) {
        manager.updateLockStatus(true)
        manager.saveMasterKey(pin)
    }

    private fun type(activity: Activity, pin: String) {
        // Idling after each tap lets the work that tap posts finish before the next digit.
        pin.forEach { activity.findViewById<View>(keys[it - '0']).performClick(); idle() }
        // The extra 200 ms runs work posted with a delay after the last digit, such as the header
        // change or finish checked next.
        idle(200)
    }

    private fun header(activity: Activity) = activity.findViewById<TextView>(R.id.header_msg).text.toString()

    private fun settings() = Robolectric.buildActivity(LockedSettingActivity::class.java).setup()

    /** Follows the intent the given screen started to the screen it names. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Takes and removes the most recent recorded start; if the screen started nothing, this is
        // null and the non-null Intent type makes it throw here.
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // Building from the recorded intent carries its extras, which the screen reads, such as
        // the entrance state checked in disablePinNeedsThePin.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun setPinAskedTwiceAndRefusesAnotherConfirmation() {
        val setting = settings().get()
        setting.findViewById<View>(R.id.switch_enable_passcode).performClick()
        val edit = next(setting, LockedEditActivity::class.java)
        // Trace: 1234 asks for confirmation, 5678 does not match it so nothing is saved and the
        // screen stays, then 1234 matches the first entry and the lock is turned on.
        type(edit, "1234")
        assertEquals(app.getString(R.string.lib_passcode_lock_msg_confirm_passcode), header(edit))
        type(edit, "5678")
        assertEquals(app.getString(R.string.lib_passcode_lock_msg_not_match), header(edit))
        // Asserting that the OR is false checks both: the screen is still open and the lock is
        // still off.
        assertFalse(edit.isFinishing || manager.isLockEnabled())
        type(edit, "1234")
        assertTrue(edit.isFinishing && manager.isLockEnabled())
        assertTrue(prefs.verify(key = "1234"))
    }

    @Test
    fun changePinTakesOldNewAndConfirmation() {
        lockWith("1234")
        val setting = settings().get()
        setting.findViewById<View>(R.id.layout_change_passcode).performClick()
        val edit = next(setting, LockedEditActivity::class.java)
        // Old PIN first, then the new one twice.
        type(edit, "1234")
        type(edit, "4321")
        type(edit, "4321")
        assertTrue(edit.isFinishing)
        assertTrue(prefs.verify(key = "4321"))
    }

    @Test
    fun disablePinNeedsThePin() {
        lockWith("1234")
        val controller = settings()
        controller.get().findViewById<View>(R.id.switch_enable_passcode).performClick()
        val edit = next(controller.get(), LockedEditActivity::class.java)
        // With the lock already on, the switch opens the edit screen in revoke mode, where one
        // correct entry is enough.
        assertEquals(VelvezaLockDefine.LOCK_ENTRANCE_STATUS_REVOKE, edit.intent.getStringExtra(VelvezaLockDefine.BUNDLE_KEY_LOCK_ENTRANCE_STATE))
        type(edit, "1234")
        assertTrue(edit.isFinishing)
        assertFalse(manager.isLockEnabled())
        // Pausing and resuming lets the settings screen refresh from the saved state, so the
        // switch shows the lock is off.
        controller.pause().resume()
        assertFalse(controller.get().findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.switch_enable_passcode).isChecked)
    }

    /** Leaves the app from the settings screen and comes back; returns what the return started. */
    private fun leaveAndReturn(): Intent? {
        val controller = settings()
        // Drops the starts recorded during setup, so only what the return starts is seen.
        shadowOf(controller.get()).clearNextStartedActivities()
        // Robolectric runs no androidx-startup provider, so the process lifecycle is moved here as
        // ProcessLifecycleOwner would after the app's last activity stops.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Moving the registry to RESUMED and then handling ON_STOP takes it down through pause and
        // stop, so its observers see the app go to the background after the screen stops.
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        controller.pause().stop()
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // Brings the screen back; the return value is what that started, a verify screen or null.
        controller.restart()
        return shadowOf(controller.get()).nextStartedActivity
    }

    @Test
    fun returnShowsVerifyScreenRightPinUnlocksWrongDoesNot() {
        lockWith("1234")
        val intent = leaveAndReturn()!!
        assertEquals(LockedVerifyActivity::class.java.name, intent.component!!.className)
        val verify = Robolectric.buildActivity(LockedVerifyActivity::class.java, intent).setup().get()
        // A wrong PIN leaves the screen open and the manager still locked.
        type(verify, "1111")
        assertFalse(verify.isFinishing)
        assertTrue(manager.checkLocked())
        type(verify, "1234")
        assertTrue(verify.isFinishing)
        assertFalse(manager.checkLocked())
    }

    @Test
    fun returnWithinLatencyDoesNotLock() {
        lockWith("1234")
        // A 30-second grace period; the return happens at once on the looper clock, so it falls
        // inside it and nothing is started.
        manager.saveLatency(VelvezaLockDefine.LOCK_INTERVAL_30S)
        assertNull(leaveAndReturn())
    }

    private fun pickInSheet(activity: LockedSettingActivity, tag: String, list: Int, row: Int) {
        // Runs the pending fragment transaction so the sheet exists under its tag.
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        val recycler = sheet.requireDialog().findViewById<RecyclerView>(list)
        // measure(0, 0) passes UNSPECIFIED specs, and the layout gives a fixed 1000 x 2000 area,
        // so the RecyclerView binds its rows; otherwise findViewHolderForAdapterPosition returns
        // null.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        recycler.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
    }

    @Test
    fun latencyAndNotificationRuleChoicesAreSaved() {
        lockWith("1234")
        manager.isSettingLockNotificationVisible = true
        val setting = settings().get()
        setting.findViewById<View>(R.id.layout_latency).performClick()
        // Row 1 of the latency list is expected to be the 30-second choice, and row 2 of the rule
        // list the replace rule below.
        pickInSheet(setting, "LatencyBottomSheet", R.id.latency_recyclerView, 1)
        assertEquals(VelvezaLockDefine.LOCK_INTERVAL_30S, manager.getLatency())
        assertEquals(app.getString(R.string.lib_passcode_lock_label_after_seconds, "30"),
            setting.findViewById<TextView>(R.id.text_auth_latency_value).text.toString())
        setting.findViewById<View>(R.id.layout_lock_notification).performClick()
        pickInSheet(setting, "NotificationRuleBottomSheet", R.id.rule_recyclerView, 2)
        assertEquals(VelvezaLockDefine.LOCK_NOTIFICATION_RULE_REPLACE, manager.getLockNotificationRule())
    }

    /** An open choice sheet closes when the screen is re-created (a rotation), and the screen stays. */
    @Test
    fun openSheetsCloseWhenTheScreenIsRecreated() {
        lockWith("1234")
        val controller = settings()
        // Each pair is the row to tap and the tag of the sheet it opens; the tag is also the
        // assertion message, so a failure names the sheet.
        for ((row, tag) in listOf(R.id.layout_latency to "LatencyBottomSheet", R.id.layout_lock_notification to "NotificationRuleBottomSheet")) {
            controller.get().findViewById<View>(row).performClick()
            idle()
            // Re-creation destroys the screen and builds it again from saved state, which would
            // restore a sheet fragment left open.
            controller.recreate()
            idle()
            assertNull(tag, controller.get().supportFragmentManager.findFragmentByTag(tag))
        }
    }

    @Test
    fun windowIsSecureOnlyWhenScreenshotsAreNotAllowed() {
        lockWith("1234")
        // Each call builds a new settings screen, so it reads the screenshot setting as it stands;
        // masking keeps only FLAG_SECURE, 0 by default and the flag's value after saving false.
        val flags = { settings().get().window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE }
        assertEquals(0, flags())
        prefs.saveScreenshotState(false)
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, flags())
    }

    @Test
    fun biometricRowHiddenWithoutHardware() {
        lockWith("1234")
        // Robolectric's biometric service otherwise answers success; this makes it report no hardware.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val setting = settings().get()
        // The latency row stays visible while only the biometric row is hidden.
        assertEquals(View.VISIBLE, setting.findViewById<View>(R.id.layout_latency).visibility)
        assertEquals(View.GONE, setting.findViewById<View>(R.id.layout_biometric).visibility)
    }
}
