/*
 * Drives the whole app through Shell against a NasStub server. It covers the untrusted-certificate
 * dialog and its detail screen, the trust manager's handling of a self-signed certificate, the
 * expired-password and two-step login flows, and the consent screen on first launch. Each test
 * starts a fresh server and clears LoginInfoProvider; each ends by logging out and stopping the
 * server. Dialogs are found through ShadowDialog.getLatestDialog. Activities that clicks start are
 * only recorded by the shadows, so the tests take the recorded intent and build them with
 * Robolectric. Screens are saved with snapshot.
 */
package com.velveza.libraryasustorlogin.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.launcher.LauncherActivity
import com.velveza.aivideo.shell.Shell
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.instruction.InstructionActivity
import com.velveza.libraryasustorlogin.R
import com.velveza.libraryasustorlogin.login.LoginErrorHandleHelper
import com.velveza.libraryasustorlogin.login.kt.cert.CertificateRepository
import com.velveza.libraryasustorlogin.ui.kt.CertificateDetailActivity
import com.velveza.libraryasustorlogin.ui.password.PasswordInvalidActivity
import com.velveza.libraryasustorlogin.utilities.VelvezaSSLSocketFactory
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler
import com.velveza.ui.GdprActivity
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import nasstub.NasStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CertificateAndPasswordTest {

    private lateinit var nas: NasStub

    @Before
    fun startNas() {
        // The app's API and media ports are the code's constants (9907/9908 over HTTPS).
        nas = NasStub.start(0, 9900, 9901)
        // LoginInfoProvider holds global login state, so it is cleared to keep a previous test's
        // login from carrying over.
        LoginInfoProvider.reset()
    }

    @After
    fun stopNas() {
        // Logging out keeps the next test from starting with a logged-in app.
        LoginStatusHandler.getInstance().logout()
        nas.stop()
    }

    /** Starts the app from the launcher and logs in from its Login tab. */
    private fun logIn(account: String, password: String, port: Int = nas.admPort(), https: Boolean = false): MainActivity =
        Shell.launchMain().get().also { Shell.logIn(it, port, https, account, password) }

    /**
     * A login counts as complete once the main fragment host's navigation reaches the movies tab.
     */
    private fun onMovies(main: MainActivity) = waitFor {
        (main.supportFragmentManager.findFragmentById(com.velveza.aivideo.R.id.fragment_host) as NavHostFragment)
            .navController.currentDestination?.id == com.velveza.aivideo.R.id.bottom_nav_movies
    }

    /**
     * Returns the latest dialog only if it is an AlertDialog that is showing and contains the
     * given view. This tells the certificate prompt and the code prompt apart; otherwise it
     * returns null.
     */
    private fun dialogShowing(view: Int): AlertDialog? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<View>(view) != null }

    /**
     * A login over HTTPS to a NAS whose certificate nobody trusts asks what to do: "view
     * certificate" shows the chain it presented, and continue trusts it so the login goes on.
     */
    @Test
    fun untrustedCertificateShowsChainAndTrustingItLetsLoginGoOn() {
        nas.startTls(0, 9907, 9908)
        val main = logIn("admin", "admin-pass", nas.admTlsPort(), https = true)
        var dialog: AlertDialog? = null
        // The lambda stores the found dialog, so the test can click it once waitFor returns true.
        assertTrue("no certificate dialog", waitFor { dialog = dialogShowing(R.id.text_label_check_certificate); dialog != null })

        dialog!!.findViewById<TextView>(R.id.text_label_check_certificate)!!.performClick()
        // The click only records the detail screen's intent, so the activity is built from that
        // intent.
        val started = shadowOf(main).nextStartedActivity
        val detail = Robolectric.buildActivity(CertificateDetailActivity::class.java, started).setup().get()
        val recycler = detail.findViewById<RecyclerView>(R.id.recycler_view)
        // The chain list is expected to show exactly one row.
        assertTrue(waitFor { recycler.childCount == 1 })
        assertEquals("nas.local", detail.findViewById<TextView>(R.id.text_title).text.toString())
        assertTrue(textsOf(recycler).contains(detail.getString(R.string.certificate_label_issuer_name)))
        snapshot(detail, "certificate_detail")
        detail.finish()

        // The positive button trusts the presented certificate. The suspended login is then
        // expected to go on to the movies tab.
        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue("login did not go on", onMovies(main))
    }

    /**
     * A NAS's own self-signed certificate (issuer O=Velveza, OU=NAS) is not trusted unasked: it is
     * put up for the user, and passes once the user trusts it.
     */
    @Test
    fun factoryCertificateIsTrustedOnlyOnceTheUserTrustsIt() {
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(FACTORY_CERTIFICATE.byteInputStream()) as X509Certificate
        val trust = VelvezaSSLSocketFactory.UserOrSystemTrustManager()
        // The first check must throw, and as it does it is expected to leave this certificate as
        // the only entry in checkCertificate. single() fails if there is none or more than one.
        assertThrows(CertificateException::class.java) { trust.checkServerTrusted(arrayOf(cert), "ECDHE_ECDSA") }
        assertEquals(cert, CertificateRepository.checkCertificate.single())
        // The user's trust is keyed by the string of the serial number's hashCode. With that key
        // in savedCertificate, the second check is expected to return without throwing.
        val hash = cert.serialNumber.hashCode().toString()
        CertificateRepository.savedCertificate.add(hash)
        try {
            trust.checkServerTrusted(arrayOf(cert), "ECDHE_ECDSA")
        } finally {
            // savedCertificate is shared state, so the key is removed even if the check throws.
            CertificateRepository.savedCertificate.remove(hash)
        }
    }

    /** dave's password has expired: the login-failed dialog leads to the screen that names him. */
    @Test
    fun expiredPasswordOpensItsScreen() {
        val main = logIn("dave", "dave-pass")
        // The expected text comes from the same helper the app uses for error code 5620, so the
        // dialog is matched by its message.
        val message = LoginErrorHandleHelper.getErrorMessage(main, 5620)
        var dialog: AlertDialog? = null
        assertTrue("no login-failed dialog", waitFor {
            dialog = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
                it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text.toString() == message
            }
            dialog != null
        })
        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idles the main looper so the start that the click triggered is recorded before
        // nextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(PasswordInvalidActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(PasswordInvalidActivity::class.java, started).setup().get()
        val texts = textsOf(screen.window.decorView)
        // The screen is expected to name the account, with a line starting "dave on ".
        assertTrue(texts.toString(), texts.any { it.startsWith("dave on ") })
        assertTrue(texts.contains(message))
        snapshot(screen, "password_invalid")
    }

    /** carol has two-step verification: her login asks for the code, and the right one logs her in. */
    @Test
    fun twoStepLoginAsksForTheCode() {
        val main = logIn("carol", "carol-pass")
        var dialog: AlertDialog? = null
        assertTrue("no code asked for", waitFor { dialog = dialogShowing(R.id.item_edittext); dialog != null })
        // The server supplies the code it will accept for carol.
        dialog!!.findViewById<TextView>(R.id.item_edittext)!!.text = nas.verifyCode("carol")
        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue("code not taken", onMovies(main))
    }

    /** Accepting the consent screen lets the launcher go on, and the next start does not ask again. */
    @Test
    fun gdprAcceptGoesOnAndIsNotShownAgain() {
        // Built as a home-screen launch. On a first start, the launcher is expected to open the
        // consent screen for a result.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
        var consent: Intent? = null
        assertTrue(waitFor { consent = shadowOf(launcher).nextStartedActivityForResult?.intent; consent != null })
        assertEquals(GdprActivity::class.java.name, consent!!.component!!.className)

        val gdpr = Robolectric.buildActivity(GdprActivity::class.java, consent).setup().get()
        snapshot(gdpr, "gdpr")
        gdpr.findViewById<TextView>(R.id.button).performClick()
        assertTrue(gdpr.isFinishing)
        // Hands the consent screen's result back to the launcher as the system would. The second
        // launch shows whether the acceptance was kept.
        shadowOf(launcher).receiveResult(consent, shadowOf(gdpr).resultCode, shadowOf(gdpr).resultIntent)
        // started activities are recorded app-wide; only the second launcher's count
        shadowOf(launcher.application).clearNextStartedActivities()

        val again = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
        var next: Intent? = null
        // The next screen may be started either way, so both recorded lists are checked.
        assertTrue(waitFor { next = shadowOf(again).nextStartedActivity ?: shadowOf(again).nextStartedActivityForResult?.intent; next != null })
        // With consent given, the second launch goes to the instructions screen instead of asking
        // again.
        assertEquals(InstructionActivity::class.java.name, next!!.component!!.className)
    }

    private companion object {
        /** Self-signed, CN=nas.local, OU=NAS, O=Velveza, valid until 2126. */
        const val FACTORY_CERTIFICATE = """-----BEGIN CERTIFICATE-----
MIIBgjCCASigAwIBAgIJAO4/RIPDR4TjMAoGCCqGSM49BAMCMDQxEDAOBgNVBAoT
B1ZlbHZlemExDDAKBgNVBAsTA05BUzESMBAGA1UEAxMJbmFzLmxvY2FsMCAXDTI2
MTIxNzEyNTM1MFoYDzIxMjYxMTIzMTI1MzUwWjA0MRAwDgYDVQQKEwdWZWx2ZXph
MQwwCgYDVQQLEwNOQVMxEjAQBgNVBAMTCW5hcy5sb2NhbDBZMBMGByqGSM49AgEG
CCqGSM49AwEHA0IABCVH9AonmDQu86rkHI6/0pXlvfTQYpSndN9dmoQ9Jc3avxCg
It1h9DbQYnwNzbGjrUBocOkA37/5hcu7ilHrnXqjITAfMB0GA1UdDgQWBBQYUxez
MH9nTcexYPi+9NKzp+JWaTAKBggqhkjOPQQDAgNIADBFAiA7mOpyGAwEpmslkj2P
66Q92EyJAZOLYi7sbO1bpRVucwIhAP8GJLX/p2josx1Kmw0BpGaeVC3SPTidVZNo
wvFS0c7w
-----END CERTIFICATE-----"""
    }
}
