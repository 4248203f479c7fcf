/*
 * Pushes a caller's login entries into per-app databases through DatabaseControllerKt, one package
 * at a time. On insert, the entry's showFlag is read from the caller's own package and the
 * caller's slot is set to hold. The same ContentValues are then upserted into each listed package;
 * deletes and flag changes fan out the same way. The field-specific update methods instead read
 * the stored entry from the caller's package, merge in the changed fields and write the resulting
 * JSON to every package. Public methods overwrite the showFlag of the entities passed to them, so
 * callers see the new flag afterwards.
 */
package com.velveza.libraryasustorlogin.share.kt

import android.content.ContentValues
import android.content.Context

import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.utilities.PackageTool
import com.google.gson.Gson

/**
 * Mirrors login info into the shared database of every installed Velveza app that PackageTool
 * lists. Each public call looks up that app list again. When the list is empty, the call only
 * logs.
 */
class DatabaseSharerKt {
    companion object {
        /**
         * Tag for every LogTool call in this class.
         */
        private val TAG = DatabaseSharerKt::class.java.simpleName
    }

    /**
     * Each entry's showFlag is rebuilt from the row stored under the caller's own package, so any
     * flag set on the entity before the call is replaced. With two entries and three apps, six
     * writes go through the private insertData.
     */
    fun insertData(context: Context?, loginInfoList: ArrayList<NasLoginInfoEntity>?) {
        // The Elvis-with-return form logs and then returns Unit from the method. The message names
        // both inputs whichever one is null.
        context ?: return run {
            LogTool.e(TAG, "insert login info failed : context or login info list is null")
        }
        loginInfoList ?: return run {
            LogTool.e(TAG, "insert login info failed : context or login info list is null")
        }
        // The right side of && runs, and so returns, only when the list is empty. A non-empty list
        // short-circuits and execution continues.
        loginInfoList.isEmpty() && return run {
            LogTool.e(TAG, "insert login info failed : context or login info list is null")
        }
        // Looked up once per call and reused for every entry below.
        val velvezaAppList = PackageTool.getInstalledVelvezaAppPackageNameList(context)
        if(velvezaAppList.isNullOrEmpty()){
            LogTool.e(TAG, "insert login info failed : hasn't Velveza APP")
            return
        }
        // Entries are handled in list order. If the caller's package is in the app list, a later
        // duplicate of the same entry reads the flag an earlier iteration already stored there.
        loginInfoList.forEach { loginInfo ->
            var flag = ShareDatabaseToolKt.getFlagFromContentProvider(context, context.packageName, loginInfo)
            // The flag read above comes from context.packageName's database, or is sixteen zeros
            // when no flag is found. setHoldFlag then writes 1 at the caller's own index.
            flag = ShareDatabaseToolKt.setHoldFlag(context.packageName, flag)
            // Must come before packaging, because packageLoginInfoContentValues copies showFlag
            // both as a column and inside the JSON.
            loginInfo.showFlag = flag
            // Built once per entry and shared by all packages, so every app receives identical
            // values.
            val loginInfoValue = ShareDatabaseToolKt.packageLoginInfoContentValues(loginInfo)
            velvezaAppList.forEach {  insertData(context, it, loginInfo, loginInfoValue) }
        }
    }

    /**
     * Same read, hold-flag and fan-out steps as the list overload, applied to one entry. The
     * passed entity's showFlag is overwritten.
     */
    fun insertData(context: Context?, loginInfo: NasLoginInfoEntity?) {
        context ?: return run {
            LogTool.e(TAG, "insert login info failed : context or login info is null")
        }
        loginInfo ?: return run {
            LogTool.e(TAG, "insert login info failed : context or login info is null")
        }
        val velvezaAppList = PackageTool.getInstalledVelvezaAppPackageNameList(context)
        if(velvezaAppList.isNullOrEmpty()){
            LogTool.e(TAG, "insert login info failed : hasn't Velveza APP")
            return
        }
        var flag = ShareDatabaseToolKt.getFlagFromContentProvider(context, context.packageName, loginInfo)
        flag = ShareDatabaseToolKt.setHoldFlag(context.packageName, flag)
        loginInfo.showFlag = flag
        val loginInfoValue = ShareDatabaseToolKt.packageLoginInfoContentValues(loginInfo)
        velvezaAppList.forEach {  insertData(context, it, loginInfo, loginInfoValue) }
    }

