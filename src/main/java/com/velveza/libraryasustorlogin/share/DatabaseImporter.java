package com.velveza.libraryasustorlogin.share;

import android.content.Context;

import com.velveza.libraryasustorlogin.log.LogTool;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

import java.util.ArrayList;

/**
 * Imports the legacy login rows an older app version left in the given app's provider into this
 * app's legacy login database.
 */
public class DatabaseImporter {
    private static final String TAG = "DatabaseImporter";

    public interface ImportCallback {
        void done(int importLoginInfoCount);
    }

    public void importDatabase(Context context, String packageName, ImportCallback callback) {
        ArrayList<LoginInfoEntity> list = new DatabaseSharer().queryData(context, packageName);
        if (!list.isEmpty()) {
            LoginDatabase.getInstance(context).LoginDao().insertLoginInfo(list);
        }
        LogTool.i(TAG, "imported " + list.size() + " login info from " + packageName);
        callback.done(list.size());
    }
}
