/*
 * SQLiteOpenHelper whose schema depends on schemaType. Type 0 builds a login table keyed by
 * account and hostId plus a one-column sync table; any other type builds a nas_login_info table
 * with the same key. SQLiteOpenHelper calls onCreate for a new database file and onUpgrade when
 * the stored version is lower than the one given to the constructor. A type 0 upgrade rebuilds
 * login by renaming it, creating the new layout, copying the rows through copyOldLoginSql and
 * dropping the renamed copy; the sync table is added on the move to version 3.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.database.sqlite.SQLiteOpenHelper;

public final class NasDatabaseHelper extends SQLiteOpenHelper {
    // 0 manages the login and sync tables, any other value the nas_login_info table
    public final int schemaType;

    /**
     * SQLiteOpenHelper compares version with the number stored in the file; schemaType picks which
     * branch of onCreate and onUpgrade runs.
     */
    public NasDatabaseHelper(final Context context,
                             final String name,
                             final SQLiteDatabase.CursorFactory factory,
                             final int version,
                             int schemaType) {
        super(context, name, factory, version);
        this.schemaType = schemaType;
    }

    /**
     * Builds the copy statement from old_login's actual columns rather than from a fixed list.
     * Every old_login column must also exist in the new login table, or the INSERT fails on an
     * unknown column.
     */
    private static String copyOldLoginSql(final SQLiteDatabase db) {
        // LIMIT 0 returns no rows, but the cursor still reports the column names, which is all
        // this method needs.
        final Cursor cursor = db.rawQuery("SELECT * FROM old_login LIMIT 0;", null);
        try {
            final String columns = TextUtils.join(",", cursor.getColumnNames());
            // With old_login columns host, account and password this yields INSERT INTO login
            // (host,account,password) SELECT host,account,password FROM old_login;
            return "INSERT INTO login (" + columns + ") SELECT " + columns + " FROM old_login;";
        } finally {
            // Closed in finally, so the cursor is released even if reading the names throws.
            cursor.close();
        }
    }

    /**
     * SQLiteOpenHelper runs this once for a file with no stored version, inside its own
     * transaction, and then records the version.
     */
    @Override
    public final void onCreate(final SQLiteDatabase db) {
        switch (schemaType) {
            case 0: {
                // IF NOT EXISTS turns a repeated run into a no-op. ON CONFLICT IGNORE on the
                // (account, hostId) key makes an insert of an existing pair skip silently instead
                // of failing. hostId defaults to '', so two rows for one account saved without
                // hostId collide and only the first is kept. identifyMessage, identifyPassport,
                // passport and isLocal default to NULL, showFlag to a list of comma-separated
                // zeros, and the other optional columns to ''.
                final String CREATE_LOGIN_TABLE = "CREATE TABLE IF NOT EXISTS login ( " +
                        "host TEXT NOT NULL," +
                        "account TEXT NOT NULL," +
                        "password TEXT DEFAULT ''," +
                        "port TEXT DEFAULT ''," +
                        "description TEXT DEFAULT ''," +
                        "isUseHttps BOOLEAN DEFAULT ''," +
                        "identifyMessage TEXT DEFAULT NULL," +
                        "identifyPassport TEXT DEFAULT NULL," +
                        "passport TEXT DEFAULT NULL," +
                        "cloudId TEXT DEFAULT ''," +
                        "ddns TEXT DEFAULT ''," +
                        "hostId TEXT DEFAULT ''," +
                        "portHttp TEXT DEFAULT ''," +
                        "portHttps TEXT DEFAULT ''," +
                        "macArray TEXT DEFAULT ''," +
                        "ipArray TEXT DEFAULT ''," +
                        "wanIp TEXT DEFAULT ''," +
                        "serverName TEXT DEFAULT ''," +
                        "isAdministrators TEXT DEFAULT ''," +
                        "isAdminGroup TEXT DEFAULT ''," +
                        "osbit TEXT DEFAULT ''," +
                        "canHotPlug TEXT DEFAULT ''," +
                        "canSuspend TEXT DEFAULT ''," +
                        "hasLastState TEXT DEFAULT ''," +
                        "hasLcm TEXT DEFAULT ''," +
                        "hasMyArchive TEXT DEFAULT ''," +
                        "hasOtBackup TEXT DEFAULT ''," +
                        "model TEXT DEFAULT ''," +
                        "serial TEXT DEFAULT ''," +
                        "version TEXT DEFAULT ''," +
                        "platform TEXT DEFAULT ''," +
                        "lanPort TEXT DEFAULT ''," +
                        "sataPort TEXT DEFAULT ''," +
                        "sataBay TEXT DEFAULT ''," +
                        "isFromLocal TEXT DEFAULT ''," +
                        "isLocal TEXT DEFAULT NULL," +
                        "chassis TEXT DEFAULT ''," +
                        "wowUserName TEXT DEFAULT ''," +
                        "wowPwd TEXT DEFAULT ''," +
                        "wowDevices TEXT DEFAULT ''," +
                        "enableWow TEXT DEFAULT ''," +
                        "showFlag TEXT DEFAULT '0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0'," +
                        "status TEXT DEFAULT ''," +
                        "PRIMARY KEY (account, hostId) ON CONFLICT IGNORE);";
                db.execSQL(CREATE_LOGIN_TABLE);
                // sync has no key, so repeated inserts add duplicate rows.
                final String CREATE_SYNC_TABLE = "CREATE TABLE IF NOT EXISTS sync ( " +
                        "syncSetting TEXT DEFAULT ''" +
                        ");";
                db.execSQL(CREATE_SYNC_TABLE);
                break;
            }
            // Every schemaType other than 0 lands here.
            default: {
                my1.q(db, "db");
                // Same key and ON CONFLICT IGNORE rule as login, with the rest of each row held in
                // the nasLoginInfo text column.
                final String CREATE_NAS_LOGIN_INFO_TABLE = "CREATE TABLE IF NOT EXISTS nas_login_info ( " +
                        "account TEXT NOT NULL," +
                        "hostId TEXT NOT NULL," +
                        "nasLoginInfo TEXT DEFAULT ''," +
                        "showFlag TEXT DEFAULT '0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0'," +
                        "PRIMARY KEY (account, hostId) ON CONFLICT IGNORE);";
                db.execSQL(CREATE_NAS_LOGIN_INFO_TABLE);
                break;
            }
        }
    }

    /**
     * SQLiteOpenHelper runs this inside its own transaction. An exception in any step rolls back
     * every statement and leaves the stored version as it was, so the upgrade runs again on the
     * next open.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        switch (schemaType) {
            // Only the pairs 1 to 2, 1 to 3 and 2 to 3 run statements. Any other pair, such as 3
            // to 4, changes no table here, while SQLiteOpenHelper still stores the new version.
            case 0: {
                // Renaming must come first: CREATE TABLE IF NOT EXISTS login would be a no-op
                // while the old table still has that name, and the copy would then read and write
                // the same table.
                final String RENAME_TABLE = "ALTER TABLE login RENAME TO old_login;";
                if (oldVersion == 1 && newVersion == 2) {
                    // The null checks skip the steps for a null handle; SQLiteOpenHelper itself
                    // passes the open database.
                    if (db != null) {
                        // rename table
                        db.execSQL(RENAME_TABLE);
                        // add columns
                        final String CREATE_LOGIN_TABLE = "CREATE TABLE IF NOT EXISTS login ( " +
                                "host TEXT NOT NULL," +
                                "account TEXT NOT NULL," +
                                "password TEXT DEFAULT ''," +
                                "port TEXT DEFAULT ''," +
                                "description TEXT DEFAULT ''," +
                                "isUseHttps BOOLEAN DEFAULT ''," +
                                "identifyMessage TEXT DEFAULT NULL," +
                                "identifyPassport TEXT DEFAULT NULL," +
                                "passport TEXT DEFAULT NULL," +
                                "cloudId TEXT DEFAULT ''," +
                                "ddns TEXT DEFAULT ''," +
                                "hostId TEXT DEFAULT ''," +
                                "portHttp TEXT DEFAULT ''," +
                                "portHttps TEXT DEFAULT ''," +
                                "macArray TEXT DEFAULT ''," +
                                "ipArray TEXT DEFAULT ''," +
                                "wanIp TEXT DEFAULT ''," +
                                "serverName TEXT DEFAULT ''," +
                                "isAdministrators TEXT DEFAULT ''," +
                                "isAdminGroup TEXT DEFAULT ''," +
                                "osbit TEXT DEFAULT ''," +
                                "canHotPlug TEXT DEFAULT ''," +
                                "canSuspend TEXT DEFAULT ''," +
                                "hasLastState TEXT DEFAULT ''," +
                                "hasLcm TEXT DEFAULT ''," +
                                "hasMyArchive TEXT DEFAULT ''," +
                                "hasOtBackup TEXT DEFAULT ''," +
                                "model TEXT DEFAULT ''," +
                                "serial TEXT DEFAULT ''," +
                                "version TEXT DEFAULT ''," +
                                "platform TEXT DEFAULT ''," +
                                "lanPort TEXT DEFAULT ''," +
                                "sataPort TEXT DEFAULT ''," +
                                "sataBay TEXT DEFAULT ''," +
                                "isFromLocal TEXT DEFAULT ''," +
                                "isLocal TEXT DEFAULT NULL," +
                                "chassis TEXT DEFAULT ''," +
                                "wowUserName TEXT DEFAULT ''," +
                                "wowPwd TEXT DEFAULT ''," +
                                "wowDevices TEXT DEFAULT ''," +
                                "enableWow TEXT DEFAULT ''," +
                                "showFlag TEXT DEFAULT '0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0'," +
                                "status TEXT DEFAULT ''," +
                                "PRIMARY KEY (account, hostId) ON CONFLICT IGNORE);";
                        // The new table starts empty, so the copy below is the only source of its
                        // rows.
                        db.execSQL(CREATE_LOGIN_TABLE);
                        // migrate old data
                        final String INSERT_TEMP_TABLE = copyOldLoginSql(db);
                        // The copy names the columns of old_login, so columns that old_login
                        // lacks take their defaults in the new login table. Rows with a repeated
                        // (account, hostId) pair are dropped by ON CONFLICT IGNORE.
                        db.execSQL(INSERT_TEMP_TABLE);
                        // drop old table
                        final String DROP_TEMP_TABLE = "DROP TABLE old_login;";
                        // Dropped only after the copy, so the renamed table's rows are read first.
                        db.execSQL(DROP_TEMP_TABLE);
                    }
                } else if (oldVersion == 1 && newVersion == 3) {
                    // Same rebuild as the 1 to 2 path, followed by the sync table, so a version 1
                    // database reaches the version 3 layout in one call.
                    if (db != null) {
                        // rename table
                        db.execSQL(RENAME_TABLE);
                        // add columns
                        final String CREATE_LOGIN_TABLE = "CREATE TABLE IF NOT EXISTS login ( " +
                                "host TEXT NOT NULL," +
                                "account TEXT NOT NULL," +
                                "password TEXT DEFAULT ''," +
                                "port TEXT DEFAULT ''," +
                                "description TEXT DEFAULT ''," +
                                "isUseHttps BOOLEAN DEFAULT ''," +
                                "identifyMessage TEXT DEFAULT NULL," +
                                "identifyPassport TEXT DEFAULT NULL," +
                                "passport TEXT DEFAULT NULL," +
                                "cloudId TEXT DEFAULT ''," +
                                "ddns TEXT DEFAULT ''," +
                                "hostId TEXT DEFAULT ''," +
                                "portHttp TEXT DEFAULT ''," +
                                "portHttps TEXT DEFAULT ''," +
                                "macArray TEXT DEFAULT ''," +
                                "ipArray TEXT DEFAULT ''," +
                                "wanIp TEXT DEFAULT ''," +
                                "serverName TEXT DEFAULT ''," +
                                "isAdministrators TEXT DEFAULT ''," +
                                "isAdminGroup TEXT DEFAULT ''," +
                                "osbit TEXT DEFAULT ''," +
                                "canHotPlug TEXT DEFAULT ''," +
                                "canSuspend TEXT DEFAULT ''," +
                                "hasLastState TEXT DEFAULT ''," +
                                "hasLcm TEXT DEFAULT ''," +
                                "hasMyArchive TEXT DEFAULT ''," +
                                "hasOtBackup TEXT DEFAULT ''," +
                                "model TEXT DEFAULT ''," +
                                "serial TEXT DEFAULT ''," +
                                "version TEXT DEFAULT ''," +
                                "platform TEXT DEFAULT ''," +
                                "lanPort TEXT DEFAULT ''," +
                                "sataPort TEXT DEFAULT ''," +
                                "sataBay TEXT DEFAULT ''," +
                                "isFromLocal TEXT DEFAULT ''," +
                                "isLocal TEXT DEFAULT NULL," +
                                "chassis TEXT DEFAULT ''," +
                                "wowUserName TEXT DEFAULT ''," +
                                "wowPwd TEXT DEFAULT ''," +
                                "wowDevices TEXT DEFAULT ''," +
                                "enableWow TEXT DEFAULT ''," +
                                "showFlag TEXT DEFAULT '0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0'," +
                                "status TEXT DEFAULT ''," +
                                "PRIMARY KEY (account, hostId) ON CONFLICT IGNORE);";
                        db.execSQL(CREATE_LOGIN_TABLE);
                        // migrate old data
                        final String INSERT_TEMP_TABLE = copyOldLoginSql(db);
                        // Same column-name copy as the 1 to 2 path, with the same conflict
                        // handling.
                        db.execSQL(INSERT_TEMP_TABLE);
                        // drop old table
                        final String DROP_TEMP_TABLE = "DROP TABLE old_login;";
                        db.execSQL(DROP_TEMP_TABLE);
                    }
                    // IF NOT EXISTS makes this step a no-op when sync is already present.
                    if (db != null) {
                        // add new table
                        final String CREATE_SYNC_TABLE = "CREATE TABLE IF NOT EXISTS sync ( " + "syncSetting TEXT DEFAULT ''" + ");";
                        db.execSQL(CREATE_SYNC_TABLE);
                    }
                } else if (oldVersion == 2 && newVersion == 3) {
                    // Only the sync table is added; the login table is left as it is.
                    if (db != null) {
                        // add new table
                        final String CREATE_SYNC_TABLE = "CREATE TABLE IF NOT EXISTS sync ( " + "syncSetting TEXT DEFAULT ''" + ");";
                        db.execSQL(CREATE_SYNC_TABLE);
                    }
                }
                break;
            }
            // Schema types other than 0 make no change on upgrade; nas_login_info keeps the layout
            // from onCreate while the stored version still advances.
            default: {
                my1.q(db, "db");
                break;
            }
        }
    }
}
