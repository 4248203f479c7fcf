/*
 * Feeds NAS status strings straight into NasFirmwareUpdateViewModel and reads the totalProgress it
 * posts, with no server involved. Each report idles the main looper so that the posted value is in
 * place before it is read.
 */
package com.velveza.aivideo.nas

import android.os.Looper
import com.velveza.aivideo.nas.status.ui.viewmodel.NasFirmwareUpdateViewModel
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.nasstatus.kt.data.AdmUpdateStatus
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The progress rule the firmware update screen shows while the NAS restarts on its new firmware. */
@RunWith(RobolectricTestRunner::class)
class NasFirmwareUpdateRuleTest {

    @Test
    fun restartReportsRaiseProgressByTwoUpTo99AndTheFourthOtherStatusEndsAt100() {
        // The view model is built with no session left in the shared LoginInfoProvider.
        LoginInfoProvider.reset()
        val viewModel = NasFirmwareUpdateViewModel(RuntimeEnvironment.getApplication())
        fun report(status: String): Int {
            viewModel.onNasStatusChanged(status)
            shadowOf(Looper.getMainLooper()).idle()
            return (viewModel.mUpdateStatusResult.value as ConnectionResult.Success<AdmUpdateStatus>).data.totalProgress
        }

        // Worked trace: REBOOT gives 2 and ADM_UPDATE gives 4. Sixty more REBOOTs would reach 124,
        // but progress stops at 99, as the next REBOOT shows. Three NONE reports then hold 99, and
        // the fourth gives 100.
        assertEquals(2, report("REBOOT"))
        assertEquals(4, report("ADM_UPDATE"))
        repeat(60) { report("REBOOT") }
        assertEquals(99, report("REBOOT"))
        repeat(3) { assertEquals(99, report("NONE")) }
        assertEquals(100, report("NONE"))
    }
}
