/*
 * Drives legacy login sharing as a process-wide singleton on top of DatabaseSharer. Each public
 * method writes the given login, or a chosen subset of its columns, into every installed Velveza
 * app, then calls the callback on the same thread once the writes have finished. A null login
 * skips the writes but still calls back. mergeDatabase works in the other direction: it pulls
 * other apps' rows into this app and then spreads them out again.
 */
package com.velveza.libraryasustorlogin.share;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.velveza.libraryasustorlogin.log.LogTool;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.share.database.ShareDatabaseDefine;
import com.velveza.libraryasustorlogin.utilities.PackageTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Legacy sharing of saved logins: keeps the login table of every installed Velveza app in step
 * with this app's legacy login database.
 */
public class ShareDatabaseHelper {
    private static final String TAG = "ShareDatabaseHelper";

    private static volatile ShareDatabaseHelper instance;

    public interface DoneCallback {
        void done();
    }

    public static ShareDatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (ShareDatabaseHelper.class) {
                if (instance == null) {
                    instance = new ShareDatabaseHelper();
                }
            }
        }
        return instance;
    }

    public void insertLoginInfo(Context context, LoginInfoEntity loginInfo, DoneCallback callback) {
        if (loginInfo != null) {
            new DatabaseSharer().insertData(context, Collections.singletonList(loginInfo));
        }
        callback.done();
    }

    public void updateLoginInfo(Context context, LoginInfoEntity loginInfo, DoneCallback callback) {
        // Sends the whole entity, converted as for insert, but only as an update, so an app that
        // lacks this login gets no new row.
        update(context, loginInfo, loginInfo == null ? null : DatabaseSharer.toContentValues(loginInfo), callback);
    }

    public void deleteLoginInfo(Context context, List<LoginInfoEntity> loginInfoList, DoneCallback callback) {
        if (loginInfoList != null) {
            new DatabaseSharer().deleteData(context, loginInfoList);
        }
        callback.done();
    }

    /**
     * Only the two port columns are written; every other column of the matched rows stays as it
     * is.
     */
    public void updateGeneralInfo(Context context, LoginInfoEntity loginInfo, DoneCallback callback) {
        ContentValues values = new ContentValues();
        if (loginInfo != null) {
            values.put(ShareDatabaseDefine.PORT_HTTP, loginInfo.getPortHttp());
            values.put(ShareDatabaseDefine.PORT_HTTPS, loginInfo.getPortHttps());
        }
        update(context, loginInfo, values, callback);
    }

    public void updateWowInfo(Context context, LoginInfoEntity loginInfo, DoneCallback callback) {
        ContentValues values = new ContentValues();
        if (loginInfo != null) {
            values.put(ShareDatabaseDefine.WOW_USER_NAME, loginInfo.getWowUserName());
            values.put(ShareDatabaseDefine.WOW_PWD, loginInfo.getWowPwd());
            values.put(ShareDatabaseDefine.WOW_DEVICES, loginInfo.getWowDevices());
        }
        update(context, loginInfo, values, callback);
    }

    public void updateWanIpInfo(Context context, LoginInfoEntity loginInfo, DoneCallback callback) {
        ContentValues values = new ContentValues();
        if (loginInfo != null) {
            values.put(ShareDatabaseDefine.WAN_IP, loginInfo.getWanIp());
        }
        update(context, loginInfo, values, callback);
    }

    public void updateDdnsInfo(Context context, LoginInfoEntity loginInfo, DoneCallback callback) {
        ContentValues values = new ContentValues();
        if (loginInfo != null) {
            values.put(ShareDatabaseDefine.DDNS, loginInfo.getDdns());
        }
        update(context, loginInfo, values, callback);
    }

    public void updateCloudIdInfo(Context context, LoginInfoEntity loginInfo, DoneCallback callback) {
        ContentValues values = new ContentValues();
        if (loginInfo != null) {
            values.put(ShareDatabaseDefine.CLOUD_ID, loginInfo.getCloudId());
        }
        update(context, loginInfo, values, callback);
    }

    /**
     * The fields the user edits: host, port, description, https and password.
     */
    public void updateEditInfo(Context context, LoginInfoEntity loginInfo, DoneCallback callback) {
        ContentValues values = new ContentValues();
        if (loginInfo != null) {
            values.put(ShareDatabaseDefine.HOST, loginInfo.getHost());
            values.put(ShareDatabaseDefine.PORT, loginInfo.getPort());
            values.put(ShareDatabaseDefine.DESCRIPTION, loginInfo.getDescription());
            // Written as the text "true" or "false", the same form toContentValues gives booleans.
            values.put(ShareDatabaseDefine.IS_USE_HTTPS, String.valueOf(loginInfo.isUseHttps()));
            values.put(ShareDatabaseDefine.PASSWORD, loginInfo.getPassword());
        }
        update(context, loginInfo, values, callback);
    }

    /**
     * Stores the setting as "true"/"false" in the sync table of every installed Velveza app.
     */
    public void updateSyncSetting(Context context, boolean enable, DoneCallback callback) {
        ContentValues values = new ContentValues();
        values.put(ShareDatabaseDefine.SYNC_SETTING, String.valueOf(enable));
        for (String packageName : PackageTool.getInstalledVelvezaAppPackageNameList(context)) {
            // Uses the same provider layout as DatabaseSharer.getLoginUri, but with the
            // sync-setting table; the update has no selection, so it rewrites every row, and an
            // insert happens only when the table is empty.
            Uri uri = Uri.parse(ShareDatabaseDefine.CONTENT_URI + packageName + ShareDatabaseDefine.PROVIDER_URI + "/" + ShareDatabaseDefine.TABLE_NAME_SYNC_SETTING);
            try {
                if (context.getContentResolver().update(uri, values, null, null) <= 0) {
                    context.getContentResolver().insert(uri, values);
                }
            } catch (Exception e) {
                LogTool.e(TAG, "update sync setting of " + packageName + " failed : " + e.getMessage());
            }
        }
        callback.done();
    }

    /**
     * Takes in the legacy logins every other Velveza app holds, into this app's legacy database
     * and its provider table. Logins already saved here are kept as they are.
     */
    public void mergeDatabase(Context context, DoneCallback callback) {
        DatabaseSharer sharer = new DatabaseSharer();
        ArrayList<LoginInfoEntity> merged = new ArrayList<>();
        for (String packageName : PackageTool.getInstalledVelvezaAppPackageNameList(context)) {
            // Skips this app's own package, because its rows are read separately below.
            if (!packageName.equals(context.getPackageName())) {
                merged.addAll(sharer.queryData(context, packageName));
            }
        }
        // When other apps return no rows, nothing is written and this app's data is left
        // untouched.
        if (!merged.isEmpty()) {
            // Snapshot of this app's provider rows, taken before the merged rows go out, because
            // insertData below also writes into this app's own provider.
            ArrayList<LoginInfoEntity> own = new ArrayList<>(sharer.queryData(context, context.getPackageName()));
            LoginDatabase.getInstance(context).LoginDao().insertLoginInfo(merged);
            // Pushes every merged row to every app, this one included, matching on account and
            // hostId; when two apps hold the same login, the copy later in the list is the one
            // left in the tables.
            sharer.insertData(context, merged);
            // Writes the snapshot back to every app, so for any login this app already had, its
            // own values replace the merged copies; logins that only other apps had keep the
            // merged values.
            for (LoginInfoEntity info : own) {
                sharer.updateData(context, info, DatabaseSharer.toContentValues(info));
            }
        }
        LogTool.i(TAG, "merged " + merged.size() + " legacy login info");
        callback.done();
    }

    /**
     * Central null check: a null login or null values skip the write, and the callback still runs.
     */
    private void update(Context context, LoginInfoEntity loginInfo, ContentValues values, DoneCallback callback) {
        if (loginInfo != null && values != null) {
            new DatabaseSharer().updateData(context, loginInfo, values);
        }
        callback.done();
    }
}
