/*
 * Creates the login database file by hand in its version-1 shape, with one saved server, then
 * opens it through LoginDatabaseKt so its migrations run. The test checks that the server can
 * still be read by hostId and account with its host unchanged, and that it reports an enableWol of
 * "true". The version-1 table has no column with that name.
 */
package com.velveza.libraryasustorlogin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginDatabaseMigrationTest {

    /** A server saved by a version-1 database is still there after the migrations to version 3. */
    @Test
    public void savedServerSurvivesMigrations() {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("velvezaNasLoginInfo.db");
        // getDatabasePath only builds the path, so the databases directory is created here before
        // SQLite opens the file.
        file.getParentFile().mkdirs();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            db.execSQL("CREATE TABLE `table_nas_login_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `host` TEXT, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `serial` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))");
            db.execSQL("CREATE TABLE `table_nas_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `version` TEXT, `data` TEXT, PRIMARY KEY(`hostId`, `account`))");
            // Only a few columns are filled: isUseHttps is NOT NULL and set to 1, and every other
            // column stays NULL, so the migrations have to carry a row with many nulls.
            db.execSQL("INSERT INTO table_nas_login_info (hostId, account, host, isUseHttps, serial) VALUES ('h1', 'admin', '192.168.1.20', 1, 'SN1')");
            // The user version written here is what the database reads on open to decide which
            // upgrades to run.
            db.setVersion(1);
        }
        // Clearing the cached static instance makes getInstance open the file just written instead
        // of reusing an already opened database.
        LoginDatabaseKt.instance = null;

        NasLoginInfoEntity saved = LoginDatabaseKt.getInstance(context).getNasLoginInfoDao().getNasLoginInfo("h1", "admin");

        assertNotNull(saved);
        assertEquals("192.168.1.20", saved.getHost());
        // enableWol reads "true" after the migrations, although the inserted row never set any
        // such value.
        assertEquals("true", saved.getEnableWol());
    }
}
