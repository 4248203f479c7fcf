/*
 * Signs a user in to a NAS through a ConnectionCenter and turns its result into LoginStatusEvent
 * values, either streamed as a Flow or returned by a blocking call. After a successful connection
 * it stores the credential, blanks the password on the returned entity, and can persist the login
 * to the local databases. It can also check that a named app is installed and that the user is
 * authorized for it, and start a background job that downloads extra NAS details. Each login
 * replaces the shared ConnectionCenter, and stopLogin stops that connection and cancels the detail
 * job.
 */
package com.velveza.libraryasustorlogin.login.kt

import android.content.Context
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.cgi.LoginServiceKt
import com.velveza.libraryasustorlogin.cgi.SettingsService
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.connection.ConnectionCenter
import com.velveza.libraryasustorlogin.login.kt.connection.ConnectionDefine
import com.velveza.libraryasustorlogin.login.kt.connection.model.PasswordManager
import com.velveza.libraryasustorlogin.login.kt.data.GeneralSettingData
import com.velveza.libraryasustorlogin.login.kt.data.LoginPriorityEvent
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import com.velveza.libraryasustorlogin.login.kt.data.WowData
import com.velveza.libraryasustorlogin.login.kt.model.AppCentralServiceModel
import com.velveza.libraryasustorlogin.login.kt.model.AutoScanModel
import com.velveza.libraryasustorlogin.login.kt.model.LoginServiceModel
import com.velveza.libraryasustorlogin.login.kt.model.SettingsServiceModel
import com.velveza.libraryasustorlogin.share.kt.ShareDatabaseHelperKt
import com.velveza.libraryasustorlogin.utilities.login.RetrofitFactory
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Keeps per-login state in mutable fields, so one instance should run one login at a time: a
 * second startLogin or startSyncLogin replaces mConnectionCenter and cancels the detail job
 * started by the first.
 */
class LoginManager {

    /**
     * Receives intermediate login steps. In this class the value is 3 after the app-install check
     * succeeds and 2 after the authorization check succeeds.
     */
    interface LoginStatusChangeListener {
        fun onStatusChange(@ConnectionDefine.Companion.LoginStatus loginStatus: Int)
    }

    /**
     * onSuccess is called only when the app-install check succeeds. onFailed is called with the
     * server's error code when either the install check or the authorization check fails.
     */
    interface LoginListener {
        fun onFailed(errorCode:Int,nasLoginInfoEntity: NasLoginInfoEntity)
        fun onSuccess(nasLoginInfoEntity: NasLoginInfoEntity)
    }

    /**
     * Replaced on every login call. stopLogin reads it, and after success its mProxyServer is
     * copied into the strategy.
     */
    var mConnectionCenter: ConnectionCenter? = null
    /**
     * Private and null unless assigned; every notification uses a safe call, so a null listener
     * just skips the callback.
     */
    private var mLoginListener: LoginListener? = null
    /**
     * Same null handling as mLoginListener; receives the step codes 3 and 2.
     */
    private var mLoginStatusChangeListener: LoginStatusChangeListener? = null
    /**
     * Holds at most one detail-loading job. Each new launch cancels the previous job first, so two
     * loads never run against the same manager at once.
     */
    private var mLoadInfoJob: Job? = null

    /**
     * A priority update reported the way the download manager reads it: Success with the entity
     * that answered, or Fail with the error code.
     */
    suspend fun startPriorityOptimization(context: Context, nasLoginInfoEntity: NasLoginInfoEntity, strategy: LoginStrategy): Flow<ConnectionResult<NasLoginInfoEntity?>> =
        LoginPriorityManager().startPriorityUpdate(context, nasLoginInfoEntity, strategy).map { event ->
            when (event) {
                is LoginPriorityEvent.UpdateSuccess -> ConnectionResult.Success(event.loginInfoEntity)
                is LoginPriorityEvent.UpdateFailed -> ConnectionResult.Fail(event.errorCode, null)
            }
        }

    /**
     * request to stop login connection
     * */
    fun stopLogin() {
        // Both calls are null-safe, so calling this before any login, or twice, does nothing.
        mConnectionCenter?.stop()
        // Cancels only the background detail load; writes it has already finished remain in the
        // databases.
        mLoadInfoJob?.cancel()
    }