    /**
     * Writes one entry into one package's database as an upsert.
     */
    private fun insertData(context: Context?, packageName: String?, loginInfo: NasLoginInfoEntity?, loginInfoValue: ContentValues?) {
        context ?: return run {
            LogTool.e(TAG, "insert login info failed : context or login info or packageName or login Info ContentValues is null")
        }
        packageName ?: return run {
            LogTool.e(TAG, "insert login info failed : context or login info or packageName or login Info ContentValues is null")
        }
        loginInfo ?: return run {
            LogTool.e(TAG, "insert login info failed : context or login info or packageName or login Info ContentValues is null")
        }
        loginInfoValue ?: return run {
            LogTool.e(TAG, "insert login info failed : context or login info or packageName or login Info ContentValues is null")
        }

        // Update the existing row first; insert only when nothing was updated
        if (DatabaseControllerKt.update(context, packageName, loginInfo, loginInfoValue) <= 0){
            // Reached when update reports zero rows, or a negative count, for this entry in this
            // package.
            DatabaseControllerKt.insert(context, packageName, loginInfoValue)
        }
        // Logged after either branch; the insert's outcome is not examined.
        LogTool.i(TAG, "insert login info done : $packageName ${loginInfo.hostId}/${loginInfo.account}")
    }

    /**
     * Deletes every entry from every listed package, entry by entry: for entries A and B and apps
     * X and Y, the order is A/X, A/Y, B/X, B/Y. showFlag is neither read nor checked before
     * deleting.
     */
    fun deleteData(context: Context?, loginInfoList: ArrayList<NasLoginInfoEntity>?) {
        context ?: return run {
            LogTool.e(TAG, "delete login info failed : context or login info list is null")
        }
        loginInfoList ?: return run {
            LogTool.e(TAG, "delete login info failed : context or login info list is null")
        }
        loginInfoList.isEmpty() && return run {
            LogTool.e(TAG, "delete login info failed : context or login info list is null")
        }
        val velvezaAppList = PackageTool.getInstalledVelvezaAppPackageNameList(context)
        if(velvezaAppList.isNullOrEmpty()){
            LogTool.e(TAG, "delete login info failed : hasn't Velveza APP")
            return
        }
        loginInfoList.forEach { loginInfo ->
            velvezaAppList.forEach {
                // No result from delete is examined, so the log below runs after each call.
                DatabaseControllerKt.delete(context, it, loginInfo)
                LogTool.i(TAG, "delete login info done : $it ${loginInfo.hostId}/${loginInfo.account}")
            }
        }
    }

    /**
     * Single-entry form of deleteData; the entity is passed to delete unchanged for every package.
     */
    fun deleteData(context: Context?, loginInfo: NasLoginInfoEntity?) {
        context ?: return run {
            LogTool.e(TAG, "delete login info failed : context or login info is null")
        }
        loginInfo ?: return run {
            LogTool.e(TAG, "delete login info failed : context or login info is null")
        }
        val velvezaAppList = PackageTool.getInstalledVelvezaAppPackageNameList(context)
        if(velvezaAppList.isNullOrEmpty()){
            LogTool.e(TAG, "delete login info failed : hasn't Velveza APP")
            return
        }
        velvezaAppList.forEach {
            DatabaseControllerKt.delete(context, it, loginInfo)
            LogTool.i(TAG, "delete login info done : $it ${loginInfo.hostId}/${loginInfo.account}")
        }
    }

