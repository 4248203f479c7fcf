/*
 * Opens and versions the SQLite file VelvezaLogin.db through SQLiteOpenHelper, which calls
 * onCreate for a new file and onUpgrade when the stored version is below 3. onCreate builds the
 * current schema directly: a login table keyed on (account, hostId) and a one-column sync table.
 * onUpgrade chains the step methods by exact old/new version pair. The 1 to 2 step rebuilds the
 * login table and copies rows by column name, and the 2 to 3 step adds the sync table.
 */
package com.velveza.libraryasustorlogin.share.database;

import static com.velveza.libraryasustorlogin.share.database.ShareDatabaseDefine.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class ShareLoginDatabase extends SQLiteOpenHelper {


    /**
     * File name of the database inside the app's database directory. It is public so other code
     * can name the same file.
     */
    public static final String DB_NAME = "VelvezaLogin.db";

    /**
     * Raising this makes the framework call onUpgrade with the stored and new versions. Only the
     * pairs handled there change anything, so a new version needs its own branch.
     */
    private static final int DB_VERSION = 3;

    /**
     * Only records the name and version. The file is opened, and onCreate or onUpgrade runs, on
     * the first getReadableDatabase or getWritableDatabase call.
     */
    public ShareLoginDatabase(@Nullable Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when no database file exists, so new installs get the version 3 schema and never
     * run the migration steps. Because of ON CONFLICT IGNORE, inserting a row whose (account,
     * hostId) already exists is dropped silently and the old row is kept, so changes need UPDATE.
     * hostId defaults to '', so two hosts with account "admin" and no hostId collide and only the
     * first row is stored.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //Create login table
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_LOGIN + " ( "
                + HOST + " TEXT NOT NULL,"
                + ACCOUNT + " TEXT NOT NULL,"//primary key

                + PASSWORD + " TEXT DEFAULT '',"
                + PORT + " TEXT DEFAULT '',"
                + DESCRIPTION + " TEXT DEFAULT '',"
                + IS_USE_HTTPS + " BOOLEAN DEFAULT '',"
                + IDENTIFY_MESSAGE + " TEXT DEFAULT NULL,"
                + IDENTIFY_PASSPORT + " TEXT DEFAULT NULL,"
                + PASSPORT + " TEXT DEFAULT NULL,"
                + CLOUD_ID + " TEXT DEFAULT '',"
                + DDNS + " TEXT DEFAULT '',"
                + HOST_ID + " TEXT DEFAULT '',"
                + PORT_HTTP + " TEXT DEFAULT '',"
                + PORT_HTTPS + " TEXT DEFAULT '',"
                + MAC_ARRAY + " TEXT DEFAULT '',"
                + IP_ARRAY + " TEXT DEFAULT '',"
                + WAN_IP + " TEXT DEFAULT '',"

                + SERVER_NAME + " TEXT DEFAULT '',"
                + IS_ADMINISTRATORS + " TEXT DEFAULT '',"
                + IS_ADMIN_GROUP + " TEXT DEFAULT '',"
                + OS_BIT + " TEXT DEFAULT '',"
                + CAN_HOT_PLUG + " TEXT DEFAULT '',"
                + CAN_SUSPEND + " TEXT DEFAULT '',"
                + HAS_LAST_STATE + " TEXT DEFAULT '',"
                + HAS_LCM + " TEXT DEFAULT '',"
                + HAS_MY_ARCHIVE + " TEXT DEFAULT '',"
                + HAS_OT_BACKUP + " TEXT DEFAULT '',"

                + MODEL + " TEXT DEFAULT '',"
                + SERIAL + " TEXT DEFAULT '',"
                + VERSION + " TEXT DEFAULT '',"
                + PLATFORM + " TEXT DEFAULT '',"
                + LAN_PORT + " TEXT DEFAULT '',"
                + SATA_PORT + " TEXT DEFAULT '',"
                + SATA_BAY + " TEXT DEFAULT '',"
                + IS_FROM_LOCAL + " TEXT DEFAULT '',"
                + IS_LOCAL + " TEXT DEFAULT NULL,"
                + CHASSIS + " TEXT DEFAULT '',"

                + WOW_USER_NAME + " TEXT DEFAULT '',"
                + WOW_PWD + " TEXT DEFAULT '',"
                + WOW_DEVICES + " TEXT DEFAULT '',"
                + ENABLE_WOW + " TEXT DEFAULT '',"

                + SHOW_FLAG + " TEXT DEFAULT '" + DEFAULT_SHOW_FLAG + "',"
                + STATUS + " TEXT DEFAULT '',"

                + "PRIMARY KEY ("
                + ACCOUNT
                + ", "
                + HOST_ID
                + ") ON CONFLICT IGNORE"
                + ");");

        //Create sync table
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_SYNC_SETTING + " ( "
                + SYNC_SETTING + " TEXT DEFAULT '');");

    }

    /**
     * SQLiteOpenHelper runs this inside a transaction, so an exception in any step rolls back the
     * whole upgrade, including the table rename. Pairs not listed here leave the schema unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion == 1 && newVersion == 2) {
            migrateVersion1To2(db);
        } else if (oldVersion == 1 && newVersion == 3) {
            // From version 1 the steps run in version order: first rebuild the login table, then
            // add the sync table.
            migrateVersion1To2(db);
            migrateVersion2To3(db);
        } else if (oldVersion == 2 && newVersion == 3) {
            migrateVersion2To3(db);
        }
    }

    /**
     * Rebuilds the login table in four steps: rename the old table, create the new schema, copy
     * the rows, and drop the old table.
     */
    private void migrateVersion1To2(SQLiteDatabase db) {
        if (db == null) {
            return;
        }

        //old login info table name
        String temTableName = "old_login";

        //1.Rename Table
        db.execSQL("ALTER TABLE " + TABLE_NAME_LOGIN + " RENAME TO " + temTableName + ";");

        //2.Create an empty sql
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_LOGIN + " ( "
                + HOST + " TEXT NOT NULL,"
                + ACCOUNT + " TEXT NOT NULL,"//primary key

                + PASSWORD + " TEXT DEFAULT '',"
                + PORT + " TEXT DEFAULT '',"
                + DESCRIPTION + " TEXT DEFAULT '',"
                + IS_USE_HTTPS + " BOOLEAN DEFAULT '',"
                + IDENTIFY_MESSAGE + " TEXT DEFAULT NULL,"
                + IDENTIFY_PASSPORT + " TEXT DEFAULT NULL,"
                + PASSPORT + " TEXT DEFAULT NULL,"
                + CLOUD_ID + " TEXT DEFAULT '',"
                + DDNS + " TEXT DEFAULT '',"
                + HOST_ID + " TEXT DEFAULT '',"
                + PORT_HTTP + " TEXT DEFAULT '',"
                + PORT_HTTPS + " TEXT DEFAULT '',"
                + MAC_ARRAY + " TEXT DEFAULT '',"
                + IP_ARRAY + " TEXT DEFAULT '',"
                + WAN_IP + " TEXT DEFAULT '',"

                + SERVER_NAME + " TEXT DEFAULT '',"
                + IS_ADMINISTRATORS + " TEXT DEFAULT '',"
                + IS_ADMIN_GROUP + " TEXT DEFAULT '',"
                + OS_BIT + " TEXT DEFAULT '',"
                + CAN_HOT_PLUG + " TEXT DEFAULT '',"
                + CAN_SUSPEND + " TEXT DEFAULT '',"
                + HAS_LAST_STATE + " TEXT DEFAULT '',"
                + HAS_LCM + " TEXT DEFAULT '',"
                + HAS_MY_ARCHIVE + " TEXT DEFAULT '',"
                + HAS_OT_BACKUP + " TEXT DEFAULT '',"

                + MODEL + " TEXT DEFAULT '',"
                + SERIAL + " TEXT DEFAULT '',"
                + VERSION + " TEXT DEFAULT '',"
                + PLATFORM + " TEXT DEFAULT '',"
                + LAN_PORT + " TEXT DEFAULT '',"
                + SATA_PORT + " TEXT DEFAULT '',"
                + SATA_BAY + " TEXT DEFAULT '',"
                + IS_FROM_LOCAL + " TEXT DEFAULT '',"
                + IS_LOCAL + " TEXT DEFAULT NULL,"
                + CHASSIS + " TEXT DEFAULT '',"

                + WOW_USER_NAME + " TEXT DEFAULT '',"
                + WOW_PWD + " TEXT DEFAULT '',"
                + WOW_DEVICES + " TEXT DEFAULT '',"
                + ENABLE_WOW + " TEXT DEFAULT '',"

                + SHOW_FLAG + " TEXT DEFAULT '" + DEFAULT_SHOW_FLAG + "',"
                + STATUS + " TEXT DEFAULT '',"

                + "PRIMARY KEY ("
                + ACCOUNT
                + ", "
                + HOST_ID
                + ") ON CONFLICT IGNORE"
                + ");");

        //3.Copy data from old table to new, by name: columns the old table lacks take defaults
        Cursor cursor = db.rawQuery("SELECT * FROM " + temTableName + " LIMIT 0;", null);
        // LIMIT 0 reads no rows and only yields the old table's column names. Each of those names
        // must exist in the new schema, or the INSERT below fails.
        String columns = TextUtils.join(",", cursor.getColumnNames());
        // The cursor is closed before the next statement.
        cursor.close();
        // Columns the old table lacks take their new defaults. Old rows that repeat an (account,
        // hostId) pair are dropped by the primary key's IGNORE clause. That clause covers only the
        // key, so a null host or account aborts the statement under the default NOT NULL conflict
        // handling.
        db.execSQL("INSERT INTO " + TABLE_NAME_LOGIN + " (" + columns + ") SELECT " + columns + " FROM " + temTableName + ";");

        //4.Delete old table
        db.execSQL("DROP TABLE " + temTableName + ";");
    }

    /**
     * Adds the sync table. IF NOT EXISTS makes the step harmless when the table is already there.
     */
    private void migrateVersion2To3(SQLiteDatabase db) {
        if (db == null) {
            return;
        }

        //Create sync table
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_SYNC_SETTING + " ( "
                + SYNC_SETTING + " TEXT DEFAULT '');");

    }


}