    /**
     * connect to Nas with NasLoginInfoEntity and get the result by flow<LoginStatusEvent>
     * @param nasLoginInfoEntity nas login info entity
     * return flow<LoginStatusEvent>
     * */
    suspend fun startLogin(context: Context, nasLoginInfoEntity: NasLoginInfoEntity, strategy: LoginStrategy = LoginStrategy.builder().build()): Flow<LoginStatusEvent> = flow {
        // When mergeLoginInfoFromAutoScan is set, the entity is first merged with the servers
        // found by auto scan, so the connection may try addresses the caller did not supply.
        mConnectionCenter = ConnectionCenter(context, if(strategy.mergeLoginInfoFromAutoScan) AutoScanModel().mergeServerFromResolvedService(nasLoginInfoEntity) else nasLoginInfoEntity, strategy)
        mConnectionCenter?.let { connectionCenter ->
            connectionCenter.start(strategy.priority).let { loginStatusEvent ->
                when(loginStatusEvent){
                    is LoginStatusEvent.LoginSuccess -> {
                        // Copies the proxy that the connection chose into the caller's strategy
                        // object, so later requests made with the same strategy can read it.
                        strategy.proxyServer = mConnectionCenter?.mProxyServer
                        // The password is handed to PasswordManager before it is blanked below,
                        // because after that the entity no longer carries it. Passport logins skip
                        // this step.
                        loginStatusEvent.loginInfoEntity?.let {
                            if(!it.usePassport) {
                                // The stored credential is keyed by hostId and account. The
                                // account has not been lowercased yet, because saveNasLoginInfo
                                // runs after this line.
                                PasswordManager.getInstance(context).saveCredential(it.hostId, it.account, it.password)
                            }
                        }
                        // The emitted entity carries an empty password. When saveNasInfo finds an
                        // existing row, saveNasLoginInfo copies the stored password back onto this
                        // same entity.
                        loginStatusEvent.loginInfoEntity?.password = ""
                        // Persistence needs both entities; if either is null nothing is saved and
                        // the flow still goes on.
                        if(strategy.saveNasInfo) {
                            loginStatusEvent.loginInfoEntity?.let { loginInfo ->
                                loginStatusEvent.nasInfoEntity?.let { nasInfo ->
                                    saveNasLoginInfo(context, loginInfo, nasInfo)
                                }
                            }
                        }

                        // With an app name the flow can emit up to three values: the install
                        // result, the authorization result, then LoginSuccess. Without one it
                        // emits only LoginSuccess.
                        if(strategy.appName != null && loginStatusEvent.loginInfoEntity != null){
                            // The install result is emitted whether it passed or failed, so
                            // collectors also see LoginFailed carrying the server error code.
                            checkAppInstall(loginStatusEvent.loginInfoEntity!!, strategy.appName!!).also {
                                emit(it)
                                when(it){
                                    is LoginStatusEvent.LoginEvent -> {
                                        // 3: app is installed on the NAS
                                        if(it.loginEvent == 3){
                                            // Checks authorization for the entity's nasAppPackage,
                                            // not for strategy.appName.
                                            checkUserAuthorized(loginStatusEvent.loginInfoEntity!!,loginStatusEvent.loginInfoEntity!!.nasAppPackage).also { event ->
                                                emit(event)
                                                // Only LoginEvent(2) leads on to LoginSuccess. A
                                                // LoginFailed from the check is emitted above and
                                                // the flow ends with no success event.
                                                when(event){
                                                    is LoginStatusEvent.LoginEvent -> {
                                                        // 2: user is authorized
                                                        if(event.loginEvent == 2){
                                                            // The current-login info is set up only after
                                                            // authorization passes, so a login that fails the
                                                            // app checks never becomes the current one.
                                                            if(strategy.updateCurrentInfo){
                                                                LoginInfoProvider.getInstance().initCurrentLoginInfo(context,loginStatusEvent,strategy)
                                                            }
                                                            // A new LoginSuccess is built from the original
                                                            // event's fields, after the LoginEvent(3) and
                                                            // LoginEvent(2) already emitted.
                                                            emit(LoginStatusEvent.LoginSuccess(loginStatusEvent.loginInfoEntity,loginStatusEvent.nasInfoEntity, loginStatusEvent.loginPriority))
                                                        }
                                                    }
                                                    else -> {}
                                                }
                                            }
                                        }
                                    }
                                    else -> {}
                                }

                            }
                        }else{
                            // Without an app name, success goes straight to updating the current
                            // info and emitting.
                            if(strategy.updateCurrentInfo){
                                LoginInfoProvider.getInstance().initCurrentLoginInfo(context, loginStatusEvent, strategy)
                            }
                            emit(LoginStatusEvent.LoginSuccess(loginStatusEvent.loginInfoEntity,loginStatusEvent.nasInfoEntity, loginStatusEvent.loginPriority))
                        }

                        // The detail load is started after the success path, whatever the app
                        // checks returned. It runs on its own IO scope, so it outlives the flow's
                        // collector and is stopped only by stopLogin or by the next login.
                        if(strategy.getNasInfo) {
                            loginStatusEvent.loginInfoEntity?.let { nasInfo ->
                                mLoadInfoJob?.cancel()
                                mLoadInfoJob = CoroutineScope(Dispatchers.IO).launch {
                                    loadNasDetailInfo(context, nasInfo)
                                }
                            }
                        }


                    }
                    is LoginStatusEvent.LoginFailed -> {
                        // A failure is passed through unchanged, and nothing is saved or loaded.
                        emit(loginStatusEvent)
                    }
                    is LoginStatusEvent.LoginEvent -> {
                        // An intermediate event from the connection is the last value emitted; no
                        // success or failure follows it.
                        emit(loginStatusEvent)
                    }
                }
            }
        }
    }

