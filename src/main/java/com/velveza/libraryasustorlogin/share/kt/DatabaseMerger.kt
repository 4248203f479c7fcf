/*
 * Keeps NAS login records in step across an older login database, the newer login database and a
 * content provider shared with sibling apps that PackageTool reports as installed. migrateDatabase
 * copies old records into the new database. mergeDatabase runs a one-time merge into the provider,
 * gated by a SharedPreferences flag, and then always checks this app's provider entries. When the
 * sync setting is on, it also pulls those entries into the local database. Both paths sort records
 * into delete, add and update lists by list difference, apply them in that order through
 * deleteData, addData and updateData, and then call MergeCallback.done.
 */
package com.velveza.libraryasustorlogin.share.kt

import android.content.Context
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.connection.model.PasswordManager
import com.velveza.libraryasustorlogin.utilities.PackageTool
import com.google.gson.Gson

class DatabaseMergerKt {

    /**
     * migrate the old login info list into the new NAS login info database
     */
    fun migrateDatabase(context: Context, callback: MergeCallback?) {
        // The !! throws NullPointerException when the old DAO returns null, so the callback is not
        // reached in that case.
        val oldNasLoginInfoEntityList = LoginDatabase.getInstance(context).LoginDao().getLoginInfoList()
        val newNasLoginInfoEntityList = LoginDatabaseKt.getInstance(context).nasLoginInfoDao.getNasLoginInfoList()
        val migrateNasLoginInfoEntityList = oldNasLoginInfoEntityList!!.map {
            // The Gson round trip turns each old entity into a new NasLoginInfoEntity, carrying
            // over fields whose JSON names match. The result is a separate object, so the edits
            // below leave the old entity untouched.
            val deepCopyNas =
                Gson().fromJson(Gson().toJson(it), NasLoginInfoEntity::class.java)

            // A new-database record with the same hostId and account hands its IPv6 arrays to the
            // copy, so those stored values are not replaced by the old record's.
            val existingNasLoginInfo =
                newNasLoginInfoEntityList.firstOrNull { newNasInfo -> newNasInfo.hostId == it.hostId && newNasInfo.account == it.account }
            if (existingNasLoginInfo != null) {
                deepCopyNas.apply {
                    ipv6LocalArray = existingNasLoginInfo.ipv6LocalArray
                    ipv6GlobalArray = existingNasLoginInfo.ipv6GlobalArray
                }
            }
            deepCopyNas
        }
        // The diff uses removeAll, so matches follow NasLoginInfoEntity.equals. For example, with
        // new = {A, B} and migrated = {B', C}, where B' equals B: delete = {A}, add = {C}, and
        // update = {B'}, which holds the migrated values.
        val deleteEntityList = ArrayList(newNasLoginInfoEntityList) //need to be deleted
        val addEntityList = ArrayList(migrateNasLoginInfoEntityList) //need to be added
        val updateEntityList = ArrayList(migrateNasLoginInfoEntityList)

        deleteEntityList.removeAll(migrateNasLoginInfoEntityList.toSet())
        addEntityList.removeAll(newNasLoginInfoEntityList.toSet())
        // After both removals, update keeps only migrated entries that have an equal entry in the
        // new list.
        updateEntityList.removeAll(deleteEntityList.toSet())
        updateEntityList.removeAll(addEntityList.toSet())


        //delete, add, and update database
        deleteData(context, deleteEntityList)
        // Deletes run before adds because deleteData removes rows by account and hostId. If the
        // order were reversed, a just-added row that shares those keys with a deleted entry would
        // be wiped.
        addData(context, addEntityList)
        updateData(context, updateEntityList)

        callback?.done()
    }

    /**
     * merge database
     * 1. get installed Velveza APP list
     * 2. merge the Content Provider once, then check it
     * 3. (only when sync setting is on) merge login info
     */
    fun mergeDatabase(context: Context?, callback: MergeCallback?) {
        // A null callback also ends the merge early, and nothing can be notified in that case.
        if (context == null || callback == null) {
            LogTool.e(TAG, "merge database failed : context or callback is null")
            callback?.done()
            return
        }

        //1. get installed Velveza APP list
        val velvezaAppList = PackageTool.getInstalledVelvezaAppPackageNameList(context)
        // With no sibling apps there is nothing to share, so no provider work and no sync happen.
        if (velvezaAppList.isNullOrEmpty()) {
            LogTool.e(TAG, "merge database failed : hasn't Velveza APP")
            callback.done()
            return
        }

        // 2. merge Content Provider only once, then check it
        val sp = context.getSharedPreferences("PREF_NAME_MERGED_SETTING", Context.MODE_PRIVATE)
        // The flag is written only after mergeContentProvider returns. If that call throws, the
        // flag stays false and the merge is tried again on the next call.
        if (!sp.getBoolean("PREF_KEY_MERGED_NAS_LOGIN_INFO", false)) {
            mergeContentProvider(context, velvezaAppList)
            sp.edit().putBoolean("PREF_KEY_MERGED_NAS_LOGIN_INFO", true).apply()
        }
        // The check runs on every call, whether or not the one-time merge ran.
        checkContentProvider(context, velvezaAppList)

        // 3. merge login info
        val isSyncSettingOpen = DatabaseManagerKt().getSyncSetting(context).toBoolean()
        if (isSyncSettingOpen) {
            LogTool.i(TAG, "sync setting is open.")
            mergeLoginInfo(context)
        }

        callback.done()
    }

