/*
 * Moves saved server login entries out of the older SERVER_LIST_TABLE SQLite table and into two
 * other stores, then empties that table. moveData runs the steps in a fixed order: read every row
 * into LoginInfoEntity objects, hand the same list to DatabaseSharer, then to the Room DAO, then
 * delete the old rows. The old rows are deleted only when the read step produced a list, so a
 * failed read leaves them in place for a later attempt. The callback is called on every path where
 * it is non-null.
 */
package com.velveza.libraryasustorlogin.share;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velveza.libraryasustorlogin.log.LogTool;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.ServerListDB;

import java.util.ArrayList;

public class DatabasePorter {
    private static final String TAG = "DatabasePorter";

    /**
     * Signals that moveData has finished, whether the move succeeded or not; it carries no result.
     */
    public interface PorterCallback {
        void done();
    }

    /**
     * Each step is called in turn on the caller's thread. Clearing comes last so the old rows
     * still exist while both copies are written.
     */
    public void moveData(Context context, PorterCallback callback) {
        if ((context != null) && (callback != null)) {
            ArrayList<LoginInfoEntity> listData = getServerListData(context);
            insertToContentProvider(context, listData);
            insertToRoom(context, listData);
            // A null list means the read threw, so the old table is kept. An empty table gives an
            // empty, non-null list, so the clear still runs and has nothing to delete.
            if (listData != null) {
                clearDatabase(context);
            }
            LogTool.i(TAG, "move database done");
            callback.done();
        } else {
            LogTool.e(TAG, "move database failed : context or callback is null");
            // The caller is still told the move is done when the context is missing, so it is not
            // left waiting.
            if (callback != null) {
                callback.done();
            }
        }
    }

    /**
     * Returns null if any read throws, so a partial list is never returned.
     */
    private ArrayList<LoginInfoEntity> getServerListData(Context context) {
        if (context == null) {
            LogTool.e(TAG, "get server list failed : context is null");
        }

        ArrayList<LoginInfoEntity> data = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = new ServerListDB(context).getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM SERVER_LIST_TABLE", null);

            // When the table has no rows, the method returns an empty list rather than null.
            if (cursor != null && cursor.getCount() > 0) {
                // Column positions are looked up by name once, before the loop, and reused for
                // every row.
                int name_idx = cursor.getColumnIndex("_name");
                int account_idx = cursor.getColumnIndex("_account");
                // the stored password column is looked up but never copied
                cursor.getColumnIndex("_password");
                int port_idx = cursor.getColumnIndex("_port");
                int forceSSL_idx = cursor.getColumnIndex("_forceSSL");
                int ddns_idx = cursor.getColumnIndex("_ddns");
                int macAddr_idx = cursor.getColumnIndex("_macAddr");
                int port_http_idx = cursor.getColumnIndex("_port_http");
                int port_https_idx = cursor.getColumnIndex("_port_https");
                int wan_ip_idx = cursor.getColumnIndex("_wanIp");
                int server_name_idx = cursor.getColumnIndex("_serverName");
                int ip_array_idx = cursor.getColumnIndex("_ipArray");
                int mac_array_idx = cursor.getColumnIndex("_macArray");

                int serial_idx = cursor.getColumnIndex("_serial");
                int wow_username_idx = cursor.getColumnIndex("_wow_username");
                int wow_pwd_idx = cursor.getColumnIndex("_wow_pwd");
                int wow_devices_idx = cursor.getColumnIndex("_wow_devices");
                int wow_enable_idx = cursor.getColumnIndex("_enable_wow");

                while (cursor.moveToNext()) {

                    // The WOW password is copied exactly as stored, unlike the login password.
                    String pwdStr = cursor.getString(wow_pwd_idx);

                    LoginInfoEntity tableData = new LoginInfoEntity();
                    tableData.setHost(cursor.getString(name_idx));
                    tableData.setAccount(cursor.getString(account_idx));
                    tableData.setPassword("");
                    tableData.setPort(cursor.getString(port_idx));
                    // The flag is stored as text. Boolean.parseBoolean returns true only for
                    // "true" in any letter case, so "TRUE" gives true, while "1" or a null value
                    // gives false.
                    tableData.setUseHttps(Boolean.parseBoolean(cursor.getString(forceSSL_idx)));
                    tableData.setDdns(cursor.getString(ddns_idx));
                    // The stored MAC address becomes the entity's host id.
                    tableData.setHostId(cursor.getString(macAddr_idx));
                    tableData.setPortHttp(cursor.getString(port_http_idx));
                    tableData.setPortHttps(cursor.getString(port_https_idx));
                    tableData.setWanIp(cursor.getString(wan_ip_idx));
                    tableData.setServerName(cursor.getString(server_name_idx));
                    tableData.setIpArray(cursor.getString(ip_array_idx));
                    tableData.setMacArray(cursor.getString(mac_array_idx));
                    tableData.setSerial(cursor.getString(serial_idx));
                    tableData.setWowUserName(cursor.getString(wow_username_idx));
                    tableData.setWowPwd(pwdStr);
                    tableData.setWowDevices(cursor.getString(wow_devices_idx));
                    tableData.setEnableWow(cursor.getString(wow_enable_idx));

                    data.add(tableData);
                }
            }
        } catch (Exception e) {
            LogTool.e(TAG, e.getMessage());
            // Rows already added before the failure are dropped along with the list.
            data = null;
        } finally {
            // Both handles are closed in finally, so they are closed on success and on failure.
            // Each close has its own catch, so one failing close does not stop the other.
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    LogTool.e(TAG, e.getMessage());
                }
            }

            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogTool.e(TAG, e.getMessage());
                }
            }
        }
        return data;
    }

    private void insertToContentProvider(Context context, ArrayList<LoginInfoEntity> listData) {
        // An empty list is also skipped here, even though the log message mentions only null.
        if ((context == null) || (listData == null) || (listData.size() == 0)) {
            LogTool.e(TAG, "insert to Provider failed : context or login info list is null");
            return;
        }

        // A new sharer is created on each call. No state is kept between moves.
        DatabaseSharer databaseSharer = new DatabaseSharer();
        databaseSharer.insertData(context, listData);
        LogTool.i(TAG, "insert to Provider done");
    }

    private void insertToRoom(Context context, ArrayList<LoginInfoEntity> listData) {
        if ((context == null) || (listData == null) || (listData.size() == 0)) {
            LogTool.e(TAG, "insert to Room failed : context or login info list is null");
            return;
        }

        // getInstance supplies the Room database used for the insert.
        LoginDatabase loginDatabase = LoginDatabase.getInstance(context);
        loginDatabase.LoginDao().insertLoginInfo(listData);
        LogTool.i(TAG, "insert to Room done");
    }

    private void clearDatabase(Context context) {
        if (context == null) {
            LogTool.e(TAG, "clear old database failed : context is null");
            return;
        }

        SQLiteDatabase db = null;
        try {
            db = new ServerListDB(context).getWritableDatabase();
            // A null where-clause deletes every row, but the table itself is kept.
            db.delete("SERVER_LIST_TABLE", null, null);
            LogTool.i(TAG, "clear old Server List database success");
        } catch (Exception e) {
            // A failed delete is only logged. moveData still reports done.
            LogTool.e(TAG, e.getMessage());
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    LogTool.e(TAG, e.getMessage());
                }
            }
        }
    }
}
