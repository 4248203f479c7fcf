/*
 * Tests the server-management screens against a fresh NasStub for each test. Logins go through
 * loginTo from NasLogin.kt, after which the server is read back from LoginDatabaseKt by
 * savedServer. LoginView is hosted in a bare AppCompatActivity with hand-made UiAdjuster and
 * LoginInfoHandler callbacks. Activities that its clicks start are taken from the shadow and built
 * from the recorded intent. The tests cover the server list with saved and scanned entries, the
 * password rule for a changed host, editing a description, and deleting a server from both login
 * databases.
 */
package com.velveza.libraryasustorlogin.ui

import android.app.Activity
import android.content.Intent
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.velveza.libraryasustorautoscan.AutoScanHelper
import com.velveza.libraryasustorlogin.R
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import com.velveza.libraryasustorlogin.ui.kt.EditServerActivity
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity
import com.velveza.libraryasustorlogin.ui.view.LoginView
import java.net.InetAddress
import nasstub.NasStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.LoginInfoHandler
import unnamed.UiAdjuster

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServerScreensTest {
    private lateinit var nas: NasStub

    @Before
    fun setUp() {
        nas = NasStub.start(0, 0, 0)
    }

    @After
    fun tearDown() {
        nas.stop()
    }

    private fun loggedIn(account: String, password: String) {
        // The last event is the login's outcome. On failure, the message carries its error code.
        val last = loginTo(nas.admPort(), account, password).last()
        assertTrue("login failed: " + (last as? LoginStatusEvent.LoginFailed)?.errorCode, last is LoginStatusEvent.LoginSuccess)
    }

    private fun savedServer(account: String): NasLoginInfoEntity? =
        LoginDatabaseKt.getInstance(RuntimeEnvironment.getApplication()).nasLoginInfoDao
            .getNasLoginInfoList().find { it.account == account }

    /** The login form's server-list button opens the list of saved and scanned servers; a scanned one fills the form. */
    @Test
    fun serverListShowsSavedAndScannedServers() {
        loggedIn("admin", "admin-pass")
        // What the LAN scan resolved: an ADM service on 192.168.1.20
        val scanned = NsdServiceInfo().apply {
            serviceName = "VZNAS-LAN"
            serviceType = "_VELVEZA_ADM._tcp."
            hostAddresses = listOf(InetAddress.getByName("192.168.1.20"))
            port = 8000
            setAttribute("httpport", "8000")
        }
        // Reflection puts the service into AutoScanHelper's private resolved map under its service
        // type, so the list shows a scanned server without a real scan. Renaming that field breaks
        // the test.
        val resolved = AutoScanHelper::class.java.getDeclaredField("mResolvedDeviceListMap")
            .apply { isAccessible = true }.get(AutoScanHelper.getInstance()) as HashMap<String, ArrayList<NsdServiceInfo>>
        resolved["_VELVEZA_ADM._tcp."] = arrayListOf(scanned)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val loginView = LoginView(host)
        host.setContentView(loginView)
        // The second callback offers no saved login info and ignores login calls; only the toolbar
        // matters here.
        loginView.setCallbacks(object : UiAdjuster {
            override val toolbarHeaderText = "AiVideo"
            override val toolbarLogo = R.drawable.ic_launcher
            override val toolbarBanner = R.color.colorPrimary
            override val showLogin = true
        }, object : LoginInfoHandler {
            override val loginInfo: NasLoginInfoEntity? = null
            override fun login(loginInfo: NasLoginInfoEntity?) {}
        })
        host.findViewById<View>(R.id.toolbar_settings).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ServerListActivity::class.java.name, started.component!!.className)

        val list = Robolectric.buildActivity(ServerListActivity::class.java, started).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recyclerView_serverList)
        // textsOf only sees laid-out children, so the test waits until the adapter and the
        // laid-out rows both reach at least 4.
        assertTrue(waitFor { recycler.adapter!!.itemCount >= 4 && recycler.childCount >= 4 })
        val texts = textsOf(recycler)
        // The list is expected to hold the saved server's name, the scanned server's name and
        // address, and the switch-user and local-server labels.
        assertTrue(texts.toString(), texts.containsAll(listOf("VZNAS-STANDIN", "VZNAS-LAN", "192.168.1.20",
            list.getString(R.string.switch_user), list.getString(R.string.local_server))))
        snapshot(list, "server_list")

        // The scanned server is expected to be the last row. Clicking it finishes the list and
        // returns the choice.
        recycler.getChildAt(recycler.adapter!!.itemCount - 1).performClick()
        assertTrue(list.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
        // Idling delivers the returned choice. The form is expected to fill its host field once
        // its window becomes visible again.
        host.window.decorView.dispatchWindowVisibilityChanged(View.VISIBLE)
        assertEquals("192.168.1.20", host.findViewById<android.widget.EditText>(R.id.editText_host).text.toString())
        snapshot(host, "login_view")
    }

    /** A saved server's form with its host changed is a new server: without a password it asks for one. */
    @Test
    fun changedHostOfSavedServerAsksForPassword() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val loginView = LoginView(host)
        host.setContentView(loginView)
        var sent: NasLoginInfoEntity? = null
        loginView.setCallbacks(null, object : LoginInfoHandler {
            // Stands for a saved server with no password; its hostId and account mark it as saved.
            override val loginInfo = NasLoginInfoEntity().apply { hostId = "0200004E4153"; account = "admin"; this.host = "192.168.1.20" }
            override fun login(loginInfo: NasLoginInfoEntity?) { sent = loginInfo }
        })
        host.findViewById<android.widget.EditText>(R.id.editText_host).setText("192.168.1.30")
        host.findViewById<View>(R.id.btn_login).performClick()
        // No login call should be made; instead the password field shows the empty-field error.
        assertEquals(null, sent)
        assertEquals(host.getString(R.string.login_error_empty_field), loginView.binding.textLayoutPassword.error)
    }

    /** A tap on a saved server in the manager opens its editor, and Save writes the new description. */
    @Test
    fun editingServerSavesIt() {
        loggedIn("admin", "admin-pass")
        val manager = Robolectric.buildActivity(ServerManagerActivity::class.java).setup().get()
        val recycler = manager.findViewById<RecyclerView>(R.id.recyclerView_serverList)
        assertTrue(waitFor { recycler.childCount > 0 })
        snapshot(manager, "server_manager")
        recycler.getChildAt(0).performClick()
        // A tap on a saved row opens the editor for a result, so the intent is read from the
        // for-result record.
        val started = shadowOf(manager).nextStartedActivityForResult
        assertEquals(EditServerActivity::class.java.name, started.intent.component!!.className)

        val editor = Robolectric.buildActivity(EditServerActivity::class.java, started.intent).setup().get()
        snapshot(editor, "edit_server")
        editor.findViewById<android.widget.EditText>(R.id.editText_description).setText("Living room")
        // In the editor, the btn_login view acts as Save.
        editor.findViewById<View>(R.id.btn_login).performClick()
        assertTrue(waitFor { editor.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals("Living room", savedServer("admin")!!.description)
    }

    /** Selecting a server in the manager and deleting it removes it from both login databases. */
    @Test
    fun deletingServerRemovesItFromBothDatabases() {
        loggedIn("alice", "alice-pass")
        // admin is the one logged in now; the server in use cannot be selected
        loggedIn("admin", "admin-pass")
        // The hostId comes from the newer database and is used to query the older LoginDatabase
        // DAO, which must also hold the row.
        val hostId = savedServer("alice")!!.hostId
        val oldDao = LoginDatabase.getInstance(RuntimeEnvironment.getApplication()).LoginDao()
        assertTrue(oldDao.checkLoginInfoExist(hostId, "alice") > 0)

        val manager = Robolectric.buildActivity(ServerManagerActivity::class.java).setup().get()
        val recycler = manager.findViewById<RecyclerView>(R.id.recyclerView_serverList)
        assertTrue(waitFor { textsOf(recycler).contains("alice") })
        // first throws if no laid-out row shows "alice", which fails the test.
        val row = (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { textsOf(it).contains("alice") }
        // A long click selects the row, the menu's delete item asks for confirmation, and the
        // positive button confirms.
        row.performLongClick()
        shadowOf(manager).clickMenuItem(R.id.action_delete_server)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Both databases must lose alice's row, while the logged-in admin's server stays.
        assertTrue(waitFor { savedServer("alice") == null })
        assertTrue(waitFor { oldDao.checkLoginInfoExist(hostId, "alice") == 0 })
        assertTrue(savedServer("admin") != null)
    }
}
