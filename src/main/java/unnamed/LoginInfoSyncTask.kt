/*
 * Keeps NAS login entries in step between the Room login database and per-package content
 * providers, as one Runnable with two modes fixed at construction. Mode 0 does the blocking work:
 * a one-time merge of other packages' login entries into the database list and out to every
 * package, a show-flag filter pass, and an optional three-way sync of database against provider.
 * Whatever path mode 0 takes, it ends by posting a mode 1 task on the main looper. Mode 1 tells
 * the callback that sync is done and registers the holder's shared content observer, so completion
 * always reaches the main thread after the work.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.room.Room
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

/**
 * 로그인 DB와 Content Provider 간에 NAS 접속 정보를 동기화하는 Runnable.
 *
 * 두 가지 동작을 하나의 Runnable 로 구현한다:
 *  - mode 0: 다른 패키지의 NAS 로그인 정보를 Room DB 로 병합하고 Content Provider 와 동기화한 뒤
 *    메인 스레드에 mode 1 작업을 게시
 *  - mode 1: 완료 콜백을 호출하고 로그인 정보 Content Provider 변경 관찰자를 등록
 *
 * @param callback 동기화 완료 알림을 받는 콜백
 * @param context  컨텍스트
 * @param holder   관찰자를 생성·재사용하는 홀더
 */
