/*
 * Exercises ShareDatabaseHelperKt, whose shared logins this test reads back through the app's
 * login content provider. It uses NasLoginTestBase for its context and its waitFor polling. Every
 * helper call reports through a callback, so each test counts or flags the callbacks and waits for
 * them before it queries the provider with shared(). The tests cover insert and delete, a batched
 * delete, the sync setting, merging shared logins into LoginDatabaseKt, migrating LoginDatabase
 * rows, and opening a share database written in its version-1 shape.
 */
package com.velveza.libraryasustorlogin

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.share.database.ShareLoginDatabase
import com.velveza.libraryasustorlogin.share.kt.DatabaseMergerKt
import com.velveza.libraryasustorlogin.share.kt.ShareDatabaseHelperKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginSharingTest : NasLoginTestBase() {

    /**
     * A getter, so each use calls ShareDatabaseHelperKt.getInstance() again.
     */
    private val helper get() = ShareDatabaseHelperKt.getInstance()

    /**
     * Counts the rows in the given provider table whose hostId matches. use closes the cursor, and
     * !! fails the test if the query returns null.
     */
    private fun shared(table: String, hostId: String): Int {
        val uri = Uri.parse("content://${context.packageName}.login.provider/$table")
        return context.contentResolver.query(uri, null, "hostId = ?", arrayOf(hostId), null)!!.use { it.count }
    }

    /**
     * Each call builds a fresh entity, so changes such as bob's apply block never affect the next
     * use.
     */
    private fun server() = NasLoginInfoEntity().apply {
        hostId = "0200004E4153"; account = "alice"; host = "127.0.0.1"; port = "8000"; serial = "VZS0000000042"
    }

    @Test
    fun insertQueryAndDeleteThroughTheProvider() {
        var done = 0
        helper.insertLoginInfo(context, server(), object : ShareDatabaseHelperKt.SyncDoneCallback {
            override fun syncDone() { done++ }
        })
        assertTrue(waitFor { done == 1 })
        // One insert produces one row in the nas_login_info table and one in the login table.
        assertEquals(1, shared("nas_login_info", "0200004E4153"))
        assertEquals(1, shared("login", "0200004E4153"))

        helper.deleteLoginInfo(context, arrayListOf(server()), object : ShareDatabaseHelperKt.SyncDoneCallback {
            override fun syncDone() { done++ }
        })
        assertTrue(waitFor { done == 2 })
        assertEquals(0, shared("nas_login_info", "0200004E4153"))
    }

    /** Deleting several logins at once reports done once, when all of them are gone. */
    @Test
    fun deletingSeveralLoginsReportsDoneOnce() {
        val bob = server().apply { hostId = "0200004E4154"; account = "bob" }
        var done = 0
        val counter = object : ShareDatabaseHelperKt.SyncDoneCallback { override fun syncDone() { done++ } }
        helper.insertLoginInfo(context, server(), counter)
        helper.insertLoginInfo(context, bob, counter)
        assertTrue(waitFor { done == 2 })

        helper.deleteLoginInfo(context, arrayListOf(server(), bob), counter)
        // The test waits for at least 3 callbacks, then requires exactly 3: one callback per
        // deleted login would give 4, so the batch must report only once.
        assertTrue(waitFor { done >= 3 })
        assertEquals(3, done)
        assertEquals(0, shared("login", "0200004E4153") + shared("login", "0200004E4154"))
    }

    @Test
    fun syncSettingIsStoredAndReadBack() {
        val read = mutableListOf<String>()
        var updated = false
        // The value true is stored, and it is read back below as the string "enable".
        helper.updateSyncSetting(context, true, object : ShareDatabaseHelperKt.UpdateSettingDoneCallback {
            override fun updateDone() { updated = true }
        })
        assertTrue(waitFor { updated })

        helper.getSyncSetting(context, object : ShareDatabaseHelperKt.QuerySettingDoneCallback {
            override fun queryDone(setting: String) { read.add(setting) }
        })

        assertTrue(waitFor { read == listOf("enable") })
    }

    @Test
    fun mergeTakesSharedLoginsIntoTheSavedServers() {
        var done = false
        helper.updateSyncSetting(context, true, object : ShareDatabaseHelperKt.UpdateSettingDoneCallback {
            override fun updateDone() { done = true }
        })
        assertTrue(waitFor { done })
        // The flag is reset between steps so each wait sees only the callback of the latest call.
        done = false
        helper.insertLoginInfo(context, server(), object : ShareDatabaseHelperKt.SyncDoneCallback {
            override fun syncDone() { done = true }
        })
        assertTrue(waitFor { done })
        done = false

        // With syncing turned on and one shared login present, the merge must copy that login into
        // LoginDatabaseKt; the serial shows the entity's fields arrived.
        helper.mergeDatabase(context, object : ShareDatabaseHelperKt.MergeDoneCallback {
            override fun mergeDone() { done = true }
        })

        assertTrue(waitFor { done })
        assertEquals("VZS0000000042", LoginDatabaseKt.getInstance(context).nasLoginInfoDao.getNasLoginInfo("0200004E4153", "alice")?.serial)
    }

    @Test
    fun migrateMovesLegacyLoginsToTheNewDatabase() {
        // The entity is turned into the legacy LoginDatabase form with migrateLoginInfoEntity
        // before it is stored, so migrateDatabase has a row to move.
        LoginDatabase.getInstance(context).LoginDao().insertLoginInfo(listOf(server().migrateLoginInfoEntity()))
        var done = false

        helper.migrateDatabase(context, object : DatabaseMergerKt.MergeCallback {
            override fun done() { done = true }
        })

        assertTrue(waitFor { done })
        assertEquals("127.0.0.1", LoginDatabaseKt.getInstance(context).nasLoginInfoDao.getNasLoginInfo("0200004E4153", "alice")?.host)
    }

    @Test
    fun upgradeFromVersionOneKeepsTheSavedLogins() {
        // Deleting first ensures that the file opened below is the hand-built version-1 one and
        // not one left behind by an earlier test.
        context.deleteDatabase(ShareLoginDatabase.DB_NAME)
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(ShareLoginDatabase.DB_NAME), null).use {
            it.execSQL("CREATE TABLE login (host TEXT NOT NULL, account TEXT NOT NULL, password TEXT DEFAULT '', port TEXT DEFAULT '')")
            it.execSQL("INSERT INTO login (host, account, port) VALUES ('127.0.0.1', 'alice', '8000')")
            // The stored version of 1 makes ShareLoginDatabase run its upgrade from that version
            // when it is opened.
            it.version = 1
        }

        // readableDatabase opens the file and so runs the upgrade, and use then closes the helper;
        // alice's port of 8000 must survive the upgrade.
        ShareLoginDatabase(context).use { database ->
            database.readableDatabase.rawQuery("SELECT port FROM login WHERE account = 'alice'", null).use {
                assertTrue(it.moveToFirst())
                assertEquals("8000", it.getString(0))
            }
        }
    }
}
