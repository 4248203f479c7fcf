package com.velveza.libraryasustorlogin.ui

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.launcher.LauncherActivity
import com.velveza.libraryasustorlogin.R
import com.velveza.libraryasustorlogin.login.LoginErrorHandleHelper
import com.velveza.libraryasustorlogin.login.kt.cert.CertificateSharedPreferenceManager
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import com.velveza.libraryasustorlogin.ui.kt.CertificateDetailActivity
import com.velveza.libraryasustorlogin.ui.password.PasswordInvalidActivity
import com.velveza.libraryasustorlogin.ui.password.PasswordInvalidRepository
import com.velveza.libraryasustorlogin.utilities.CertificateTool
import com.velveza.libraryasustorlogin.utilities.VelvezaSSLSocketFactory
import com.velveza.ui.GdprActivity
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import nasstub.NasStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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

    /** A self-signed NAS certificate: CN nas.local, alternative names nas.local and 192.168.1.10. */
    private val selfSigned = """
-----BEGIN CERTIFICATE-----
MIICTjCCAbegAwIBAgIUCoBwLxAbmKIRqHdBDyQjkF/GKsQwDQYJKoZIhvcNAQEL
BQAwKzEVMBMGA1UECgwMVmVsdmV6YSBUZXN0MRIwEAYDVQQDDAluYXMubG9jYWww
HhcNMjYxMjE2MDkwNzM2WhcNMzYxMjEzMDkwNzM2WjArMRUwEwYDVQQKDAxWZWx2
ZXphIFRlc3QxEjAQBgNVBAMMCW5hcy5sb2NhbDCBnzANBgkqhkiG9w0BAQEFAAOB
jQAwgYkCgYEAyEO7sLvY90YCoXqid7MpQNQc8jeIfYlGwnqd2P9z8DDWd1Kxi4+i
7ivNq/EtFZPWTtKfeH4SxdmlAQI4z3EboyuualWuYOKkItDbTO5lriZJQbj8FBRT
Qg81knXTbMW7aX5ME6ijaHPxM1UD1st7wMohwdWuAuEdTKNPAUSJyv0CAwEAAaNv
MG0wHQYDVR0OBBYEFD6NGBfkDmqQhwblZf01+vT+CyG5MB8GA1UdIwQYMBaAFD6N
GBfkDmqQhwblZf01+vT+CyG5MA8GA1UdEwEB/wQFMAMBAf8wGgYDVR0RBBMwEYIJ
bmFzLmxvY2FshwTAqAEKMA0GCSqGSIb3DQEBCwUAA4GBAATWWXX72J5u4gkBJhm4
IiWRTntYpAVanx+zZQvBszqgY/+kInINb8kcGCnr0E20tPmirZBaq2UO6JyXkBFk
Bz5PtOf817+vpW6NI7qBbR1BuG3QidBHHhXvLhYVEyLyW8Z+ijD+RvK32Jpken4j
rq2gp/kM/Eb3xJmG4RsoPRmI
-----END CERTIFICATE-----
""".trimIndent()

    /**
     * The trust manager refuses an unknown self-signed chain; the dialog's "view certificate" shows
     * it, and "trust and continue" stores it so the next handshake passes and the login goes on.
     */
    @Test
    fun untrustedCertificateShowsChainAndTrustingItLetsLoginGoOn() {
        val cert = CertificateFactory.getInstance("X.509")
            .generateCertificate(selfSigned.byteInputStream()) as X509Certificate
        val chain = arrayOf(cert)
        try {
            VelvezaSSLSocketFactory.TrustAllCerts().checkServerTrusted(chain, "RSA")
            fail("a self-signed chain was trusted")
        } catch (expected: CertificateException) {
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var continued = false
        CertificateTool().showCertificateDialog(activity, "192.168.1.10",
            { activity.startActivity(Intent(activity, CertificateDetailActivity::class.java)) },
            { continued = true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextView>(R.id.text_label_check_certificate)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        val detail = Robolectric.buildActivity(CertificateDetailActivity::class.java, started).setup().get()
        val recycler = detail.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(waitFor { recycler.childCount == 1 })
        val texts = textsOf(recycler)
        assertEquals("nas.local", detail.findViewById<TextView>(R.id.text_title).text.toString())
        assertEquals("nas.local\n192.168.1.10", detail.findViewById<TextView>(R.id.text_sub_alt_subject).text.toString())
        assertTrue(texts.toString(), texts.contains(detail.getString(R.string.certificate_label_issuer_name)))
        snapshot(detail, "certificate_detail")
        detail.finish()

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(continued)
        // the next connection reads the stored certificates before its handshake
        CertificateSharedPreferenceManager.getInstance(activity).dumpCertificate()
        VelvezaSSLSocketFactory.TrustAllCerts().checkServerTrusted(chain, "RSA")
    }

    /** dave's password has expired: his login fails with 5620 and the expired-password screen names him. */
    @Test
    fun expiredPasswordOpensItsScreen() {
        val nas = NasStub.start(0, 0, 0)
        try {
            val failed = loginTo(nas.admPort(), "dave", "dave-pass").last() as LoginStatusEvent.LoginFailed
            assertEquals(5620, failed.errorCode)
            // what the login-failed dialog's button does (ActionClickListener kind 0)
            PasswordInvalidRepository.entity = failed.loginInfoEntity
            PasswordInvalidRepository.errorCode = failed.errorCode
            val screen = Robolectric.buildActivity(PasswordInvalidActivity::class.java).setup().get()
            val texts = textsOf(screen.window.decorView)
            assertTrue(texts.toString(), texts.any { it.startsWith("dave on ") })
            assertTrue(texts.contains(LoginErrorHandleHelper.getErrorMessage(screen, 5620)))
            snapshot(screen, "password_invalid")
        } finally {
            nas.stop()
        }
    }

    /** Accepting the consent screen lets the launcher go on, and the next start does not ask again. */
    @Test
    fun gdprAcceptGoesOnAndIsNotShownAgain() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
        var consent: Intent? = null
        assertTrue(waitFor { consent = shadowOf(launcher).nextStartedActivityForResult?.intent; consent != null })
        assertEquals(GdprActivity::class.java.name, consent!!.component!!.className)

        val gdpr = Robolectric.buildActivity(GdprActivity::class.java, consent).setup().get()
        snapshot(gdpr, "gdpr")
        gdpr.findViewById<TextView>(R.id.button).performClick()
        assertTrue(gdpr.isFinishing)
        shadowOf(launcher).receiveResult(consent, shadowOf(gdpr).resultCode, shadowOf(gdpr).resultIntent)
        // started activities are recorded app-wide; only the second launcher's count
        shadowOf(launcher.application).clearNextStartedActivities()

        val again = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
        waitFor { false } // gives its Block Store read time to answer
        // the launcher goes on past the consent (to the instruction pages on a first run)
        assertNotEquals(GdprActivity::class.java.name, shadowOf(again).nextStartedActivity?.component?.className)
    }
}