    /**
     * connect to Nas with NasLoginInfoEntity and get the result by LoginStatusEvent
     * @param nasLoginInfoEntity nas login info entity
     * return LoginStatusEvent
     * Attention:this method is sync method should run in background thread
     * */
    fun startSyncLogin(context: Context, nasLoginInfoEntity: NasLoginInfoEntity, strategy: LoginStrategy = LoginStrategy.builder().build()): LoginStatusEvent {
        // Builds the connection the same way as startLogin, including the optional auto-scan
        // merge.
        mConnectionCenter = ConnectionCenter(context, if(strategy.mergeLoginInfoFromAutoScan) AutoScanModel().mergeServerFromResolvedService(nasLoginInfoEntity) else nasLoginInfoEntity, strategy)
        // Held in a nullable var that the runBlocking lambda writes, so the compiler cannot
        // smart-cast it later; that is why every use below casts explicitly.
        var loginStatusEvent : LoginStatusEvent? = null
        // Blocks the calling thread until the connection attempt ends. A caller must not use a
        // thread that the connection itself needs.
        runBlocking {
            loginStatusEvent = mConnectionCenter?.start(strategy.priority)
        }.let {
            // Only LoginSuccess and LoginFailed return from inside this when. A LoginEvent or a
            // null result falls through to the 9200 failure at the end.
            when(loginStatusEvent){
                is LoginStatusEvent.LoginSuccess -> {
                    // Same post-success steps as startLogin: copy the proxy, store the credential
                    // unless passport is used, blank the password, then optionally persist.
                    strategy.proxyServer = mConnectionCenter?.mProxyServer
                    (loginStatusEvent as LoginStatusEvent.LoginSuccess).loginInfoEntity?.let { nasInfo ->
                        if(!nasInfo.usePassport){
                            PasswordManager.getInstance(context).saveCredential(nasInfo.hostId, nasInfo.account, nasInfo.password)
                        }
                    }
                    (loginStatusEvent as LoginStatusEvent.LoginSuccess).loginInfoEntity?.password = ""
                    if(strategy.saveNasInfo) {
                        (loginStatusEvent as LoginStatusEvent.LoginSuccess).loginInfoEntity?.let { loginInfo ->
                            (loginStatusEvent as LoginStatusEvent.LoginSuccess).nasInfoEntity?.let { nasInfo ->
                                saveNasLoginInfo(context, loginInfo, nasInfo)
                            }
                        }
                    }

                    // Unlike the flow version, the app checks here return one final result. For
                    // example, install returns LoginEvent(3) and authorization returns
                    // LoginFailed(x): the result is LoginFailed(9203) with the caller's original
                    // entity, not x.
                    strategy.appName?.let { appName ->
                        (loginStatusEvent as LoginStatusEvent.LoginSuccess).loginInfoEntity?.let { loginInfo ->
                            var appInstallEvent : LoginStatusEvent? = null
                            runBlocking {
                                // Each check runs in its own runBlocking, so the caller thread
                                // stays blocked through all three network steps.
                                appInstallEvent = checkAppInstall(loginInfo, appName)
                            }.let {
                                when(appInstallEvent){
                                    is LoginStatusEvent.LoginEvent -> {
                                        // 3: app is installed on the NAS
                                        if((appInstallEvent as LoginStatusEvent.LoginEvent).loginEvent == 3){
                                            var authorizedEvent : LoginStatusEvent? = null
                                            runBlocking {
                                                authorizedEvent = checkUserAuthorized(loginInfo, loginInfo.nasAppPackage)
                                            }.let {
                                                when(authorizedEvent){
                                                    is LoginStatusEvent.LoginEvent -> {
                                                        // 2: user is authorized
                                                        if((authorizedEvent as LoginStatusEvent.LoginEvent).loginEvent == 2){
                                                            // In this branch the detail load starts only after
                                                            // authorization passes, while the flow version
                                                            // starts it whatever the checks returned.
                                                            if(strategy.getNasInfo) {
                                                                mLoadInfoJob?.cancel()
                                                                mLoadInfoJob = CoroutineScope(Dispatchers.IO).launch {
                                                                    loadNasDetailInfo(context, loginInfo)
                                                                }
                                                            }

                                                            if(strategy.updateCurrentInfo){
                                                                LoginInfoProvider.getInstance().initCurrentLoginInfo(context,loginStatusEvent as LoginStatusEvent.LoginSuccess,strategy)
                                                            }
                                                            // The success carries loginInfo, the entity with the
                                                            // blanked or restored password and the lowercased
                                                            // account when saved, not the caller's original
                                                            // entity.
                                                            return LoginStatusEvent.LoginSuccess(loginInfo,(loginStatusEvent as LoginStatusEvent.LoginSuccess).nasInfoEntity, (loginStatusEvent as LoginStatusEvent.LoginSuccess).loginPriority)
                                                        }else{
                                                            // Authorization answered with some event other than
                                                            // 2; the failure uses the entity the caller passed
                                                            // in.
                                                            return LoginStatusEvent.LoginFailed(9203,nasLoginInfoEntity)
                                                        }
                                                    }
                                                    else -> {
                                                        return LoginStatusEvent.LoginFailed(9203,nasLoginInfoEntity)
                                                    }
                                                }
                                            }
                                        }else{
                                            // An install result other than 3 is reported as 9205,
                                            // and the authorization check is skipped.
                                            return LoginStatusEvent.LoginFailed(9205,nasLoginInfoEntity)
                                        }
                                    }
                                    else -> {
                                        return LoginStatusEvent.LoginFailed(9205,nasLoginInfoEntity)
                                    }
                                }
                            }
                        }
                        // Reached only when an app name is set but the success carried no login
                        // entity; the install check is never made.
                        return LoginStatusEvent.LoginFailed(9001,nasLoginInfoEntity)
                    }

                    // Path with no app name: start the detail load, update the current info, then
                    // return success.
                    if(strategy.getNasInfo) {
                        (loginStatusEvent as LoginStatusEvent.LoginSuccess).loginInfoEntity?.let { nasInfo ->
                            mLoadInfoJob?.cancel()
                            mLoadInfoJob = CoroutineScope(Dispatchers.IO).launch {
                                loadNasDetailInfo(context, nasInfo)
                            }
                        }
                    }

                    if(strategy.updateCurrentInfo){
                        LoginInfoProvider.getInstance().initCurrentLoginInfo(context,loginStatusEvent as LoginStatusEvent.LoginSuccess,strategy)
                    }
                    // Returns a fresh LoginSuccess with the same three fields as the connection's
                    // result.
                    return LoginStatusEvent.LoginSuccess((loginStatusEvent as LoginStatusEvent.LoginSuccess).loginInfoEntity,(loginStatusEvent as LoginStatusEvent.LoginSuccess).nasInfoEntity, (loginStatusEvent as LoginStatusEvent.LoginSuccess).loginPriority)


                }
                is LoginStatusEvent.LoginFailed -> {
                    // The connection's own failure, with its error code and entity, is returned
                    // unchanged.
                    return loginStatusEvent as LoginStatusEvent.LoginFailed
                }
                else -> {

                }
            }
        }
        // Fallback when the connection returned something other than success or failure.
        return LoginStatusEvent.LoginFailed(9200,nasLoginInfoEntity)
    }

