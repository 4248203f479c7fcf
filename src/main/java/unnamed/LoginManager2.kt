/*
 * Drives a NAS login synchronously and then applies follow-up steps chosen by the LoginRequest.
 * login blocks on the view model's login. On success it stores the password for non-passport
 * logins, blanks it, and optionally saves the login info. When loginCheck is set, it runs a
 * two-stage check (postLoginCheck, then postLoginVerify with the sid). Finally it may launch a
 * background account sync and post a success event. saveLoginInfo in the companion writes the
 * entities into LoginRepository and LoginDatabase, and verifySession refreshes a stored session.
 */
package unnamed

import android.app.Application
import android.content.Context

import com.velveza.libraryasustordatachannel.proxy.VelvezaProxyServer
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 登入過程控制器
 */
class LoginManager2() {
    // 宣告一個 LoginViewModel 用來持有啟動的 Proxy
    var proxyHolder: LoginViewModel? = null
    /**
     * Cancelled before each relaunch, so a new sync from this manager replaces the previous one
     * instead of running beside it.
     */
    var loginJob: Job? = null  // 用來儲存背景工作的 Job

    /**
     * 執行 NAS 登入流程，並依 [strategy] 的設定進行額外驗證、保存登入資訊與啟動背景工作。
     *
     * @return 登入結果事件，成功時為 LoginSuccess，否則為 LoginFailed。
     */
    fun login(application: Application, nasLoginInfoEntity: NasLoginInfoEntity, strategy: LoginRequest): LoginStatusEvent {
        // Replaced on every call; convertEntity decides whether the entity is converted before the
        // view model receives it.
        proxyHolder = LoginViewModel(
            application,
            if (strategy.convertEntity) convertLoginInfo(nasLoginInfoEntity) else nasLoginInfoEntity,
            strategy
        )

        var loginStatusEvent : LoginStatusEvent? = null

        // Blocks the caller's thread until the view model's login finishes.
        runBlocking {
            //登入
            loginStatusEvent = proxyHolder?.login(strategy)
        }

        // Copied into a val because a var assigned inside a lambda cannot be smart-cast in the
        // when below.
        val result = loginStatusEvent

        when(result){
            //登入成功
            is LoginStatusEvent.LoginSuccess -> {
                //成功後取得返回的proxy
                strategy.proxyServer = proxyHolder?.proxyServer as VelvezaProxyServer?

                with(result.loginInfoEntity){
                    //登入成功後判斷是否執行紀錄機制
                    if (this != null && !usePassport){
                        // Runs before the password is blanked a few lines down; reversing the
                        // order would store an empty password.
                        PasswordStore.init(application)
                        PasswordStore.save(hostId, account, password)
                    }
                }
                //抹除密碼
                with(result.loginInfoEntity){ this?.password = "" }

                //儲存登入資訊
                with(strategy) {
                    // At this point the password is already blank. A new record is therefore saved
                    // without it, while an existing record has its stored password copied back
                    // inside saveLoginInfo.
                    if (saveInfo) {
                        with(result.loginInfoEntity) {
                            // Both entities are required; if either is missing, saving is skipped
                            // silently and login still continues.
                            if(this != null && result.nasInfoEntity != null){
                                saveLoginInfo(application, this, result.nasInfoEntity!!)
                            }
                        }
                    }
                }

                // A non-null loginCheck switches to the two-stage verification path.
                val loginCheck = strategy.loginCheck

                //確認是否需要額外登入驗證
                if( loginCheck != null ) {
                    val loginInfoEntity = result.loginInfoEntity
                    // Code 9001 means the login succeeded but returned no entity to verify.
                    if (loginInfoEntity == null) return LoginStatusEvent.LoginFailed(9001, nasLoginInfoEntity)

                    // 驗證登入資訊
                    var verifyResult: LoginStatusEvent? = null
                    runBlocking {
                        verifyResult = postLoginCheck(loginInfoEntity, loginCheck)
                    }
                    val checkResult = verifyResult

                    // Only LoginEvent(3) from the first stage continues. A LoginFailed from it is
                    // replaced by code 9205, so its own error code is not passed on.
                    if (checkResult is LoginStatusEvent.LoginEvent && checkResult.loginEvent == 3) {

                        // 驗證登入資訊
                        var secondVerifyResult: LoginStatusEvent? = null
                        runBlocking {
                            // The second stage uses the session id from the successful login.
                            secondVerifyResult = postLoginVerify(loginInfoEntity, loginInfoEntity.sid)
                        }
                        val verifyCheckResult = secondVerifyResult

                        // The second stage must return LoginEvent(2); anything else yields code
                        // 9203.
                        if (verifyCheckResult is LoginStatusEvent.LoginEvent && verifyCheckResult.loginEvent == 2) {

                            //確認是否需要背景工作
                            if(strategy.backgroundVerify){
                                // 啟動背景協程
                                loginJob?.cancel()
                                // Launched in a fresh IO scope that is not tied to the caller, so
                                // login returns without waiting for the sync.
                                loginJob = CoroutineScope(Dispatchers.IO).launch {
                                    syncAccountData(application, loginInfoEntity)
                                }
                            }

                            // 在成功登入後發送事件
                            if(strategy.sendEvent) {
                                // The bus is cleared before the success event is posted.
                                LoginManager.eventBus.clear()
                                LoginManager.onLoginSuccess(application, result, strategy)
                            }

                            // Returns a new success event holding the non-null entity, whose
                            // password is already blanked.
                            return LoginStatusEvent.LoginSuccess(loginInfoEntity, result.nasInfoEntity, result.loginPriority)
                        }else{
                            return LoginStatusEvent.LoginFailed(9203, nasLoginInfoEntity)
                        }
                    }else{
                        return LoginStatusEvent.LoginFailed(9205, nasLoginInfoEntity)
                    }
                }else{
                    //確認是否需要背景工作
                    if(strategy.backgroundVerify){
                        // Without a login check, the sync starts only when an entity exists, yet a
                        // null entity still produces LoginSuccess below.
                        val loginInfoEntity = result.loginInfoEntity
                        if (loginInfoEntity != null) {
                            // 啟動背景協程
                            loginJob?.cancel()
                            loginJob = CoroutineScope(Dispatchers.IO).launch {
                                syncAccountData(application, loginInfoEntity)
                            }
                        }
                    }

                    // 在成功登入後發送事件
                    if(strategy.sendEvent) {
                        LoginManager.eventBus.clear()
                        LoginManager.onLoginSuccess(application, result, strategy)
                    }

                    return LoginStatusEvent.LoginSuccess(result.loginInfoEntity, result.nasInfoEntity, result.loginPriority)
                }
            }

            //登入失敗
            is LoginStatusEvent.LoginFailed -> {
                // The view model's failure, including its code, is returned unchanged.
                return result
            }

            //無法判定失敗
            else -> {
                // Code 9200 covers any other outcome, including a null result from the view model.
                return LoginStatusEvent.LoginFailed(9200, nasLoginInfoEntity)
            }
        }
    }