    /**
     * Sets the caller's slot to 0 in each entry's showFlag and pushes only that column to every
     * package. It then hands the entry to checkLoginInfo on a new DatabaseManagerKt. The flag read
     * goes through the two-argument getFlagFromContentProvider, which also reads from
     * context.packageName.
     */
    fun updateFlagToNoHeld(context: Context?, loginInfoList: ArrayList<NasLoginInfoEntity>?) {
        context ?: return run {
            LogTool.e(TAG, "update flag to no held failed : context or login info list is null")
        }
        loginInfoList ?: return run {
            LogTool.e(TAG, "update flag to no held failed : context or login info list is null")
        }
        loginInfoList.isEmpty() && return run {
            LogTool.e(TAG, "update flag to no held failed : context or login info list is null")
        }
        val velvezaAppList = PackageTool.getInstalledVelvezaAppPackageNameList(context)
        if(velvezaAppList.isNullOrEmpty()){
            LogTool.e(TAG, "update flag failed : hasn't Velveza APP")
            return
        }
        loginInfoList.forEach {
            var flag = ShareDatabaseToolKt.getFlagFromContentProvider(context, it)
            flag = ShareDatabaseToolKt.setNoHeldFlag(context.packageName, flag)
            it.showFlag = flag
            // Receives the list looked up above, so updateFlag does no second PackageTool lookup.
            updateFlag(context, velvezaAppList, it)
            // Runs only after the flag has been sent to every package, with one new
            // DatabaseManagerKt per entry.
            DatabaseManagerKt().checkLoginInfo(context, it)
        }
        LogTool.i(TAG, "update flag to no held done")
    }

    /**
     * Mirror of updateFlagToNoHeld that writes 1 at the caller's slot and has no checkLoginInfo
     * step.
     */
    fun updateFlagToHold(context: Context?, loginInfoList: ArrayList<NasLoginInfoEntity>?) {
        context ?: return run {
            LogTool.e(TAG, "update flag to hold failed : context or login info list is null")
        }
        loginInfoList ?: return run {
            LogTool.e(TAG, "update flag to hold failed : context or login info list is null")
        }
        loginInfoList.isEmpty() && return run {
            LogTool.e(TAG, "update flag to hold failed : context or login info list is null")
        }
        val velvezaAppList = PackageTool.getInstalledVelvezaAppPackageNameList(context)
        if(velvezaAppList.isNullOrEmpty()){
            LogTool.e(TAG, "update flag failed : hasn't Velveza APP")
            return
        }
        loginInfoList.forEach {
            var flag = ShareDatabaseToolKt.getFlagFromContentProvider(context, it)
            flag = ShareDatabaseToolKt.setHoldFlag(context.packageName, flag)
            it.showFlag = flag
            updateFlag(context, velvezaAppList, it)
        }
        LogTool.i(TAG, "update flag to hold done")
    }

    /**
     * Public, so the caller supplies the package list; unlike the other public methods, it does no
     * PackageTool lookup. Only the showFlag column is sent, and only through update. No insert is
     * tried for a package whose update matches nothing, unlike the private insertData.
     */
    fun updateFlag(context: Context?, velvezaAppList: List<String>?, loginInfo: NasLoginInfoEntity?) {
        context ?: return run {
            LogTool.e(TAG, "update flag failed : context or login info or flag is null")
        }
        loginInfo ?: return run {
            LogTool.e(TAG, "update flag failed : context or login info or flag is null")
        }
        velvezaAppList ?: return run {
            LogTool.e(TAG, "update flag failed : hasn't Velveza APP")
        }
        velvezaAppList.isEmpty() && return run {
            LogTool.e(TAG, "update flag failed : hasn't Velveza APP")
        }
        // loginInfo.showFlag must already hold the final string; both updateFlagTo methods set it
        // just before calling.
        val flagValue = ContentValues().apply {
            put("showFlag", loginInfo.showFlag)
        }
        velvezaAppList.forEach {  update(context, it, loginInfo, flagValue) }
        LogTool.i(TAG, "update flag done")
    }