    /**
     * do logout in background
     * @param nasLoginInfoEntity nas login info entity
     * */
    suspend fun logoutSpecificSID(nasLoginInfoEntity: NasLoginInfoEntity,sid:String) {
        // Skips the request when there is no address or the sid is empty; there is no null check
        // on sid, as its type is non-null.
        if(nasLoginInfoEntity.ipUrl != null && nasLoginInfoEntity.ipUrl != "" && sid != ""){
            // The !! below throws if createRetrofit returns null, and that exception reaches the
            // caller.
            RetrofitFactory.createRetrofit(nasLoginInfoEntity.ipUrl, LoginServiceKt::class.java).also {
                // The empty callback discards the logout result, so the caller cannot tell whether
                // the NAS accepted it.
                LoginServiceModel(it!!).logoutNas(sid){}
            }
        }
    }

    /**
     * do logout in background
     * @param nasLoginInfoEntity nas login info entity
     * */
    suspend fun doLogout(nasLoginInfoEntity: NasLoginInfoEntity) {
        // Logs out the session stored in the entity. Nothing happens unless both the address and
        // the sid are non-empty.
        if(nasLoginInfoEntity.ipUrl != null && nasLoginInfoEntity.ipUrl != "" && (nasLoginInfoEntity.sid != null && nasLoginInfoEntity.sid != "")){
            RetrofitFactory.createRetrofit(nasLoginInfoEntity.ipUrl, LoginServiceKt::class.java).also {
                // As in logoutSpecificSID, the result is ignored.
                LoginServiceModel(it!!).logoutNas(nasLoginInfoEntity.sid){}
            }
        }
    }