    /**
     * 以 [loginCheck] 向 NAS 驗證登入資訊。
     *
     * @return 成功時為 LoginEvent(3)，失敗時為帶有錯誤碼的 LoginFailed。
     */
    private suspend fun postLoginCheck(nasLoginInfoEntity: NasLoginInfoEntity, loginCheck: String): LoginStatusEvent {
        //存取網路服務的 proxy
        val proxyService = ProxyFactory.getClient(nasLoginInfoEntity.ipUrl, ProxyService::class.java, null) as ProxyService

        // Probes the NAS at ipUrl using the loginCheck string; success maps to LoginEvent(3), and
        // an error keeps its own code.
        val loginResult = ConnectionProbeHelper(proxyService).checkStatus(nasLoginInfoEntity, loginCheck)

        // 根據回調結果處理登入流程
        return when (loginResult) {
            is LoginResultSuccess -> {
                return LoginStatusEvent.LoginEvent(3)
            }
            is ErrorResponse -> {
                return LoginStatusEvent.LoginFailed(loginResult.code, nasLoginInfoEntity)
            }
        }
    }

    /**
     * 以 [value] 向 NAS 進行第二階段驗證。
     *
     * @return 成功時為 LoginEvent(2)，失敗時為帶有錯誤碼的 LoginFailed。
     */
    private suspend fun postLoginVerify(nasLoginInfoEntity: NasLoginInfoEntity, value: String): LoginStatusEvent {
        //存取網路服務的 proxy
        val proxyService = ProxyFactory.getClient(nasLoginInfoEntity.ipUrl, ProxyService::class.java, null) as ProxyService

        // Same probe pattern as postLoginCheck but through checkAppAccessible; success maps to
        // LoginEvent(2).
        val loginResult = ConnectionProbeHelper(proxyService).checkAppAccessible(nasLoginInfoEntity, value)

        // 根據回調結果處理登入流程
        return when (loginResult) {
            is LoginResultSuccess -> {
                return LoginStatusEvent.LoginEvent(2)
            }
            is ErrorResponse -> {
                return LoginStatusEvent.LoginFailed(loginResult.code, nasLoginInfoEntity)
            }
        }
    }