    /**
     * Writes the entity as given to every package without reading stored data first. showFlag is
     * not among these columns, though the JSON still carries the entity's own showFlag.
     */
    fun updateData(context: Context?, loginInfo: NasLoginInfoEntity?) {
        context ?: return run {
            LogTool.e(TAG, "update login info failed : context or login info is null")
        }
        loginInfo ?: return run {
            LogTool.e(TAG, "update login info failed : context or login info is null")
        }
        val loginInfoValue = ContentValues().apply {
            put("account", loginInfo.account)
            put("hostId", loginInfo.hostId)
            put("nasLoginInfo", Gson().toJson(loginInfo))
        }
        // The three-argument update looks up the app list itself.
        update(context, loginInfo, loginInfoValue)
        LogTool.i(TAG, "update login info done")
    }

    /**
     * Reads the stored entry from the caller's own package and compares four fields. password,
     * description and port count as changed only when the edit value is non-null and differs;
     * isUseHttps counts whenever it differs. Example: stored port 8000, edit port null and the
     * other three equal means no write happens.
     */
    fun updateEditData(context: Context?, editLoginInfo: NasLoginInfoEntity?) {
        context ?: return run {
            LogTool.e(TAG, "update user edit failed : context or login info is null")
        }
        editLoginInfo ?: return run {
            LogTool.e(TAG, "update user edit failed : context or login info is null")
        }
        // If query returns null, every loginInfo?. assignment below is skipped and the private
        // update stops at its null check, so nothing is written.
        val loginInfo = DatabaseControllerKt.query(context, context.packageName, editLoginInfo)

        // Each && pair groups before the ||s, so a null edit value for password, description or
        // port can never trigger the write by itself.
        if (loginInfo?.password != editLoginInfo.password && editLoginInfo.password != null ||
            loginInfo?.description != editLoginInfo.description && editLoginInfo.description != null ||
            loginInfo?.port != editLoginInfo.port && editLoginInfo.port != null ||
            loginInfo?.isUseHttps != editLoginInfo.isUseHttps) {

            // Once any field differs, the non-null ones of the four are copied.
            editLoginInfo.password?.let { loginInfo?.password = it }
            editLoginInfo.description?.let { loginInfo?.description = it }
            editLoginInfo.port?.let { loginInfo?.port = it }
            // Copied whenever this branch runs, unlike the three null-guarded fields above.
            loginInfo?.isUseHttps = editLoginInfo.isUseHttps

            val loginInfoValue = ContentValues().apply {
                // The JSON comes from the merged stored entry, so its other fields are the caller
                // package's stored values, and this same JSON goes to every package.
                put("nasLoginInfo", Gson().toJson(loginInfo))
            }
            update(context, loginInfo, loginInfoValue)
        }
        LogTool.i(TAG, "update user edit done")
    }

    /**
     * Same read-compare-write pattern for cloudId alone: a null or unchanged edit cloudId causes
     * no write.
     */
    fun updateCloudId(context: Context?, editLoginInfo: NasLoginInfoEntity?) {
        context ?: return run {
            LogTool.e(TAG, "update Cloud ID failed : context or login info is null")
        }
        editLoginInfo ?: return run {
            LogTool.e(TAG, "update Cloud ID failed : context or login info is null")
        }
        val loginInfo = DatabaseControllerKt.query(context, context.packageName, editLoginInfo)

        if (loginInfo?.cloudId != editLoginInfo.cloudId && editLoginInfo.cloudId != null) {
            loginInfo?.cloudId = editLoginInfo.cloudId
            val loginInfoValue = ContentValues().apply {
                put("nasLoginInfo", Gson().toJson(loginInfo))
            }
            update(context, loginInfo, loginInfoValue)
        }
        LogTool.i(TAG, "update Cloud ID done")
    }

