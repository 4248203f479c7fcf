/*
 * Singleton that coordinates login-info storage work: most public operations take the application
 * context, run the storage call on a new background Thread and post the caller's callback back to
 * the main looper. Most single-entity writers first write a NasLoginInfoEntity through
 * DatabaseSharerKt, convert it with migrateLoginInfoEntity and hand the result to
 * ShareDatabaseHelper, so syncDone is posted only after that second step reports completion.
 * handleSyncLoginInfo ties the pieces together: it reads the sync setting, may ask the user
 * through a dialog, runs the merges, then migrates, and ends with handleDone. While a merge runs,
 * the LoginInfoContentObserver is unregistered and is registered again on the main thread
 * afterwards. The count reported by importDatabase is kept on the instance until it is cleared or
 * replaced by another import.
 */
package com.velveza.libraryasustorlogin.share.kt

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.velveza.libraryasustorlogin.R
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.share.DatabaseImporter
import com.velveza.libraryasustorlogin.share.DatabasePorter
import com.velveza.libraryasustorlogin.share.ShareDatabaseHelper
import com.velveza.libraryasustorlogin.share.database.ShareDatabaseDefine
import com.velveza.libraryasustorlogin.share.provider.LoginInfoContentObserver
import com.velveza.libraryasustorlogin.utilities.DialogTool
import com.velveza.libraryasustorlogin.utilities.PackageTool

/**
 * 資料庫工具
 */
class ShareDatabaseHelperKt private constructor() {

    /**
     * True when the last importDatabase reported more than zero records; a later import that
     * reports 0 overwrites the count and makes this false.
     */
    fun isImportedLoginInfo(): Boolean {
        return mImportedLoginInfoCount > 0
    }

    /**
     * After this call isImportedLoginInfo returns false until another import reports a positive
     * count.
     */
    fun clearImportedLoginInfoCount() {
        mImportedLoginInfoCount = 0
    }


    // interface
    interface QuerySettingDoneCallback {
        /**
         * getSyncSetting calls this on the main thread with exactly one of the strings noDefine,
         * enable or disable.
         */
        fun queryDone(@ShareDatabaseDefine.SyncSetting setting: String)
    }

    interface UpdateSettingDoneCallback {
        fun updateDone()
    }

    interface ImportDoneCallback {
        fun importDone()
    }

    interface MoveDoneCallback {
        fun moveDone()
    }

    interface MergeDoneCallback {
        fun mergeDone()
    }

    /**
     * Completion signal for handleSyncLoginInfo and its private helpers; every path ends in
     * handleDone, either at once on null input or from the last callback of the chain.
     */
    interface HandleDoneCallback {
        fun handleDone()
    }

    /**
     * The write methods take this as optional; when it is null the work still runs, but no
     * notification is posted.
     */
    interface SyncDoneCallback {
        fun syncDone()
    }

    // companion object
    companion object {

        private val TAG = ShareDatabaseHelperKt::class.java.simpleName

        @Volatile
        private var mInstance: ShareDatabaseHelperKt? = null

        @JvmStatic
        fun getInstance(): ShareDatabaseHelperKt = instance

        /**
         * getInstance delegates to this getter, so Java and Kotlin callers reach the same lazily
         * built object.
         */
        @get:JvmName("instance")
        val instance: ShareDatabaseHelperKt
            get() {
                // The outer check skips the lock once the instance exists; the inner check stops
                // two threads that both saw null from each building an instance.
                if (mInstance == null) {
                    synchronized(ShareDatabaseHelperKt::class.java) {
                        if (mInstance == null) {
                            mInstance = ShareDatabaseHelperKt()
                        }
                    }
                }
                // Non-null here because the block above assigned it whenever it was null.
                return mInstance!!
            }
    }

    /**
     * Assigned in the importer's completion lambda, before importDone is posted to the main
     * thread.
     */
    private var mImportedLoginInfoCount: Int = 0
    /**
     * Created on the first registration and reused, so unregister and later register act on the
     * same observer object.
     */
    private var mLoginInfoContentObserver: LoginInfoContentObserver? = null