internal class LoginInfoSyncTask private constructor(
    val mode: Int,
    val context: Context?,
    val callback: SyncCallback,
    val holder: SyncHolder
) : Runnable {
    /**
     * Parameter order alone chooses the mode: callback first gives mode 1 (completion), context
     * first gives mode 0 (sync); the posts below rely on this order.
     */
    constructor(callback: SyncCallback, context: Context?, holder: SyncHolder) : this(1, context, callback, holder)
    constructor(context: Context?, callback: SyncCallback, holder: SyncHolder) : this(0, context, callback, holder)

    override fun run() {
        when (mode) {
            0 -> {
            val context = this.context
            val callback = this.callback
            val holder = this.holder

            // A null context skips all syncing and goes straight to the completion post further
            // down.
            if (context != null) {
                val list = Errors.getPackageNames(context)
                // With no packages to read from, merging and syncing are skipped and only
                // completion is posted.
                if (list.isNullOrEmpty()) {
                    val mainLooper = Looper.getMainLooper()
                    Handler(mainLooper).post(LoginInfoSyncTask(callback, context, holder))
                    return
                }
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("PREF_NAME_MERGED_SETTING", 0)
                // The merge runs once per install; the flag is only written after the merge block,
                // so a crash mid-merge makes it run again next time.
                if (!sharedPreferences.getBoolean("PREF_KEY_MERGED_NAS_LOGIN_INFO", false)) {
                    if (list.isNotEmpty()) {
                        // The database is built lazily and cached in LoginDatabaseKt.database, so
                        // the second sync block reuses the same instance.
                        val database = LoginDatabaseKt.database ?: run {
                            val builder = Room.databaseBuilder(context.applicationContext, LoginDatabaseKt::class.java, "velvezaNasLoginInfo.db")
                            builder.allowMainThreadQueries()
                            builder.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
                            val obj = builder.build()
                            LoginDatabaseKt.database = obj
                            obj
                        }
                        // The list is mutated in place and appended to, so later steps work on the
                        // merged result rather than a fresh query.
                        val arrayList = database.nasLoginInfoDao().getAll() as ArrayList<NasLoginInfoEntity>
                        if (arrayList.size > 0) {
                            val packageName = context.packageName
                            val showFlag = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0"
                            val convertStringToArray = ComposeSurfaceKt.convertStringToArray(showFlag, ",")
                            // Existing entries are rewritten to show only in this package: if
                            // getPackageIndex returns 2, the flag becomes 0,0,1,0,… with sixteen
                            // fields.
                            convertStringToArray[Awaiter.getPackageIndex(packageName)] = "1"
                            val convertArrayToString = ComposeSurfaceKt.convertArrayToString(",", convertStringToArray)
                            for (nasLoginInfoEntity in arrayList) {
                                nasLoginInfoEntity.showFlag = convertArrayToString
                            }
                        }
                        for (packageName2 in list) {
                            val loadLoginInfos = LoginInfoLoader.loadLoginInfos(context, packageName2)
                            if (loadLoginInfos != null && !loadLoginInfos.isEmpty()) {
                                for (loginInfoEntity in loadLoginInfos) {
                                    // An incoming entry matches an existing one by equals;
                                    // unmatched entries are appended as new.
                                    val findFirst = arrayList.stream().filter { nasLoginInfoEntity2 -> nasLoginInfoEntity2 == loginInfoEntity }.findFirst()
                                    if (!findFirst.isPresent) {
                                        arrayList.add(loginInfoEntity)
                                        continue
                                    }
                                    val nasLoginInfoEntity3 = findFirst.get()
                                    val showFlag2 = loginInfoEntity.showFlag
                                    val showFlag3 = nasLoginInfoEntity3.showFlag
                                    // 두 플래그가 다르면 어느 한쪽이 "2" 일 때 "2", 아니면 "1" 로 병합한다.
                                    val str = if (showFlag2 != null && showFlag2.length != 0 && showFlag3 != null && showFlag3.length != 0) {
                                        val convertStringToArray2 = ComposeSurfaceKt.convertStringToArray(showFlag2, ",")
                                        val convertStringToArray3 = ComposeSurfaceKt.convertStringToArray(showFlag3, ",")
                                        val strArr = if (convertStringToArray2.size >= convertStringToArray3.size) {
                                            ComposeSurfaceKt.convertStringToArray(showFlag2, ",")
                                        } else {
                                            ComposeSurfaceKt.convertStringToArray(showFlag3, ",")
                                        }
                                        val length = if (convertStringToArray2.size >= convertStringToArray3.size) {
                                            convertStringToArray3.size
                                        } else {
                                            convertStringToArray2.size
                                        }
                                        for (i2 in 0..<length) {
                                            val str2 = convertStringToArray2[i2]
                                            val str3 = convertStringToArray3[i2]
                                            if (str2 != str3) {
                                                if (str2 == "2" || str3 == "2") {
                                                    strArr[i2] = "2"
                                                } else {
                                                    strArr[i2] = "1"
                                                }
                                            }
                                        }
                                        ComposeSurfaceKt.convertArrayToString(",", strArr)
                                    } else {
                                        "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0"
                                    }
                                    // The matched entry keeps its identity but takes the incoming
                                    // password, description, port settings and HTTPS choice, so
                                    // the last package read wins on those fields.
                                    nasLoginInfoEntity3.showFlag = str
                                    nasLoginInfoEntity3.password = loginInfoEntity.password
                                    nasLoginInfoEntity3.description = loginInfoEntity.description
                                    nasLoginInfoEntity3.port = loginInfoEntity.port
                                    nasLoginInfoEntity3.portHttp = loginInfoEntity.portHttp
                                    nasLoginInfoEntity3.portHttps = loginInfoEntity.portHttps
                                    nasLoginInfoEntity3.isUseHttps = loginInfoEntity.isUseHttps
                                }
                            }
                        }
                        if (arrayList.size > 0) {
                            if (!arrayList.isEmpty()) {
                                // The package list is fetched again here; each merged entry is
                                // marked visible for this package and inserted into every listed
                                // package's provider.
                                val packageNames = Errors.getPackageNames(context)
                                if (packageNames != null && !packageNames.isEmpty()) {
                                    for (nasLoginInfoEntity in arrayList) {
                                        val showFlag2 = FlagHelper.getShowFlag(context, context.packageName, nasLoginInfoEntity)
                                        nasLoginInfoEntity.showFlag = FlagHelper.setShowFlag(context.packageName, showFlag2, "1")
                                        val values = FlagHelper.toContentValues(nasLoginInfoEntity)
                                        for (targetPackage in packageNames) {
                                            ComposeRootKey.insert(context, targetPackage, nasLoginInfoEntity, values)
                                        }
                                    }
                                }
                            }
                            arrayList.size
                        }
                    }
                    // apply() writes the flag asynchronously, after the merge has finished.
                    sharedPreferences.edit().putBoolean("PREF_KEY_MERGED_NAS_LOGIN_INFO", true).apply()
                }
                if (!list.isEmpty()) {
                    // Each entry this package's provider holds is passed to filterShowFlags,
                    // whether or not the merge ran this time.
                    val loadLoginInfos2 = LoginInfoLoader.loadLoginInfos(context, context.packageName)
                    if (loadLoginInfos2 != null && loadLoginInfos2.size > 0 && !loadLoginInfos2.isEmpty()) {
                        for (loginInfoEntity in loadLoginInfos2) {
                            loginInfoEntity.hostId
                            loginInfoEntity.account
                            CertificateStore.filterShowFlags(context, loginInfoEntity)
                        }
                    }
                }
                // The three-way sync only runs when findValidPackageName returns a string that
                // parses as "true" (case-insensitive); null and any other value parse as false.
                if (java.lang.Boolean.parseBoolean(CertificateStore.findValidPackageName(context))) {
                    val loadLoginInfos3 = LoginInfoLoader.loadLoginInfos(context, context.packageName)
                    if (loadLoginInfos3 != null) {
                        val database2 = LoginDatabaseKt.database ?: run {
                            val builder2 = Room.databaseBuilder(context.applicationContext, LoginDatabaseKt::class.java, "velvezaNasLoginInfo.db")
                            builder2.allowMainThreadQueries()
                            builder2.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
                            val obj2 = builder2.build()
                            LoginDatabaseKt.database = obj2
                            obj2
                        }
                        val databaseInfos = database2.nasLoginInfoDao().getAll() as ArrayList<NasLoginInfoEntity>
                        // DB 에만 있는 항목, Provider 에만 있는 항목, 양쪽 공통 항목으로 나눈다.
                        val databaseOnly = ArrayList(databaseInfos)
                        val common = ArrayList(loadLoginInfos3)
                        val providerOnly = ArrayList(loadLoginInfos3)
                        databaseOnly.removeAll(loadLoginInfos3)
                        providerOnly.removeAll(ListUtilsKt.copyList(databaseInfos))
                        common.removeAll(ListUtilsKt.copyList(databaseOnly))
                        common.removeAll(ListUtilsKt.copyList(providerOnly))
                        // Database-only entries are added to the provider, provider-only entries
                        // are removed, and shared ones are updated, leaving the provider matching
                        // the database.
                        EmptyComposerSlot.insertLoginInfos(context, databaseOnly)
                        EmptyComposerSlot.deleteLoginInfos(context, providerOnly)
                        EmptyComposerSlot.updateLoginInfos(context, common)
                    }
                }
                val mainLooper2 = Looper.getMainLooper()
                // Completion is always handed to the main thread, never run on the worker thread.
                Handler(mainLooper2).post(LoginInfoSyncTask(callback, context, holder))
                return
            }
            val mainLooper3 = Looper.getMainLooper()
            Handler(mainLooper3).post(LoginInfoSyncTask(callback, context, holder))
            return
            }
            else -> {
                val callback = this.callback
                val context = this.context
                val holder = this.holder
                // The callback fires before the observer is registered, so a null context still
                // reports completion.
                callback.onSyncCompleted()
                if (context != null) {
                    val applicationContext = context.applicationContext
                    // The observer is built once with a main-looper handler and kept in the
                    // holder, so later runs reuse the same instance.
                    if (holder.observer == null) {
                        val mainLooper = Looper.getMainLooper()
                        val handler = Handler(mainLooper)
                        holder.observer = LoginInfoObserver(applicationContext, handler)
                    }
                    val uri = ApiService.concatWithPrefix("content://", applicationContext.packageName + ".login.provider")
                    // Passing true for descendants makes changes under any path below the provider
                    // URI reach the observer.
                    applicationContext.contentResolver.registerContentObserver(Uri.parse(uri), true, holder.observer!!)
                }
                return
            }
        }
    }
}
