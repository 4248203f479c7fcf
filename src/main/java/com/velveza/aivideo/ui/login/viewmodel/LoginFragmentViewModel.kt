/*
 * Drives NAS login for the login screen. startLogin builds a LoginStrategy, runs LoginManager's
 * login flow on the IO dispatcher and republishes each status event through a LiveData, and
 * stopLogin cancels both the manager and that job. The auth and getConfig calls on ModelManager
 * post Resource results into state flows that are created lazily. A result arriving before its
 * getter has created the flow is dropped. Auto-scanned devices are converted into
 * NasLoginInfoEntity values, and p2pMapping binds fixed ports on the shared strategy's proxy
 * server before triggering auth.
 */
package com.velveza.aivideo.ui.login.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.ui.home.viewmodel.MediaViewModel
import com.velveza.aivideo.ui.login.EzConnectRepository
import com.velveza.aivideo.utilities.VelvezaTool
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorautoscan.AutoScanHelper
import com.velveza.libraryasustorautoscan.AutoScanUtility
import com.velveza.libraryasustorautoscan.data.AutoScanInfo
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginManager
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow

open class LoginFragmentViewModel(application: Application) : MediaViewModel(application) {

    private var mLoginJob: Job? = null
    var mStrategy: LoginStrategy? = null
    var mNasLoginEntity = NasLoginInfoEntity()
    /**
     * rtcPortMapping binds these ports through the proxy server; p2pMapping picks the HTTPS list
     * when the entity logs in by HTTPS.
     */
    private val mHttpPortMappingList = listOf(9900, 9901)
    private val mHttpsPortMappingList = listOf(9907, 9908)
    /**
     * Only retryLogin in this class sets this, and nothing here clears it.
     */
    var mRetriedLogin = false
    // Set when the user cancels the login in progress; cleared before each attempt.
    var loginCanceled = false
    private var mLoginManager: LoginManager? = null
    private val mLoginStatusEvenData = MutableLiveData<LoginStatusEvent>()

    /**
     * Nulls only the config flow, so the next getConfigStateFlow call starts again at loading; the
     * auth flow keeps its last value.
     */
    override fun resetStateFlows() {
        super.resetStateFlows()
        mConfigStateFlow = null
    }

    fun getIpUrlPrefix(loginInfo: NasLoginInfoEntity?): String {
        var msg = ""
        loginInfo?.apply {
            var prefix = ipUrl
            if (prefix != null) {
                if (prefix.startsWith("http")) {
                    val start = prefix.indexOf("://") + 3
                    prefix = prefix.substring(start)
                }
                if (prefix.endsWith("/")) {
                    prefix = prefix.substring(0, prefix.lastIndexOf("/"))
                }

                msg = "\n${prefix}\n\n"
            }
        }
        return msg
    }

    fun getMLoginStatusEvent(): LiveData<LoginStatusEvent> {
        return mLoginStatusEvenData
    }

    /**
     * Uses only the first resolved service of this type and returns null when none has resolved
     * yet.
     */
    fun getFirstScannedInfo(): NasLoginInfoEntity? {
        val list = AutoScanHelper.getInstance().getResolvedDeviceList("_VELVEZA_ADM._tcp.")
        return list.firstOrNull()?.let { nsdServiceInfo ->
            val autoScanInfo = AutoScanUtility.convertToAutoScanInfo(nsdServiceInfo)
            migrateAutoScanInfo(autoScanInfo)
        }
    }

    fun retryLogin(entity: NasLoginInfoEntity = mNasLoginEntity) {
        mRetriedLogin = true
        startLogin(entity)
    }

    /**
     * Each call replaces the strategy and manager and cancels the previous collection job, so only
     * the newest attempt keeps posting events. priorityUpdateCheck is passed to the strategy as a
     * callback.
     */
    fun startLogin(entity: NasLoginInfoEntity = mNasLoginEntity, priority: Int = 3, disableUserTask: Boolean = false, fixedPriority: Boolean = false) {

        mStrategy = LoginStrategy.builder()
            .setAppName("looksgood")
            .setPriority(priority)
            .setPriorityUpdateCheck(::priorityUpdateCheck)
            .setExtraConfigData(VelvezaTool.buildLoginExtraConfig(disableUserTask, fixedPriority))
            .build()
        mLoginManager = LoginManager()
        mLoginJob?.cancel()
        // collectLatest runs on IO, and each event is handed to the LiveData from the Main
        // dispatcher.
        mLoginJob = viewModelScope.launch(Dispatchers.IO) {
            mLoginManager?.startLogin(getApplication(), entity, mStrategy!!)?.collectLatest {
                withContext(Dispatchers.Main) {
                    mLoginStatusEvenData.postValue(it)
                }
            }
        }
    }

    /**
     * Stops the manager before cancelling the collector, so no further events reach the LiveData
     * after this returns.
     */
    fun stopLogin() {
        mLoginManager?.stopLogin()
        mLoginJob?.cancel()
    }

    private var mAuthStateFlow: MutableStateFlow<Resource<Boolean>>? = null
    /**
     * Creates the flow on first access with a loading value. auth() writes to it only if it
     * already exists.
     */
    fun getAuthStateFlow(): MutableStateFlow<Resource<Boolean>> {
        if (mAuthStateFlow == null) {
            mAuthStateFlow = MutableStateFlow(Resource.loading(null))
        }
        return mAuthStateFlow as MutableStateFlow<Resource<Boolean>>
    }