    internal fun registerLoginInfoContentProviderListener(context: Context?) {
        val applicationContext = context!!.applicationContext
        if (mLoginInfoContentObserver == null) {
            // make sure the observer callbacks run on the UI thread
            val handle = Handler(Looper.getMainLooper())
            mLoginInfoContentObserver = LoginInfoContentObserver(applicationContext, handle)
        }

        val contentProviderName = applicationContext.packageName + ".login.provider"
        applicationContext.contentResolver.registerContentObserver(Uri.parse("content://" + contentProviderName), true, mLoginInfoContentObserver!!)
        LogTool.i(TAG, "register Login Info Content Provider observer")
    }

    /**
     * Does nothing if no observer was ever created. The observer object is kept after
     * unregistering, so the next register reuses it.
     */
    private fun unregisterLoginInfoContentProviderListener(context: Context) {
        if (mLoginInfoContentObserver == null) {
            return
        }

        val applicationContext = context.applicationContext
        applicationContext.contentResolver.unregisterContentObserver(mLoginInfoContentObserver!!)
        LogTool.i(TAG, "unregister Login Info Content Provider observer")
    }

    // Database Manager
    fun migrateDatabase(context: Context, callback: DatabaseMergerKt.MergeCallback?) {
        LogTool.i(TAG, "migrate old version login info to new nas login info entity")
        val applicationContext = context.applicationContext
        // Storage work must stay off the main thread, so each call starts its own Thread; nothing
        // here limits how many run at once, and ordering comes only from chaining callbacks.
        Thread {
            val migrater = DatabaseMergerKt()
            migrater.migrateDatabase(applicationContext, object : DatabaseMergerKt.MergeCallback {
                override fun done() {
                    Handler(Looper.getMainLooper()).post {
                        callback?.done()
                    }
                }
            })
        }.start()
    }

    /**
     * Maps the raw stored value to a setting string: null or empty gives noDefine, anything
     * Boolean.parseBoolean reads as true (case-insensitive) gives enable, and any other text gives
     * disable. Example: TRUE gives enable, yes gives disable.
     */
    fun getSyncSetting(context: Context, callback: QuerySettingDoneCallback) {
        LogTool.i(TAG, "get Sync setting")
        val applicationContext = context.applicationContext
        Thread {
            val syncSetting = DatabaseManagerKt().getSyncSetting(applicationContext)

            Handler(Looper.getMainLooper()).post {
                // check the sync setting
                if (syncSetting.isNullOrEmpty()) {
                    callback.queryDone("noDefine")
                } else if (java.lang.Boolean.parseBoolean(syncSetting)) {
                    callback.queryDone("enable")
                } else {
                    callback.queryDone("disable")
                }
            }
        }.start()
    }

    /**
     * When enable is true, a preference flag is reset on the calling thread before any background
     * work starts. The setting is then saved through DatabaseManagerKt, and only after its done
     * through ShareDatabaseHelper, so the two stores are written in that order before updateDone
     * is posted.
     */
    fun updateSyncSetting(context: Context, enable: Boolean, callback: UpdateSettingDoneCallback) {
        LogTool.i(TAG, "set Sync setting : $enable")
        val applicationContext = context.applicationContext
        if (enable) {
            // Only the enable path touches this key; disabling leaves whatever value is already
            // stored.
            val sharedPreferences = context.getSharedPreferences("PREF_NAME_MERGED_SETTING", Context.MODE_PRIVATE)
            sharedPreferences.edit().putBoolean("PREF_KEY_MERGED_NAS_LOGIN_INFO", false).apply()
        }

        Thread {
            DatabaseManagerKt().updateSyncSetting(applicationContext, enable, object : DatabaseManagerKt.UpdateCallback {
                override fun done() {
                    // Starts only from DatabaseManagerKt's done, so this second store never
                    // receives the setting before the first has finished.
                    ShareDatabaseHelper.getInstance().updateSyncSetting(applicationContext, enable) {
                        Handler(Looper.getMainLooper()).post {
                            callback.updateDone()
                        }
                    }
                }
            })
        }.start()
    }