    /**
     * check user is Authorized or not
     * @param nasLoginInfoEntity nas login info entity
     * @param name nas app name
     * */
    suspend fun checkUserAuthorized(nasLoginInfoEntity: NasLoginInfoEntity,name:String):LoginStatusEvent{
        // The service is created without checking ipUrl; a null from createRetrofit throws at the
        // !!.
        return RetrofitFactory.createRetrofit(nasLoginInfoEntity.ipUrl, LoginServiceKt::class.java).let {
            AppCentralServiceModel(it!!).checkUserAuthorized(nasLoginInfoEntity,name).let { result ->
                when(result){
                    is ConnectionResult.Success -> {
                        // Success is signalled in three ways: status 2 to the status listener,
                        // LoginEvent(2) as the return value, and no LoginListener call.
                        mLoginStatusChangeListener?.onStatusChange(2)
                        LoginStatusEvent.LoginEvent(2)
                    }
                    is ConnectionResult.Fail -> {
                        // The server error code goes unchanged both to the listener and into the
                        // returned LoginFailed.
                        mLoginListener?.onFailed(result.errorCode,nasLoginInfoEntity)
                        LoginStatusEvent.LoginFailed(result.errorCode,nasLoginInfoEntity)
                    }
                }
            }
        }
    }

    /**
     * check app is installed or not
     * @param nasLoginInfoEntity nas login info entity
     * @param names nas app name
     * */
    suspend fun checkAppInstall(nasLoginInfoEntity: NasLoginInfoEntity, names:String): LoginStatusEvent
    {
        // Same service setup and null behaviour as checkUserAuthorized.
        return RetrofitFactory.createRetrofit(nasLoginInfoEntity.ipUrl, LoginServiceKt::class.java).let {
            AppCentralServiceModel(it!!).checkAppInstalled(nasLoginInfoEntity,names).let { result ->
                when(result){
                    is ConnectionResult.Success -> {
                        // On success, 3 goes to the status listener and onSuccess to the login
                        // listener, before the authorization step has run.
                        mLoginStatusChangeListener?.onStatusChange(3)
                        mLoginListener?.onSuccess(nasLoginInfoEntity)
                        LoginStatusEvent.LoginEvent(3)
                    }
                    is ConnectionResult.Fail -> {
                        // A failed install check reaches onFailed, and the returned LoginFailed
                        // keeps the server code; startSyncLogin maps it to 9205.
                        mLoginListener?.onFailed(result.errorCode,nasLoginInfoEntity)
                        LoginStatusEvent.LoginFailed(result.errorCode,nasLoginInfoEntity)
                    }
                }
            }
        }
    }