    /**
     * 1. get login info list from database
     * 2. set hold flag of this app on every login info
     * 3. merge login info of other Velveza APPs into the list - merge Flag Bit
     * 4. insert the merged login info list into the Content Provider
     */
    private fun mergeContentProvider(context: Context?, velvezaAppList: List<String>?) {
        if (context == null || velvezaAppList.isNullOrEmpty()) {
            LogTool.e(TAG, "merge Content Provider failed : hasn't Velveza APP")
            return
        }

        // 1. get login info list from database
        val loginNasInfoList =
            LoginDatabaseKt.getInstance(context).nasLoginInfoDao.getNasLoginInfoList() as ArrayList<NasLoginInfoEntity>

        if (loginNasInfoList.isNotEmpty()) {
            //2. update login info list flag to hold, total size 16 bits
            val myPackageName = context.packageName
            // The flag is a comma-separated string with 16 slots, all zero by default. setHoldFlag
            // produces this app's marked version of it, and every local entry gets the same
            // result.
            val defaultFlag = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0"
            val mergeFlag = ShareDatabaseToolKt.setHoldFlag(myPackageName, defaultFlag)
            loginNasInfoList.forEach {
                it.showFlag = mergeFlag
            }
        }

        //3. add other login NAS info list to [Content Provider hold] login info list
        velvezaAppList.forEach { packageName ->
            DatabaseControllerKt.query(context, packageName)?.let { otherNasInfoList ->
                if (otherNasInfoList.isNotEmpty()) {
                    for (otherNasInfo in otherNasInfoList) {
                        // An equal entry gets the two flags merged and takes password,
                        // description, ports and HTTPS setting from the other app, so the last app
                        // in velvezaAppList wins. Entries with no match are appended, and later
                        // apps can then merge into them.
                        val needAddInfo = loginNasInfoList.firstOrNull { it == otherNasInfo }
                        if (needAddInfo != null) {
                            //merge processing
                            needAddInfo.run {
                                val otherFlag = otherNasInfo.showFlag
                                val myFlag = showFlag
                                showFlag = ShareDatabaseToolKt.mergeFlag(otherFlag, myFlag)
                                password = otherNasInfo.password
                                description = otherNasInfo.description
                                port = otherNasInfo.port
                                portHttp = otherNasInfo.portHttp
                                portHttps = otherNasInfo.portHttps
                                isUseHttps = otherNasInfo.isUseHttps
                            }
                        } else {
                            // Appended entries keep the other app's showFlag as it is. They are
                            // not given this app's hold mark here.
                            loginNasInfoList.add(otherNasInfo)
                        }
                    }
                }
            }
        }

        //4. update login NAS info list
        if (loginNasInfoList.size > 0) {
            // The combined list is written only when it is non-empty, so an empty result leaves
            // the provider untouched.
            DatabaseSharerKt().insertData(context, loginNasInfoList)
            LogTool.i(TAG, "total Content Provider content size : ${loginNasInfoList.size}")
        }

        LogTool.i(TAG, "merge Content Provider done.")
        return
    }

    private fun checkContentProvider(context: Context?, velvezaAppList: List<String>?) {
        if (context == null || velvezaAppList.isNullOrEmpty()) {
            LogTool.e(TAG, "check Content Provider failed : hasn't Velveza APP")
            return
        }

        val myPackageName = context.packageName
        // This app's own entries are read back from the provider. checkLoginInfo is skipped when
        // the result is null or empty.
        val myAppInfo = DatabaseControllerKt.query(context, myPackageName)
        if (myAppInfo?.isNotEmpty() == true) {
            DatabaseManagerKt().checkLoginInfo(context, myAppInfo)
        }
    }

    private fun mergeLoginInfo(context: Context?) {
        if (context == null) {
            LogTool.e(TAG, "merge login info failed : context is null")
            return
        }

        //1. get login credential from Content Provider
        val myPackageName = context.packageName
        // Only null stops the merge here. An empty list goes on and puts every local entry into
        // the delete list.
        val credentialList = DatabaseControllerKt.query(context, myPackageName)
        if (credentialList == null) {
            LogTool.e(TAG, "merge login info failed : login info list is null")
            return
        }

        //2. get current database login info
        val loginInfoList =
            LoginDatabaseKt.getInstance(context).nasLoginInfoDao.getNasLoginInfoList() as ArrayList<NasLoginInfoEntity>


        //3. merge processing
        val deleteCredentialList = ArrayList(loginInfoList) //need to be deleted
        val addCredentialList = ArrayList(credentialList) //need to be added
        val updateCredentialList = ArrayList(credentialList)
        // This line gives the same result as removeAll with a set. It leaves the local entries
        // that have no equal provider entry.
        deleteCredentialList.removeAll(credentialList)
        addCredentialList.removeAll(loginInfoList.toSet())
        updateCredentialList.removeAll(deleteCredentialList.toSet())
        // What remains in the update list are provider entries that equal a local one, so provider
        // values overwrite local columns.
        updateCredentialList.removeAll(addCredentialList.toSet())
        //delete, add, and update
        deleteData(context, deleteCredentialList)
        addData(context, addCredentialList)
        updateData(context, updateCredentialList)
    }