    // Database Importer
    fun importDatabase(context: Context, packageName: String, callback: ImportDoneCallback) {
        LogTool.i(TAG, "import old version app's login info")
        val applicationContext = context.applicationContext
        Thread {
            val importer = DatabaseImporter()
            importer.importDatabase(applicationContext, packageName) { importLoginInfoCount ->
                mImportedLoginInfoCount = importLoginInfoCount
                Handler(Looper.getMainLooper()).post {
                    callback.importDone()
                }
            }
        }.start()
    }

    // Database Porter
    fun moveDatabase(context: Context, callback: MoveDoneCallback) {
        LogTool.i(TAG, "move old version app's login info")
        val applicationContext = context.applicationContext
        Thread {
            val porter = DatabasePorter()
            porter.moveData(applicationContext) {
                Handler(Looper.getMainLooper()).post {
                    callback.moveDone()
                }
            }
        }.start()
    }

    // Database Merger
    fun mergeDatabase(context: Context, mergeDoneCallback: MergeDoneCallback) {
        LogTool.i(TAG, "merge other app's login info")
        val applicationContext = context.applicationContext
        applicationContext?.let {
            unregisterLoginInfoContentProviderListener(it)
        }
        Thread {
            val merger = DatabaseMergerKt()
            merger.mergeDatabase(applicationContext, object : DatabaseMergerKt.MergeCallback {
                override fun done() {
                    Handler(Looper.getMainLooper()).post {
                        // The caller's mergeDone runs first, on the main thread, and
                        // re-registration follows in the same posted block.
                        mergeDoneCallback.mergeDone()
                        applicationContext?.let {
                            registerLoginInfoContentProviderListener(it)
                        }
                    }
                }
            })
        }.start()
    }

    // Database Sharer
    fun insertLoginInfo(context: Context?, loginInfo: NasLoginInfoEntity?, callback: SyncDoneCallback? = null) {
        LogTool.i(TAG, "insert login info")
        if(context == null){
            LogTool.e(TAG, "insert login info failed : context is null")
            return
        }
        val applicationContext = context.applicationContext
        Thread {
            val sharer = DatabaseSharerKt()
            sharer.insertData(applicationContext, loginInfo)
            // migrate NasLoginInfoEntity to LoginInfoEntity
            val migratedLoginInfo: LoginInfoEntity? = loginInfo?.migrateLoginInfoEntity()
            // The handoff to ShareDatabaseHelper happens on the main thread, and its completion is
            // posted to the main thread again before syncDone.
            Handler(Looper.getMainLooper()).post{
                ShareDatabaseHelper.getInstance().insertLoginInfo(context, migratedLoginInfo) {
                    Handler(Looper.getMainLooper()).post {
                        callback?.syncDone()
                    }
                }
            }
        }.start()
    }

    /**
     * Same write, convert, forward and notify sequence as insertLoginInfo, using
     * DatabaseSharerKt.updateData and ShareDatabaseHelper.updateLoginInfo.
     */
    fun updateLoginInfo(context: Context?, loginInfo: NasLoginInfoEntity?, callback: SyncDoneCallback? = null) {
        LogTool.i(TAG, "update login info")
        if(context == null){
            LogTool.e(TAG, "update login info failed : context is null")
            return
        }
        val applicationContext = context.applicationContext
        Thread {
            val sharer = DatabaseSharerKt()
            sharer.updateData(applicationContext, loginInfo)
            // migrate NasLoginInfoEntity to LoginInfoEntity
            val migratedLoginInfo: LoginInfoEntity? = loginInfo?.migrateLoginInfoEntity()
            Handler(Looper.getMainLooper()).post{
                ShareDatabaseHelper.getInstance().updateLoginInfo(context, migratedLoginInfo) {
                    Handler(Looper.getMainLooper()).post{
                        callback?.syncDone()
                    }
                }
            }
        }.start()
    }