    /**
     * Same pattern as updateCloudId, applied to ddns.
     */
    fun updateDdns(context: Context?, editLoginInfo: NasLoginInfoEntity?) {
        context ?: return run {
            LogTool.e(TAG, "update DDNS failed : context or login info is null")
        }
        editLoginInfo ?: return run {
            LogTool.e(TAG, "update DDNS failed : context or login info is null")
        }
        val loginInfo = DatabaseControllerKt.query(context, context.packageName, editLoginInfo)

        if (loginInfo?.ddns != editLoginInfo.ddns && editLoginInfo.ddns != null) {
            loginInfo?.ddns = editLoginInfo.ddns
            val loginInfoValue = ContentValues().apply {
                put("nasLoginInfo", Gson().toJson(loginInfo))
            }
            update(context, loginInfo, loginInfoValue)
        }
        LogTool.i(TAG, "update DDNS done")
    }

    /**
     * Same pattern as updateCloudId, applied to wanIp.
     */
    fun updateWanIp(context: Context?, editLoginInfo: NasLoginInfoEntity?) {
        context ?: return run {
            LogTool.e(TAG, "update WAN IP failed : context or login info is null")
        }
        editLoginInfo ?: return run {
            LogTool.e(TAG, "update WAN IP failed : context or login info is null")
        }
        val loginInfo = DatabaseControllerKt.query(context, context.packageName, editLoginInfo)

        if (loginInfo?.wanIp != editLoginInfo.wanIp && editLoginInfo.wanIp != null) {
            loginInfo?.wanIp = editLoginInfo.wanIp
            val loginInfoValue = ContentValues().apply {
                put("nasLoginInfo", Gson().toJson(loginInfo))
            }
            update(context, loginInfo, loginInfoValue)
        }
        LogTool.i(TAG, "update WAN IP done")
    }

    /**
     * Writes when either array is non-null and differs, then copies both. An edit that changes
     * only ipv6LocalArray while ipv6GlobalArray is null therefore also sets the stored global
     * array to null.
     */
    fun updateIpv6(context: Context?, editLoginInfo: NasLoginInfoEntity?) {
        context ?: return run {
            LogTool.e(TAG, "update ipv6 failed : context or login info is null")
        }
        editLoginInfo ?: return run {
            LogTool.e(TAG, "update ipv6 failed : context or login info is null")
        }
        val loginInfo = DatabaseControllerKt.query(context, context.packageName, editLoginInfo)

        if (loginInfo?.ipv6LocalArray != editLoginInfo.ipv6LocalArray && editLoginInfo.ipv6LocalArray != null ||
            loginInfo?.ipv6GlobalArray != editLoginInfo.ipv6GlobalArray && editLoginInfo.ipv6GlobalArray != null) {

            loginInfo?.ipv6LocalArray = editLoginInfo.ipv6LocalArray
            loginInfo?.ipv6GlobalArray = editLoginInfo.ipv6GlobalArray

            val loginInfoValue = ContentValues().apply {
                put("nasLoginInfo", Gson().toJson(loginInfo))
            }
            update(context, loginInfo, loginInfoValue)
        }
        LogTool.i(TAG, "update General done")
    }

    /**
     * Same rule as updateIpv6 for portHttp and portHttps: a change in either one copies both,
     * nulls included.
     */
    fun updateGeneral(context: Context?, editLoginInfo: NasLoginInfoEntity?) {
        context ?: return run {
            LogTool.e(TAG, "update General failed : context or login info is null")
        }
        editLoginInfo ?: return run {
            LogTool.e(TAG, "update General failed : context or login info is null")
        }
        val loginInfo = DatabaseControllerKt.query(context, context.packageName, editLoginInfo)

        if (loginInfo?.portHttp != editLoginInfo.portHttp && editLoginInfo.portHttp != null ||
            loginInfo?.portHttps != editLoginInfo.portHttps && editLoginInfo.portHttps != null) {

            loginInfo?.portHttp = editLoginInfo.portHttp
            loginInfo?.portHttps = editLoginInfo.portHttps

            val loginInfoValue = ContentValues().apply {
                put("nasLoginInfo", Gson().toJson(loginInfo))
            }
            update(context, loginInfo, loginInfoValue)
        }
        LogTool.i(TAG, "update General done")
    }

