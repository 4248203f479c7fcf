/*
 * Moves legacy LoginInfoEntity rows between this app and the login tables that installed Velveza
 * apps expose through content providers. Entities are turned into ContentValues and back by way of
 * a Gson JSON tree, so every column travels as text. Writes go to each package that PackageTool
 * lists and match rows by account plus hostId. Each failure is logged and skipped, so one
 * unreachable app does not stop the writes to the others.
 */
package com.velveza.libraryasustorlogin.share;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velveza.libraryasustorlogin.log.LogTool;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.share.database.ShareDatabaseDefine;
import com.velveza.libraryasustorlogin.utilities.PackageTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Writes legacy login rows (table login) into the login provider of every installed Velveza app.
 */
public class DatabaseSharer {
    private static final String TAG = "DatabaseSharer";

    /**
     * Two placeholders; every call below fills them in the order account, hostId.
     */
    private static final String SELECTION = ShareDatabaseDefine.ACCOUNT + "=? AND " + ShareDatabaseDefine.HOST_ID + "=?";

    /**
     * Joins the provider prefix, the target package name and the login table name, so each package
     * is reached at its own provider address.
     */
    public static Uri getLoginUri(String packageName) {
        return Uri.parse(ShareDatabaseDefine.CONTENT_URI + packageName + ShareDatabaseDefine.PROVIDER_URI + "/" + ShareDatabaseDefine.TABLE_NAME_LOGIN);
    }

    /**
     * The entity's columns as text; modifyTime has no column in the shared table.
     */
    public static ContentValues toContentValues(LoginInfoEntity loginInfo) {
        ContentValues values = new ContentValues();
        // By default Gson leaves null fields out of the tree, so those columns are not written at
        // all rather than set to null; booleans and numbers come out as text, so true becomes
        // "true".
        JsonObject json = new Gson().toJsonTree(loginInfo).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            if (!"modifyTime".equals(entry.getKey())) {
                values.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return values;
    }

    public static LoginInfoEntity fromCursor(Cursor cursor) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // Null columns are skipped, so the matching fields keep the entity's defaults; every
            // other value is read as a string, and Gson converts it into the field of the same
            // name.
            if (cursor.getType(i) != Cursor.FIELD_TYPE_NULL) {
                json.addProperty(cursor.getColumnName(i), cursor.getString(i));
            }
        }
        return new Gson().fromJson(json, LoginInfoEntity.class);
    }

    public void insertData(Context context, List<LoginInfoEntity> listData) {
        for (String packageName : PackageTool.getInstalledVelvezaAppPackageNameList(context)) {
            for (LoginInfoEntity loginInfo : listData) {
                try {
                    ContentValues values = toContentValues(loginInfo);
                    Uri uri = getLoginUri(packageName);
                    // Updates first and inserts only when no row matched, so a login already
                    // present in the target app is overwritten in place rather than added twice.
                    if (context.getContentResolver().update(uri, values, SELECTION, new String[]{loginInfo.getAccount(), loginInfo.getHostId()}) <= 0) {
                        context.getContentResolver().insert(uri, values);
                    }
                } catch (Exception e) {
                    LogTool.e(TAG, "insert to " + packageName + " failed : " + e.getMessage());
                }
            }
        }
    }

    /**
     * Writes the given columns of the row of this login in every app.
     */
    public void updateData(Context context, LoginInfoEntity loginInfo, ContentValues values) {
        for (String packageName : PackageTool.getInstalledVelvezaAppPackageNameList(context)) {
            try {
                context.getContentResolver().update(getLoginUri(packageName), values, SELECTION, new String[]{loginInfo.getAccount(), loginInfo.getHostId()});
            } catch (Exception e) {
                LogTool.e(TAG, "update " + packageName + " failed : " + e.getMessage());
            }
        }
    }

    public void deleteData(Context context, List<LoginInfoEntity> listData) {
        for (String packageName : PackageTool.getInstalledVelvezaAppPackageNameList(context)) {
            for (LoginInfoEntity loginInfo : listData) {
                try {
                    context.getContentResolver().delete(getLoginUri(packageName), SELECTION, new String[]{loginInfo.getAccount(), loginInfo.getHostId()});
                } catch (Exception e) {
                    LogTool.e(TAG, "delete from " + packageName + " failed : " + e.getMessage());
                }
            }
        }
    }

    /**
     * Every legacy login row another app holds; empty when it has none or cannot be reached.
     */
    public ArrayList<LoginInfoEntity> queryData(Context context, String packageName) {
        ArrayList<LoginInfoEntity> list = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(getLoginUri(packageName), null, null, null, null)) {
            // A provider that returns a null cursor gives an empty list; rows read before an
            // exception stay in the returned list.
            while (cursor != null && cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            LogTool.e(TAG, "query " + packageName + " failed : " + e.getMessage());
        }
        return list;
    }
}