    // NasLoginInfoEntity 刪除
    fun deleteLoginInfo(context: Context?, nasLoginInfoList: ArrayList<NasLoginInfoEntity>?, callback: SyncDoneCallback? = null) {
        LogTool.i(TAG, "delete login info")
        if(context == null){
            LogTool.e(TAG, "delete login info failed : context is null")
            return
        }
        val applicationContext = context.applicationContext

        Thread {
            DatabaseSharerKt().deleteData(applicationContext, nasLoginInfoList)

            Handler(Looper.getMainLooper()).post{
                // Conversion runs in the posted block on the main thread, unlike the single-entity
                // methods, which convert on the background thread. A null list gives an empty
                // list, and entries whose conversion is null are added as null elements.
                val migratedLoginInfoList = ArrayList<LoginInfoEntity?>()
                nasLoginInfoList?.iterator()?.forEach{ loginInfo ->
                    // migrate NasLoginInfoEntity to LoginInfoEntity
                    val migratedLoginInfo: LoginInfoEntity? = loginInfo.migrateLoginInfoEntity()
                    migratedLoginInfoList.add(migratedLoginInfo)
                }
                // One call for the whole list, so syncDone is posted once, for an empty list too.
                ShareDatabaseHelper.getInstance().deleteLoginInfo(context, migratedLoginInfoList) {
                    Handler(Looper.getMainLooper()).post{
                        callback?.syncDone()
                    }
                }
            }
        }.start()
    }

    /**
     * A null context returns without a callback. The flag change goes to DatabaseSharerKt, then
     * the list is converted on the main thread the same way deleteLoginInfo converts it.
     */
    fun updateFlagToNoHeld(context: Context?, nasLoginInfoList: ArrayList<NasLoginInfoEntity>?, callback: SyncDoneCallback? = null){
        LogTool.i(TAG, "update login info flag to no held")
        if(context == null){
            LogTool.e(TAG, "update login info flag to no held failed : context is null")
            return
        }
        val applicationContext = context.applicationContext

        Thread {
            DatabaseSharerKt().updateFlagToNoHeld(applicationContext, nasLoginInfoList)
            Handler(Looper.getMainLooper()).post{
                val migratedLoginInfoList = ArrayList<LoginInfoEntity?>()
                nasLoginInfoList?.iterator()?.forEach{ loginInfo ->
                    // migrate NasLoginInfoEntity to LoginInfoEntity
                    val migratedLoginInfo: LoginInfoEntity? = loginInfo.migrateLoginInfoEntity()
                    migratedLoginInfoList.add(migratedLoginInfo)
                }
                // Same shape as deleteLoginInfo: one call, and syncDone is posted once.
                ShareDatabaseHelper.getInstance().deleteLoginInfo(context, migratedLoginInfoList){
                    Handler(Looper.getMainLooper()).post{
                        callback?.syncDone()
                    }
                }
            }
        }.start()
    }

    /**
     * Unlike the other single-entity writers, this one writes only through
     * DatabaseSharerKt.updateIpv6 and posts syncDone right after, with no conversion and no
     * ShareDatabaseHelper step.
     */
    fun updateIpv6Info(context: Context?, loginInfo: NasLoginInfoEntity?, callback: SyncDoneCallback? = null) {
        LogTool.i(TAG, "update login info general info")
        if(context == null){
            LogTool.e(TAG, "update login info general info failed : context is null")
            return
        }
        val applicationContext = context.applicationContext
        Thread {
            val sharer = DatabaseSharerKt()
            sharer.updateIpv6(applicationContext, loginInfo)
            Handler(Looper.getMainLooper()).post{
                callback?.syncDone()
            }
        }.start()
    }