    private var mConfigStateFlow: MutableStateFlow<Resource<Int>>? = null
    fun getConfigStateFlow(): MutableStateFlow<Resource<Int>> {
        if (mConfigStateFlow == null) {
            mConfigStateFlow = MutableStateFlow(Resource.loading(null))
        }
        return mConfigStateFlow as MutableStateFlow<Resource<Int>>
    }

    /**
     * Maps a Fail with error code 9020 to error code 9224 and keeps its message; other failures
     * pass their code through unchanged. The flow is updated on Main.
     */
    fun auth() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = ModelManager.getInstance().auth()) {
                is ConnectionResult.Success -> {
                    withContext(Dispatchers.Main) {
                        mAuthStateFlow?.apply {
                            value = Resource.success(result.data)
                        }
                    }
                }

                is ConnectionResult.Fail -> {
                    withContext(Dispatchers.Main) {
                        if (result.errorCode == 9020) {
                            mAuthStateFlow?.apply {
                                value = Resource.error(9224, result.errorMessage)
                            }
                        } else {
                            mAuthStateFlow?.apply {
                                value = Resource.error(result.errorCode, result.errorMessage)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same pattern as auth(). The result goes into the config flow only if getConfigStateFlow has
     * created it.
     */
    fun getConfig(configType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = ModelManager.getInstance().getConfig(configType)) {
                is ConnectionResult.Success -> {
                    withContext(Dispatchers.Main) {
                        mConfigStateFlow?.apply {
                            value = Resource.success(result.data)
                        }
                    }
                }

                is ConnectionResult.Fail -> {
                    withContext(Dispatchers.Main) {
                        mConfigStateFlow?.apply {
                            value = Resource.error(result.errorCode, result.errorMessage)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the entity has a non-empty rtcPeerId. Otherwise it picks the HTTPS or
     * HTTP port pair by isLoginByHttps and maps them on IO.
     */
    fun p2pMapping(loginInfoEntity: NasLoginInfoEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            val portList = if (loginInfoEntity.isLoginByHttps) {
                mHttpsPortMappingList
            } else {
                mHttpPortMappingList
            }
            if (loginInfoEntity.rtcPeerId.isNotEmpty()) {
                rtcPortMapping(portList)
            }

        }
    }

    /**
     * The flow is cold, so the DAO query runs each time it is collected, not when this function is
     * called.
     */
    suspend fun getLastLoginInfo() : Flow<NasLoginInfoEntity?> {
        return flow {
            val lastNasLoginInfo = LoginDatabaseKt.getInstance(getApplication()).getNasLoginInfoDao().getLastNasLoginInfo()
            emit(lastNasLoginInfo)
        }
    }

    /**
     * Copies the scan data into a new entity; cloudId is filled with the scanned host. The port
     * falls back in order. Example: HTTPS is enabled, httpsPort is "" and port is "8001", so the
     * empty HTTPS port is skipped and "8001" is used. If both are missing, the result is "".
     */
    private fun migrateAutoScanInfo(autoScanInfo: AutoScanInfo?): NasLoginInfoEntity? {
        if (autoScanInfo == null) {
            return null
        }
        return NasLoginInfoEntity().apply {
            host = autoScanInfo.host
            cloudId = autoScanInfo.host
            serverName = autoScanInfo.serviceName
            portHttp = autoScanInfo.httpPort
            portHttps = autoScanInfo.httpsPort
            isUseHttps = autoScanInfo.isHttpsEnabled
            serial = autoScanInfo.serialNumber
            hostId = autoScanInfo.hostId
            port = if (autoScanInfo.isHttpsEnabled) {
                autoScanInfo.httpsPort
            } else {
                autoScanInfo.httpPort
            }.takeUnless { it == "" } ?: autoScanInfo.port ?: ""
        }
    }

    /**
     * Reads the strategy held by LoginInfoProvider, not mStrategy. It does nothing when that
     * strategy or its proxyServer is null. After binding each port, it publishes the proxy's
     * portMap to EzConnectRepository and then calls auth().
     */
    fun rtcPortMapping(portList: List<Int>) {
        val loginStrategy = LoginInfoProvider.mStrategy
        loginStrategy?.apply {
            proxyServer?.apply {
                portList.forEach { port ->
                    bindSocketPort(port.toString())
                }

                EzConnectRepository.mRtcPortMap = portMap
                auth()
            }
        }
    }

    private fun priorityUpdateCheck(loginInfo: NasLoginInfoEntity): Boolean {
        var passCheck = false
        runBlocking(Dispatchers.IO) { // this: CoroutineScope
            val host = loginInfo.ipUrl.substring(0, loginInfo.ipUrl.lastIndexOf(":"))
            val httpsPort = if (loginInfo.isUseHttps) 9907 else 9908
            when (val result = ModelManager.getInstance().auth("$host:$httpsPort")) {
                is ConnectionResult.Success -> {
                    passCheck = result.data
                }

                else -> {}
            }
        }
        return passCheck
    }

    // Error codes whose message is shown to the user
    fun shouldShowErrorMsg(errorCode: Int): Boolean {
        return when(errorCode) {
            3001, 5006, 6200, 5302, 5303, 5620, 5621,
            5000, 5001, 5002, 5003,
            9000, 9001, 9002,
            9202, 9203, 9204, 9205,
            9208, 9209, 9210, 9211 -> true
            else -> false
        }
    }

}