    /**
     * load Nas detail and save to db
     * @param nasLoginInfoEntity nas login info entity
     * */
    suspend fun loadNasDetailInfo(context: Context, nasLoginInfoEntity: NasLoginInfoEntity) {
        // One SettingsService instance serves all six requests. A null from createRetrofit throws
        // at the first !! before any request is made.
        val service = RetrofitFactory.createRetrofit(nasLoginInfoEntity.ipUrl, SettingsService::class.java)
        // The requests run one after another in this order. Each one writes its own fields as soon
        // as its answer arrives, so a cancel part way through leaves the earlier fields updated.
        getDdns(context, nasLoginInfoEntity, service!!)
        getCloudId(context, nasLoginInfoEntity, service!!)
        getWanIp(context, nasLoginInfoEntity, service!!)
        getGeneral(context, nasLoginInfoEntity, service!!)
        getWow(context, nasLoginInfoEntity, service!!)
        getNetworkInterface(context, nasLoginInfoEntity, service!!)
    }

    /**
     * Runs last; on success it stores both IPv6 arrays even if they are empty, with no emptiness
     * check as in the other loaders.
     */
    private suspend fun getNetworkInterface(context: Context, nasLoginInfoEntity: NasLoginInfoEntity, service: SettingsService) {
        SettingsServiceModel(service).getNetworkInterface(nasLoginInfoEntity){
            // Non-success results are ignored, so the stored IPv6 values stay as they were.
            when(it){
                is ConnectionResult.Success -> {
                    (it.data as NasLoginInfoEntity).let { editLoginEntity ->
                        LoginDatabaseKt.getInstance(context).nasLoginInfoDao.updateIpv6(nasLoginInfoEntity.hostId,nasLoginInfoEntity.account,editLoginEntity.ipv6LocalArray,editLoginEntity.ipv6GlobalArray)
                        // The arrays are copied onto the entity before updateIpv6Info, which
                        // receives the entity and so gets the new values.
                        nasLoginInfoEntity.ipv6GlobalArray = editLoginEntity.ipv6GlobalArray
                        nasLoginInfoEntity.ipv6LocalArray = editLoginEntity.ipv6LocalArray
                        ShareDatabaseHelperKt.getInstance().updateIpv6Info(context,nasLoginInfoEntity)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Writes to the legacy database, then the newer one, then the in-memory entity, then the
     * shared store; the other loaders follow the same order.
     */
    private suspend fun getDdns(context: Context, nasLoginInfoEntity: NasLoginInfoEntity, service: SettingsService) {
        SettingsServiceModel(service).getDdns(nasLoginInfoEntity) {
            // An empty string counts as no value; the stored DDNS is kept, not blanked.
            when (it) {
                is ConnectionResult.Success -> {
                    (it.data as String).let { ddnsString ->
                        if (ddnsString != "") {
                            // Rows are matched by hostId and account, the same key
                            // saveNasLoginInfo uses after lowercasing the account.
                            LoginDatabase.getInstance(context).LoginDao().updateDdns(nasLoginInfoEntity.hostId, nasLoginInfoEntity.account, ddnsString)
                            LoginDatabaseKt.getInstance(context).nasLoginInfoDao.updateDdns(nasLoginInfoEntity.hostId, nasLoginInfoEntity.account, ddnsString)
                            nasLoginInfoEntity.ddns = ddnsString
                            ShareDatabaseHelperKt.getInstance().updateDdnsInfo(context, nasLoginInfoEntity)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Same pattern as getDdns: a non-empty cloud ID is written to both databases, the entity and
     * the shared store.
     */
    private suspend fun getCloudId(context: Context, nasLoginInfoEntity: NasLoginInfoEntity, service: SettingsService) {
        SettingsServiceModel(service).getCloudId(nasLoginInfoEntity) {
            // A failed request or an empty ID leaves all stored copies unchanged.
            when (it) {
                is ConnectionResult.Success -> {
                    (it.data as String).let { cloudIdString ->
                        if (cloudIdString != "") {
                            LoginDatabase.getInstance(context).LoginDao().updateCloudId(nasLoginInfoEntity.hostId, nasLoginInfoEntity.account, cloudIdString)
                            LoginDatabaseKt.getInstance(context).nasLoginInfoDao.updateCloudId(nasLoginInfoEntity.hostId, nasLoginInfoEntity.account, cloudIdString)
                            nasLoginInfoEntity.cloudId = cloudIdString
                            ShareDatabaseHelperKt.getInstance().updateCloudIdInfo(context, nasLoginInfoEntity)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Same pattern for the WAN IP; an empty answer is skipped.
     */
    private suspend fun getWanIp(context: Context, nasLoginInfoEntity: NasLoginInfoEntity, service: SettingsService) {
        SettingsServiceModel(service).getWanIp(nasLoginInfoEntity) {
            // Only ConnectionResult.Success is handled, and any other result is ignored.
            when (it) {
                is ConnectionResult.Success -> {
                    (it.data as String).let { wanIp ->
                        if (wanIp != "") {
                            LoginDatabase.getInstance(context).LoginDao().updateWanIp(nasLoginInfoEntity.hostId, nasLoginInfoEntity.account, wanIp)
                            LoginDatabaseKt.getInstance(context).nasLoginInfoDao.updateWanIp(nasLoginInfoEntity.hostId, nasLoginInfoEntity.account, wanIp)
                            nasLoginInfoEntity.wanIp = wanIp
                            ShareDatabaseHelperKt.getInstance().updateWanIpInfo(context, nasLoginInfoEntity)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Stores the HTTP and HTTPS ports together, and writes when at least one is non-empty.
     */
    private suspend fun getGeneral(context: Context, nasLoginInfoEntity: NasLoginInfoEntity, service: SettingsService) {
        SettingsServiceModel(service).getGeneral(nasLoginInfoEntity) {
            // The data is cast to GeneralSettingData; any other payload type throws a
            // ClassCastException here.
            when (it) {
                is ConnectionResult.Success -> {
                    (it.data as GeneralSettingData).let { generalData ->
                        val externalHttp = generalData.httpPort
                        val externalHttps = generalData.httpsPort
                        // Because the test uses OR, one empty port can still overwrite a stored
                        // one: httpPort "8000" with httpsPort "" stores "8000" and "" for the two
                        // ports.
                        if (externalHttp != "" || externalHttps != "") {
                            LoginDatabase.getInstance(context).LoginDao().updateGeneral(nasLoginInfoEntity.hostId, nasLoginInfoEntity.account, externalHttp, externalHttps)
                            LoginDatabaseKt.getInstance(context).nasLoginInfoDao.updateGeneral(nasLoginInfoEntity.hostId, nasLoginInfoEntity.account, externalHttp, externalHttps)
                            nasLoginInfoEntity.portHttp = externalHttp
                            nasLoginInfoEntity.portHttps = externalHttps
                            ShareDatabaseHelperKt.getInstance().updateGeneralInfo(context, nasLoginInfoEntity)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Has no emptiness check: every successful answer overwrites the stored user name and
     * password, even with empty values.
     */
    private suspend fun getWow(context: Context, nasLoginInfoEntity: NasLoginInfoEntity, service: SettingsService) {
        SettingsServiceModel(service).getWow(nasLoginInfoEntity) {
            // The payload is cast to WowData before its fields are read.
            when (it) {
                is ConnectionResult.Success -> {
                    (it.data as WowData).let { wowData ->
                        val wowUserName = wowData.username
                        val wowPwd = wowData.password
                        // The device field is always written as an empty string, whatever was
                        // stored before.
                        val wowDevice = ""
                        LoginDatabase.getInstance(context).LoginDao().updateWow(nasLoginInfoEntity.hostId, nasLoginInfoEntity.account, wowUserName, wowPwd, wowDevice)
                        LoginDatabaseKt.getInstance(context).nasLoginInfoDao.updateWow(nasLoginInfoEntity.hostId, nasLoginInfoEntity.account, wowUserName, wowPwd, wowDevice)
                        nasLoginInfoEntity.wowUserName = wowUserName
                        nasLoginInfoEntity.wowPwd = wowPwd
                        nasLoginInfoEntity.wowDevices = wowDevice
                        ShareDatabaseHelperKt.getInstance().updateWowInfo(context, nasLoginInfoEntity)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Called only from the login paths with both entities present. Every exception inside is
     * caught, so a failed save never stops the login from reporting success.
     */
    private fun saveNasLoginInfo(context: Context, nasLoginInfoEntity: NasLoginInfoEntity, nasInfo: NasInfoEntity){
        try {
            // Epoch milliseconds as text, for example "1700000000000", stored on the entity and
            // saved with it.
            val modifyTime = System.currentTimeMillis().toString()
            // The entity itself is changed here, before the flow emits it, so callers receive the
            // lowercased account. Lookups by hostId and account rely on the same lowercasing under
            // the root locale.
            nasLoginInfoEntity.account = nasLoginInfoEntity.account.lowercase(Locale.ROOT)
            nasLoginInfoEntity.modifyTime = modifyTime
            // Looked up after lowercasing, so an account entered as "Admin" finds the row saved as
            // "admin".
            val connectItem = LoginDatabaseKt.getInstance(context).nasLoginInfoDao.getNasLoginInfo(nasLoginInfoEntity.hostId, nasLoginInfoEntity.account)
            // No row for this host and account: insert new records into all three stores.
            if(connectItem == null) {
                // These inserts finish on IO before the legacy and shared inserts below, and
                // their exceptions reach the surrounding try/catch.
                runBlocking(Dispatchers.IO) {
                    LoginDatabaseKt.getInstance(context).nasLoginInfoDao.insertNasLoginInfo(listOf(nasLoginInfoEntity))
                    LoginDatabaseKt.getInstance(context).nasInfoDao.insertNasInfo(mutableListOf(nasInfo))
                }
                // The legacy store gets a converted copy, made after the lowercasing and timestamp
                // above.
                LoginDatabase.getInstance(context).LoginDao().insertLoginInfo(listOf(nasLoginInfoEntity.migrateLoginInfoEntity()))
                ShareDatabaseHelperKt.getInstance().insertLoginInfo(context,nasLoginInfoEntity)
            } else {
                // For an existing row, the stored password replaces the blank one on the entity,
                // so the update below keeps it, and the caller's entity ends up holding it too.
                nasLoginInfoEntity.password = connectItem.password
                LoginDatabaseKt.getInstance(context).nasLoginInfoDao.updateLoginNasInfo(nasLoginInfoEntity)
                // The NAS info row is checked on its own: a count of 0 or less means it is missing
                // and gets inserted.
                if(LoginDatabaseKt.getInstance(context).nasInfoDao.checkNasInfoExist(nasLoginInfoEntity.hostId,nasLoginInfoEntity.account) <= 0){
                    LoginDatabaseKt.getInstance(context).nasInfoDao.insertNasInfo(mutableListOf(nasInfo))
                }else{
                    LoginDatabaseKt.getInstance(context).nasInfoDao.updateNasInfo(nasInfo)
                }
                LoginDatabase.getInstance(context).LoginDao().updateLoginInfo(nasLoginInfoEntity.migrateLoginInfoEntity())
                // The shared store is given both an insert and an update for the same entity, so
                // an existing row there ends up with the new values.
                ShareDatabaseHelperKt.getInstance().insertLoginInfo(context,nasLoginInfoEntity)
                ShareDatabaseHelperKt.getInstance().updateLoginInfo(context,nasLoginInfoEntity)
            }

        }catch (e:Exception) {
            // The error is only logged; earlier writes in this method are not rolled back, so the
            // stores can differ after a failure part way through.
            LogTool.e("LoginManager", e.stackTraceToString())
        }
    }
}