    /**
     * Same write, convert, forward and notify sequence as updateLoginInfo, with updateGeneral and
     * ShareDatabaseHelper.updateGeneralInfo.
     */
    fun updateGeneralInfo(context: Context?, loginInfo: NasLoginInfoEntity?, callback: SyncDoneCallback? = null) {
        LogTool.i(TAG, "update login info general info")
        if(context == null){
            LogTool.e(TAG, "update login info general info failed : context is null")
            return
        }
        val applicationContext = context.applicationContext
        Thread {
            val sharer = DatabaseSharerKt()
            sharer.updateGeneral(applicationContext, loginInfo)
            // migrate NasLoginInfoEntity to LoginInfoEntity
            val migratedLoginInfo: LoginInfoEntity? = loginInfo?.migrateLoginInfoEntity()
            Handler(Looper.getMainLooper()).post{
                ShareDatabaseHelper.getInstance().updateGeneralInfo(context, migratedLoginInfo) {
                    Handler(Looper.getMainLooper()).post{
                        callback?.syncDone()
                    }
                }
            }
        }.start()
    }

    /**
     * Same sequence as updateLoginInfo, with updateWow and ShareDatabaseHelper.updateWowInfo.
     */
    fun updateWowInfo(context: Context?, loginInfo: NasLoginInfoEntity?, callback: SyncDoneCallback? = null) {
        LogTool.i(TAG, "update login info WOW info")
        if(context == null){
            LogTool.e(TAG, "update login info WOW info failed : context is null")
            return
        }
        val applicationContext = context.applicationContext
        Thread {
            val sharer = DatabaseSharerKt()
            sharer.updateWow(applicationContext, loginInfo)
            // migrate NasLoginInfoEntity to LoginInfoEntity
            val migratedLoginInfo: LoginInfoEntity? = loginInfo?.migrateLoginInfoEntity()
            Handler(Looper.getMainLooper()).post{
                ShareDatabaseHelper.getInstance().updateWowInfo(context, migratedLoginInfo) {
                    Handler(Looper.getMainLooper()).post{
                        callback?.syncDone()
                    }
                }
            }
        }.start()

    }

    /**
     * Same sequence as updateLoginInfo, with updateWanIp and ShareDatabaseHelper.updateWanIpInfo.
     */
    fun updateWanIpInfo(context: Context?, loginInfo: NasLoginInfoEntity?, callback: SyncDoneCallback? = null) {
        LogTool.i(TAG, "update login info wan ip info")
        if(context == null){
            LogTool.e(TAG, "update login info wan ip info failed : context is null")
            return
        }
        val applicationContext = context.applicationContext
        Thread {
            val sharer = DatabaseSharerKt()
            sharer.updateWanIp(applicationContext, loginInfo)
            // migrate NasLoginInfoEntity to LoginInfoEntity
            val migratedLoginInfo: LoginInfoEntity? = loginInfo?.migrateLoginInfoEntity()
            Handler(Looper.getMainLooper()).post{
                ShareDatabaseHelper.getInstance().updateWanIpInfo(context, migratedLoginInfo) {
                    Handler(Looper.getMainLooper()).post{
                        callback?.syncDone()
                    }
                }
            }
        }.start()
    }

    /**
     * Same sequence as updateLoginInfo, with updateDdns and ShareDatabaseHelper.updateDdnsInfo.
     */
    fun updateDdnsInfo(context: Context?, loginInfo: NasLoginInfoEntity?, callback: SyncDoneCallback? = null) {
        LogTool.i(TAG, "update login info ddns info")
        if(context == null){
            LogTool.e(TAG, "update login info ddns info failed : context is null")
            return
        }
        val applicationContext = context.applicationContext
        Thread {
            val sharer = DatabaseSharerKt()
            sharer.updateDdns(applicationContext, loginInfo)
            // migrate NasLoginInfoEntity to LoginInfoEntity
            val migratedLoginInfo: LoginInfoEntity? = loginInfo?.migrateLoginInfoEntity()
            Handler(Looper.getMainLooper()).post{
                ShareDatabaseHelper.getInstance().updateDdnsInfo(context, migratedLoginInfo) {
                    Handler(Looper.getMainLooper()).post{
                        callback?.syncDone()
                    }
                }
            }
        }.start()
    }