    private fun deleteData(context: Context?, infoList: ArrayList<NasLoginInfoEntity>?) {
        if (context == null || infoList == null) {
            LogTool.e(TAG, "delete login info failed : context or login info list is null")
            return
        }
        if (infoList.size <= 0) {
            LogTool.i(TAG, "no login info needs to be deleted")
            return
        }

        infoList.forEachIndexed { _, nasLoginInfoEntity ->
            LogTool.i(
                TAG,
                "delete login info : ${nasLoginInfoEntity.hostId}/${nasLoginInfoEntity.account}"
            )
            // Each record is removed from the database and from PasswordManager, keyed by hostId
            // and account. The DAO and PasswordManager take these two arguments in opposite order.
            LoginDatabaseKt.getInstance(context).nasLoginInfoDao.deleteNasLoginInfo(
                nasLoginInfoEntity.account,
                nasLoginInfoEntity.hostId
            )
            PasswordManager.getInstance(context).removeCredential(
                nasLoginInfoEntity.hostId,
                nasLoginInfoEntity.account
            )
        }
    }

    private fun addData(context: Context?, infoList: ArrayList<NasLoginInfoEntity>?) {
        if (context == null || infoList == null) {
            LogTool.e(TAG, "add login info failed : context or login info list is null")
            return
        }
        if (infoList.size <= 0) {
            LogTool.i(TAG, "no login info needs to be added")
            return
        }

        infoList.forEachIndexed { _, nasLoginInfoEntity ->
            LogTool.i(
                TAG,
                "add login info : ${nasLoginInfoEntity.hostId}/${nasLoginInfoEntity.account}"
            )
        }
        LogTool.i(TAG, "add login info size : ${infoList.size}")
        // All entries are inserted in one DAO call. After that, the provider is told that this app
        // holds them.
        LoginDatabaseKt.getInstance(context).nasLoginInfoDao.insertNasLoginInfo(infoList)
        //mark the added login info as held by this app on the shared provider
        DatabaseSharerKt().updateFlagToHold(context, infoList)
    }

    private fun updateData(context: Context?, infoList: ArrayList<NasLoginInfoEntity>?) {
        if (context == null || infoList == null) {
            LogTool.e(TAG, "update login info failed : context or login info list is null")
            return
        }
        if (infoList.size <= 0) {
            LogTool.i(TAG, "no login info needs to be updated")
            return
        }

        infoList.forEachIndexed { _, nasLoginInfoEntity ->
            LogTool.i(
                TAG,
                "update login info : ${nasLoginInfoEntity.hostId}/${nasLoginInfoEntity.account}"
            )
            //clear passport
            nasLoginInfoEntity.passport = ""
            // passport, showFlag and the IPv6 arrays are not among the arguments. Those stored
            // columns are therefore left as they are, and the passport cleared above changes only
            // the in-memory entity.
            LoginDatabaseKt.getInstance(context).nasLoginInfoDao.updateLoginNasInfo(
                nasLoginInfoEntity.host,
                nasLoginInfoEntity.account,
                nasLoginInfoEntity.password,
                nasLoginInfoEntity.hostId,
                nasLoginInfoEntity.port,
                nasLoginInfoEntity.description,
                nasLoginInfoEntity.isUseHttps,
                nasLoginInfoEntity.enableWow,
                nasLoginInfoEntity.serial,
                nasLoginInfoEntity.serverName,
                nasLoginInfoEntity.ipArray,
                nasLoginInfoEntity.macArray,
                nasLoginInfoEntity.wowUserName,
                nasLoginInfoEntity.wowPwd,
                nasLoginInfoEntity.wowDevices,
                nasLoginInfoEntity.ddns,
                nasLoginInfoEntity.wanIp,
                nasLoginInfoEntity.cloudId,
                nasLoginInfoEntity.portHttp,
                nasLoginInfoEntity.portHttps
            )
        }

        LogTool.i(TAG, "update login info size : ${infoList.size}")

    }

    /**
     * done is called once at the end of mergeDatabase, including on each early return.
     * migrateDatabase calls it only if its callback is non-null. Neither method calls it when an
     * exception is thrown.
     */
    interface MergeCallback {
        fun done()
    }

    companion object {
        private const val TAG = "DatabaseMergerKt"
    }
}
