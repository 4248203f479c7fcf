/*
 * Manages the SQLite file that keeps saved server entries, with one table holding connection,
 * login and device-capability columns. SQLiteOpenHelper calls onCreate the first time the file is
 * opened and onUpgrade when the requested version is higher than the stored one. onCreate and
 * dropAndRecreateServerTable both build the table through createTable, and the same schema number
 * is available through getVersion without opening a database.
 */
package com.velveza.libraryasustorlogin.login.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ServerListDB extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper by the default constructors; raising it makes existing installs
     * run onUpgrade the next time the database is opened.
     */
    private static final int VERSION = 11;

    public static final String DB_NAME = "SERVER_LIST.db";

    public ServerListDB(Context context) {
        super(context, DB_NAME, null, VERSION);

    }

    /**
     * Lets a caller choose the file name and schema version; a version that differs from the one
     * stored in that file triggers the helper's upgrade or downgrade handling.
     */
    public ServerListDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public ServerListDB(Context context, String name) {
        this(context, name, null, VERSION);
    }

    public ServerListDB(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * Removes every saved server row, because the whole table is dropped before createTable
     * rebuilds it empty; the caller must supply a writable database.
     */
    public void dropAndRecreateServerTable(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS SERVER_LIST_TABLE");
        createTable(db);
    }

    // First time create database get call
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * IF NOT EXISTS lets this run harmlessly when the table is already there.
     * UNIQUE(_macAddr,_account) ON CONFLICT REPLACE means inserting a row with the same MAC and
     * account deletes the old row and inserts the new one with a fresh _ID. Every column is
     * VARCHAR, so flags and ports are stored as text.
     */
    private void createTable(SQLiteDatabase db)
    {
        // Create database
        db.execSQL("CREATE TABLE IF NOT EXISTS SERVER_LIST_TABLE"+
                "( " +
                "_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "_name VARCHAR,"+
                "_account VARCHAR,"+
                "_password VARCHAR,"+
                "_macAddr VARCHAR,"+
                "_show VARCHAR,"+
                "_serverName VARCHAR," +
                "_descri VARCHAR,"+
                "_wanIp VARCHAR,"+
                "_mac VARCHAR,"+
                "_cloudId VARCHAR,"+
                "_ddns VARCHAR,"+
                "_loginType VARCHAR,"+
                "_notifySwitch VARCHAR,"+
                "_macArray VARCHAR,"+
                "_ipArray VARCHAR,"+
                "_lastModifyStamp VARCHAR,"+
                "_port VARCHAR,"+
                "_forceSSL VARCHAR,"+
                "_isadministrators VARCHAR,"+
                "_isAdminGroup VARCHAR,"+
                "_osbit VARCHAR,"+
                "_canhotplug VARCHAR,"+
                "_cansuspend VARCHAR,"+
                "_haslaststate VARCHAR,"+
                "_haslcm VARCHAR,"+
                "_hasmyarchive VARCHAR,"+
                "_hasotbakup VARCHAR,"+
                "_model VARCHAR,"+
                "_serial VARCHAR,"+
                "_version VARCHAR,"+
                "_platform VARCHAR,"+
                "_lanport VARCHAR,"+
                "_sataport VARCHAR,"+
                "_satabay VARCHAR,"+
                "_isfromlocal VARCHAR,"+
                "_islocal VARCHAR,"+
                "_chassis VARCHAR,"+
                "_wow_username VARCHAR,"+
                "_wow_pwd VARCHAR,"+
                "_wow_devices VARCHAR,"+
                "_enable_wow VARCHAR,"+
                "_port_http VARCHAR,"+
                "_port_https VARCHAR,"+
                "_passport VARCHAR,"+
                "UNIQUE(_macAddr,_account) ON CONFLICT REPLACE" +
                ");");//macAddress, account
    }

    // Upgrade database call
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs both versions to make upgrade paths traceable in logcat.
        Log.v("Database onUpgrade", "old : "+oldVersion);
        Log.v("Database onUpgrade", "new : "+newVersion);

        if(newVersion > oldVersion) {
            db.beginTransaction();

            db.endTransaction();
        }
        else
            onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public synchronized void close()
    {
        super.close();
    }

    /**
     * Exposes the schema number as a static value so callers can read it without creating a helper
     * instance.
     */
    public static int getVersion() {
        return VERSION;
    }

}