    /**
     * Same sequence as updateLoginInfo, with updateCloudId and
     * ShareDatabaseHelper.updateCloudIdInfo.
     */
    fun updateCloudIdInfo(context: Context?, loginInfo: NasLoginInfoEntity?, callback: SyncDoneCallback? = null) {
        LogTool.i(TAG, "update login info cloudId info")
        if(context == null){
            LogTool.e(TAG, "update login info cloudId info failed : context is null")
            return
        }
        val applicationContext = context.applicationContext
        Thread {
            val sharer = DatabaseSharerKt()
            sharer.updateCloudId(applicationContext, loginInfo)
            // migrate NasLoginInfoEntity to LoginInfoEntity
            val migratedLoginInfo: LoginInfoEntity? = loginInfo?.migrateLoginInfoEntity()
            Handler(Looper.getMainLooper()).post{
                ShareDatabaseHelper.getInstance().updateCloudIdInfo(context, migratedLoginInfo) {
                    Handler(Looper.getMainLooper()).post{
                        callback?.syncDone()
                    }
                }
            }
        }.start()
    }

    /**
     * Same sequence as updateLoginInfo, with updateEditData and
     * ShareDatabaseHelper.updateEditInfo.
     */
    fun updateEditInfo(context: Context?, loginInfo: NasLoginInfoEntity?, callback: SyncDoneCallback? = null) {
        LogTool.i(TAG, "update login info edit info")
        if(context == null){
            LogTool.e(TAG, "update login info edit info failed : context is null")
            return
        }
        val applicationContext = context.applicationContext
        Thread {
            val sharer = DatabaseSharerKt()
            sharer.updateEditData(applicationContext, loginInfo)
            // migrate NasLoginInfoEntity to LoginInfoEntity
            val migratedLoginInfo: LoginInfoEntity? = loginInfo?.migrateLoginInfoEntity()
            Handler(Looper.getMainLooper()).post{
                ShareDatabaseHelper.getInstance().updateEditInfo(context, migratedLoginInfo) {
                    Handler(Looper.getMainLooper()).post{
                        callback?.syncDone()
                    }
                }
            }
        }.start()
    }

    // Database Handler
    fun handleSyncLoginInfo(activity: Activity?, callback: HandleDoneCallback?) {
        // A null activity or a null callback ends the flow at once; with a null callback nothing
        // is notified and no storage work starts.
        if (activity == null || callback == null) {
            callback?.handleDone()
            return
        }
        val appContext = activity.applicationContext
        // Without an application context the flow ends here, without reading the setting.
        if (appContext == null) {
            callback.handleDone()

        } else {
            // check sync setting
            getSyncSetting(appContext, object : QuerySettingDoneCallback {
                // Runs on the main thread, because getSyncSetting posts its result there. noDefine
                // asks the user, enable may merge, and any other string takes the migrate-only
                // path before handleDone.
                override fun queryDone(@ShareDatabaseDefine.SyncSetting setting: String) {
                    if (setting == "noDefine") {
                        // handle no define setting
                        handleNoDefineSyncSetting(activity, callback)

                    } else if (setting == "enable") {
                        handleEnableSyncSetting(appContext, callback)

                    } else {
                        migrateDatabase(appContext, object : DatabaseMergerKt.MergeCallback {
                            override fun done() {
                                callback.handleDone()
                            }
                        })
                    }
                }
            })
        }
    }