    /**
     * A change in any of the three wow fields copies all three, including null edit values.
     */
    fun updateWow(context: Context?, editLoginInfo: NasLoginInfoEntity?) {
        context ?: return run {
            LogTool.e(TAG, "update WOW failed : context or login info is null")
        }
        editLoginInfo ?: return run {
            LogTool.e(TAG, "update WOW failed : context or login info is null")
        }
        val loginInfo = DatabaseControllerKt.query(context, context.packageName, editLoginInfo)

        if (loginInfo?.wowUserName != editLoginInfo.wowUserName && editLoginInfo.wowUserName != null ||
            loginInfo?.wowPwd != editLoginInfo.wowPwd && editLoginInfo.wowPwd != null ||
            loginInfo?.wowDevices != editLoginInfo.wowDevices && editLoginInfo.wowDevices != null) {

            loginInfo?.wowUserName = editLoginInfo.wowUserName
            loginInfo?.wowPwd = editLoginInfo.wowPwd
            loginInfo?.wowDevices = editLoginInfo.wowDevices

            val loginInfoValue = ContentValues().apply {
                put("nasLoginInfo", Gson().toJson(loginInfo))
            }
            update(context, loginInfo, loginInfoValue)
        }
        LogTool.i(TAG, "update WOW done")
    }

    /**
     * Sends contentValues to every listed package with update only; unlike the private insertData,
     * there is no insert when a package has no row.
     */
    private fun update(context: Context?, loginInfo: NasLoginInfoEntity?, contentValues: ContentValues?) {
        context ?: return run {
            LogTool.e(TAG, "update failed : context or login info or contentValues is null")
        }
        loginInfo ?: return run {
            LogTool.e(TAG, "update failed : context or login info or contentValues is null")
        }
        contentValues ?: return run {
            LogTool.e(TAG, "update failed : context or login info or contentValues is null")
        }
        val velvezaAppList = PackageTool.getInstalledVelvezaAppPackageNameList(context)
        if(velvezaAppList.isNullOrEmpty()){
            LogTool.e(TAG, "update failed : hasn't Velveza APP")
            return
        }
        velvezaAppList.forEach{
            // The return value is not checked; the done log follows each call.
            DatabaseControllerKt.update(context, it, loginInfo, contentValues)
            LogTool.i(TAG, "update done : $it ${loginInfo.hostId}/${loginInfo.account}")
        }
    }

    /**
     * Single-package update used by updateFlag. The row count from DatabaseControllerKt.update is
     * dropped here, whereas the private insertData uses it to decide whether to insert.
     */
    private fun update(context: Context?, packageName: String?, loginInfo: NasLoginInfoEntity?, contentValues: ContentValues?) {
        context ?: return run {
            LogTool.e(TAG, "update failed : context or packageName or login info or contentValues is null")
        }
        packageName ?: return run {
            LogTool.e(TAG, "update failed : context or packageName or login info or contentValues is null")
        }
        loginInfo ?: return run {
            LogTool.e(TAG, "update failed : context or packageName or login info or contentValues is null")
        }
        contentValues ?: return run {
            LogTool.e(TAG, "update failed : context or packageName or login info or contentValues is null")
        }
        DatabaseControllerKt.update(context, packageName, loginInfo, contentValues)
        LogTool.i(TAG, "update done : $packageName ${loginInfo.hostId}/${loginInfo.account}")
    }
}
