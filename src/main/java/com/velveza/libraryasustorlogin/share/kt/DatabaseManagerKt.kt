/*
 * Coordinates the shared login data across the related apps that PackageTool lists as installed,
 * making each provider call through DatabaseControllerKt. The sync setting is read from this app
 * first, then from the other apps in list order, and is written to every listed app.
 * checkLoginInfo clears showFlag entries for apps that no longer return the login, and passes the
 * login to DatabaseSharerKt for deletion once no entry is set.
 */
package com.velveza.libraryasustorlogin.share.kt

import android.content.ContentValues
import android.content.Context

import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.share.database.ShareDatabaseDefine
import com.velveza.libraryasustorlogin.utilities.PackageTool
import com.velveza.libraryasustorlogin.utilities.ParsingTool

class DatabaseManagerKt {
    /**
     * Returns the first non-empty value found, so this app's own setting wins over the others'.
     * Null means none was found.
     */
    fun getSyncSetting(context: Context?): String? {
        if (context == null) {
            LogTool.e(TAG, "get Sync Setting failed : context is null")
            return null
        }
        var result = DatabaseControllerKt.querySyncSetting(context, context.packageName)
        if (!result.isNullOrEmpty()) {
            LogTool.i(TAG, "sync setting : $result")
            return result
        }
        val packageNameList: MutableList<String>? =
            PackageTool.getInstalledVelvezaAppPackageNameList(context)
        if (packageNameList.isNullOrEmpty()) {
            LogTool.e(TAG, "get Sync Setting failed : hasn't Velveza APP")
            return null
        }
        // Drops this app from the list, since its provider was already asked above.
        packageNameList.remove(context.packageName)
        for (packageName in packageNameList) {
            result = DatabaseControllerKt.querySyncSetting(context, packageName)
            if (!result.isNullOrEmpty()) {
                LogTool.i(TAG, "sync setting : $result")
                return result
            }
        }
        LogTool.i(TAG, "sync setting : noDefine")
        return null
    }

    /**
     * Stores enable as the string "true" or "false" in every listed app, this one included. When
     * callback is non-null, done is called once on each return path shown, failures included.
     */
    fun updateSyncSetting(context: Context?, enable: Boolean, callback: UpdateCallback?) {
        if (context == null || callback == null) {
            LogTool.e(TAG, "update Sync Setting failed : context or callback is null")
            callback?.done()
            return
        }
        val packageNameList = PackageTool.getInstalledVelvezaAppPackageNameList(context)
        if (packageNameList.isNullOrEmpty()) {
            LogTool.e(TAG, "update Sync Setting failed : hasn't Velveza APP")
            callback.done()
            return
        }
        val values = ContentValues()
        values.put("syncSetting", enable.toString())
        for (packageName in packageNameList) {
            DatabaseControllerKt.updateSyncSetting(context, packageName, values)
        }
        LogTool.i(TAG, "update Sync Setting : $enable")
        callback.done()
    }

    /**
     * A null or empty list is only logged; nothing is checked.
     */
    fun checkLoginInfo(context: Context?, loginInfoList: ArrayList<NasLoginInfoEntity>?) {
        if (context == null ||
            loginInfoList == null ||
            loginInfoList.isEmpty()
        ) {
            LogTool.e(TAG, "check login info failed : context or login info list is null")
            return
        }
        for (loginInfo in loginInfoList) {
            LogTool.i(TAG, "check login info : " + loginInfo.hostId + "/" + loginInfo.account)
            checkLoginInfo(context, loginInfo)
        }
    }

    /**
     * showFlag holds comma-separated "0"/"1" entries, and each index maps to a package through
     * ShareDatabaseDefine. For example, take "1,0,1" where the app at index 2 has no matching row.
     * That entry becomes "0", giving "1,0,0", and the new flag is pushed to the installed apps. A
     * "1" remains, so the login is kept.
     */
    fun checkLoginInfo(context: Context?, loginInfo: NasLoginInfoEntity?) {
        if (context == null || loginInfo == null) {
            LogTool.e(TAG, "check login info failed : context or login info is null")
            return
        }
        var strFlag = loginInfo.showFlag
        if (strFlag.isNullOrEmpty()) {
            LogTool.e(TAG, "check login info failed : hasn't flag")
            return
        }
        val pkgNameDataBaseList = ParsingTool.convertStringToArray(strFlag, ",")
        val flagLength = pkgNameDataBaseList.size
        for (i in 0 until flagLength) {
            if ("1" == pkgNameDataBaseList[i]) {
                val index = i
                val packageName = ShareDatabaseDefine.getPackageNameByFlagIndex(index)
                // An index with no mapped package is cleared in strFlag only, with nothing pushed
                // to other apps.
                if (packageName == null) {
                    pkgNameDataBaseList[i] = "0"
                    strFlag = ParsingTool.convertArrayToString(pkgNameDataBaseList, ",")
                } else {
                    val loginInfoFromDatabase = DatabaseControllerKt.query(context, packageName, loginInfo)
                    if (loginInfoFromDatabase == null) {
                        LogTool.i(TAG, "check login info : $packageName no held")
                        pkgNameDataBaseList[i] = "0"
                        strFlag = ParsingTool.convertArrayToString(pkgNameDataBaseList, ",")
                        loginInfo.showFlag = strFlag
                        val installedVelvezaApps = PackageTool.getInstalledVelvezaAppPackageNameList(context)
                        if (installedVelvezaApps != null && !installedVelvezaApps.isEmpty()) {
                            DatabaseSharerKt().updateFlag(context, installedVelvezaApps, loginInfo)
                        }
                    }
                }
            }
        }
        // With no "1" left after the loop, no flagged app remains, so the login is deleted.
        if (!strFlag!!.contains("1")) {
            DatabaseSharerKt().deleteData(context, loginInfo)
            LogTool.i(TAG, "check login info : delete")
        }
        LogTool.i(TAG, "check login info done")
    }

    interface UpdateCallback {
        fun done()
    }

    companion object {
        private const val TAG = "DatabaseManagerKt"
    }
}