    /**
     * Null context or callback finishes at once. Otherwise the installed-app count from
     * PackageTool picks between a local migration and the full merge chain.
     */
    private fun handleEnableSyncSetting(context: Context?, callback: HandleDoneCallback?) {
        if (context == null || callback == null){
            callback?.handleDone()
            return
        }
        //check installed application count, if there is only this application, migrate database
        val installCount = PackageTool.getInstalledVelvezaAppCount(context)
        // A count of 0 or 1 only migrates. A higher count runs ShareDatabaseHelper.mergeDatabase,
        // then the private mergeDatabase (observer off, DatabaseMergerKt merge, observer on), then
        // migrateDatabase, each starting from the previous step's completion. Example: count 3
        // takes all three steps; count 1 takes only the last.
        if (installCount <= 1) {
            migrateDatabase(context, object : DatabaseMergerKt.MergeCallback {
                override fun done() {
                    callback.handleDone()
                }
            })

        } else {
            ShareDatabaseHelper.getInstance().mergeDatabase(context) {
                mergeDatabase(context, object : HandleDoneCallback {
                    override fun handleDone() {
                        migrateDatabase(context, object : DatabaseMergerKt.MergeCallback {
                            override fun done() {
                                callback.handleDone()
                            }
                        })
                    }
                })
            }

        }

    }

    /**
     * Uses the same installed-app count check as handleEnableSyncSetting; the Activity is needed
     * here only to show the dialog in the multi-app case.
     */
    private fun handleNoDefineSyncSetting(activity: Activity?, callback: HandleDoneCallback?) {
        if (activity == null || callback == null){
            callback?.handleDone()
            return
        }
        val applicationContext = activity.applicationContext
        if (applicationContext == null) {
            callback.handleDone()
            return
        }
        //check installed application count, if there is only this application, migrate database
        val installCount = PackageTool.getInstalledVelvezaAppCount(applicationContext)
        if (installCount <= 1) {
            migrateDatabase(applicationContext, object : DatabaseMergerKt.MergeCallback {
                override fun done() {
                    callback.handleDone()
                }
            })

        } else {
            // Shows the allow-share message; the first listener stores false and only migrates,
            // and the second stores true and runs the merge chain. Which button triggers which
            // listener depends on DialogTool's argument order.
            DialogTool.showDialog(
                activity,
                null,
                false,
                applicationContext.getString(R.string.allow_share_login_info_message),
                applicationContext.getString(R.string.deny),
                applicationContext.getString(R.string.allow),
                { _, _ ->
                    instance.updateSyncSetting(applicationContext, false, object : UpdateSettingDoneCallback {
                        // Once false is stored in both stores, only the local migration runs
                        // before handleDone.
                        override fun updateDone() {
                            migrateDatabase(
                                applicationContext,
                                object : DatabaseMergerKt.MergeCallback {
                                    override fun done() {
                                        callback.handleDone()
                                    }
                                })
                        }
                    })
                },
                { _, _ ->
                    instance.updateSyncSetting(applicationContext, true, object : UpdateSettingDoneCallback {
                        // Once true is stored in both stores, the shared merge, the private merge
                        // and the migration run in that order, the same chain as in
                        // handleEnableSyncSetting, and handleDone comes last.
                        override fun updateDone() {
                            ShareDatabaseHelper.getInstance().mergeDatabase(applicationContext) {
                                mergeDatabase(applicationContext, object : HandleDoneCallback {
                                    override fun handleDone() {
                                        migrateDatabase(applicationContext, object : DatabaseMergerKt.MergeCallback {
                                            override fun done() {
                                                callback.handleDone()
                                            }
                                        })
                                    }
                                })
                            }
                        }
                    })
                })

        }
    }

    /**
     * Adapts the public MergeDoneCallback overload to a HandleDoneCallback; overload resolution
     * picks the public method by the callback's type, so the call below does not recurse. A null
     * context, callback or application context finishes at once.
     */
    private fun mergeDatabase(context: Context?, callback: HandleDoneCallback?) {
        // register again observe database change
        if (context == null || callback == null){
            callback?.handleDone()
            return
        }
        val applicationContext = context.applicationContext
        if (applicationContext == null) {
            callback.handleDone()
            return
        }
        // The caller's context is passed on as it is; the public method derives the application
        // context itself.
        mergeDatabase(context, object : MergeDoneCallback {
            override fun mergeDone() {
                callback.handleDone()
            }
        })
    }
}