    // 依序同步 NAS 端的各項帳號資料
    private suspend fun syncAccountData(context: Context, nasLoginInfoEntity: NasLoginInfoEntity) {
        val clientService = ProxyFactory.getClient(nasLoginInfoEntity.ipUrl, ClientService::class.java, null) as ClientService

        // The six syncs are started one after another in this fixed order, each with a fresh
        // syncer and its own callback tag.
        AccountSyncer(clientService).syncAccountInfo(nasLoginInfoEntity, SyncCallback(context, nasLoginInfoEntity, 5))
        AccountSyncer(clientService).syncPermissions(nasLoginInfoEntity, SyncCallback(context, nasLoginInfoEntity, 2))
        AccountSyncer(clientService).syncSettings(nasLoginInfoEntity, SyncCallback(context, nasLoginInfoEntity, 4))
        AccountSyncer(clientService).syncAvatar(nasLoginInfoEntity, SyncCallback(context, nasLoginInfoEntity, 1))
        AccountSyncer(clientService).syncShares(nasLoginInfoEntity, SyncCallback(context, nasLoginInfoEntity, 0))
        AccountSyncer(clientService).syncNotifications(nasLoginInfoEntity, SyncCallback(context, nasLoginInfoEntity, 3))
    }

    companion object {

        /**
         * Does nothing when the address or the session id is null or empty.
         */
        suspend fun verifySession(entity: NasLoginInfoEntity) {
            // 僅在 NAS 位址與 session 皆有效時刷新 session
            if (entity.ipUrl != null && entity.ipUrl != "" && entity.sid != null && entity.sid != "") {
                val proxyService = ProxyFactory.getClient(entity.ipUrl, ProxyService::class.java, null) as ProxyService
                val sid: String = entity.sid
                // The refresh result goes to the permission callback rather than back to the
                // caller.
                SessionStore(24, proxyService).refreshSession(sid, PermissionResultCallback(12))
            }
        }


        /**
         * 儲存登入資訊並更新相關的資料庫記錄。
         * 若資料庫中已有同一主機與帳號的記錄，會沿用其密碼並更新記錄；否則新增記錄。
         *
         * @param context 用於存取資料庫的上下文。
         * @param loginInfoEntity 要儲存的登入資訊。
         * @param nasInfoEntity 要儲存的 NAS 資訊。
         */
        fun saveLoginInfo(context: Context, loginInfoEntity: NasLoginInfoEntity, nasInfoEntity: NasInfoEntity) {
            try {
                val currentTime = System.currentTimeMillis()
                val time = "$currentTime"

                //避免帳號有大小寫問題
                loginInfoEntity.account = loginInfoEntity.account.lowercase(Locale.ROOT)
                // Lowercasing the account before the host-and-account lookup makes "Admin" and
                // "admin" resolve to the same row. modifyTime is the current epoch milliseconds as
                // a decimal string, so 12345 ms becomes "12345".
                loginInfoEntity.modifyTime = time

                //讀取目前使用的登入資訊
                val lastNasLoginInfoEntity = LoginRepository.getInstance(context)
                    .nasLoginInfoDao().findByHostAndAccount(loginInfoEntity.hostId, loginInfoEntity.account)
                // For a new record, the repository inserts run on an IO coroutine and are
                // awaited before the LoginDatabase write and the notification.
                // This path returns without starting the background thread.
                if (lastNasLoginInfoEntity == null) {
                    runBlocking(Dispatchers.IO) {
                        LoginRepository.getInstance(context).nasLoginInfoDao().insert(loginInfoEntity)
                        LoginRepository.getInstance(context).nasInfoDao().insert(nasInfoEntity)
                    }
                    val loginInfoDao = LoginDatabase.getInstance(context).loginInfoDao()
                    val loginInfoList = listOf(loginInfoEntity.migrateLoginInfoEntity())
                    runDbBlocking(loginInfoDao.db, false, true, DaoCall(7, loginInfoDao, loginInfoList))
                    LoginNotifier.notifyLoginSaved(Diagnostics.getInstance(), context, loginInfoEntity)
                    return
                }

                // Keeps the previously stored password, so the blanked password from login does
                // not overwrite it.
                loginInfoEntity.password = lastNasLoginInfoEntity.password
                val nasLoginInfoDao = LoginRepository.getInstance(context).nasLoginInfoDao()
                runDbBlocking(nasLoginInfoDao.db, false, true, DaoCall(17, nasLoginInfoDao, loginInfoEntity))

                val countDao = LoginRepository.getInstance(context).nasInfoDao()
                val hostId = loginInfoEntity.hostId
                val account = loginInfoEntity.account
                // A count of 0 or less writes the NAS info as a one-element list through
                // NasInfoDaoCall; otherwise the single entity goes through DaoCall.
                if (runDbBlocking(countDao.db, true, false, DaoQuery(hostId, account, 6)) <= 0) {
                    val nasInfoDao = LoginRepository.getInstance(context).nasInfoDao()
                    val nasInfoList = listOf(nasInfoEntity)
                    runDbBlocking(nasInfoDao.db, false, true, NasInfoDaoCall(nasInfoDao, nasInfoList, 1))
                } else {
                    val nasInfoDao = LoginRepository.getInstance(context).nasInfoDao()
                    runDbBlocking(nasInfoDao.db, false, true, DaoCall(15, nasInfoDao, nasInfoEntity))
                }

                //同步寫入 LoginDatabase
                val loginInfoDao = LoginDatabase.getInstance(context).loginInfoDao()
                // LoginDatabase stores its own LoginInfoEntity form, produced from the NAS entity
                // before being written.
                val loginInfo: LoginInfoEntity = loginInfoEntity.migrateLoginInfoEntity()
                runDbBlocking(loginInfoDao.db, false, true, DaoCall(9, loginInfoDao, loginInfo))
                LoginNotifier.notifyLoginSaved(Diagnostics.getInstance(), context, loginInfoEntity)

                Diagnostics.getInstance()
                val applicationContext = context.applicationContext
                // This background task starts only on the existing-record path, after the
                // notification, and receives both the application context and the original
                // context.
                Thread(ContextTask(applicationContext, loginInfoEntity, context, 5)).start()
            }catch (e: Exception){
                // Any exception is logged and swallowed. Writes that had already finished stay in
                // place, and the caller is not told about the failure.
                logException(e)
            }
        }
    }
}
