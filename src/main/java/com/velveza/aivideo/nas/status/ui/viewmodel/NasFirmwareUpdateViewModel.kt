/*
 * Tracks a NAS firmware update for the UI and logs in to the NAS again once the update ends. On
 * creation, unless the current login uses an RTC peer or a relay address, two IO coroutines start:
 * one polls the model every second for update progress and feeds a StateFlow, the other repeats a
 * synchronous login to refresh the session. When the update reports phase 6, NasStatusManager
 * polls and calls back onNasStatusChanged. That callback advances progress while the NAS is
 * updating or rebooting; after repeated other states it marks 100 and starts a login loop whose
 * outcome goes to mLoginResult. Every loop reads the shared LoginInfoProvider.mCurrentLoginInfo
 * and ends when it is null.
 */
package com.velveza.aivideo.nas.status.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velveza.aivideo.utilities.VelvezaTool
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginManager
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import com.velveza.libraryasustorlogin.nasstatus.kt.NasStatusManager
import com.velveza.libraryasustorlogin.nasstatus.kt.NasStatusObserver
import com.velveza.libraryasustorlogin.nasstatus.kt.data.AdmUpdateStatus
import com.velveza.libraryasustorlogin.nasstatus.kt.model.NasFirmwareUpdateModel
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NasFirmwareUpdateViewModel(application: Application) : AndroidViewModel(application), NasStatusObserver {
    private val model: NasFirmwareUpdateModel by lazy{
        NasFirmwareUpdateModel()
    }

    private val mNasStatusManager: NasStatusManager by lazy{
        NasStatusManager()
    }
    internal var mLoginJob: Job? = null
    private var mFirmwareUpdateJob: Job? = null
    private var updateSidJob: Job? = null

    /**
     * Counts onNasStatusChanged calls whose status is neither update nor reboot; it is never reset
     * by update statuses, so the fourth such call overall (not necessarily consecutive) completes
     * the update, and the counter ends at 1 because the increment follows the reset.
     */
    private var mCheckCount = 0

    private val mUpdateStatus: MutableStateFlow<ConnectionResult<AdmUpdateStatus>> by lazy{
        // Seeded with a Success so collectors get a value at once and the Success cast in
        // onNasStatusChanged works before any server reply arrives.
        MutableStateFlow(ConnectionResult.Success(AdmUpdateStatus(5,0.0,0,"")))
    }
    /**
     * Read-only view for the UI; every write goes through mUpdateStatus.
     */
    val mUpdateStatusResult: StateFlow<ConnectionResult<AdmUpdateStatus>> = mUpdateStatus


    /**
     * Receives the outcome of tryToLoginNas, and also errors from tryUpdateSid whose codes are not
     * retried.
     */
    internal val mLoginResultData: MutableLiveData<Resource<Pair<NasLoginInfoEntity, LoginStrategy>>> by lazy {
        MutableLiveData<Resource<Pair<NasLoginInfoEntity, LoginStrategy>>>()
    }
    val mLoginResult: LiveData<Resource<Pair<NasLoginInfoEntity, LoginStrategy>>> = mLoginResultData

    /**
     * Receives the outcome of resetUpdateStatus, set on the main thread.
     */
    internal val mResetResultData: MutableLiveData<ConnectionResult<Boolean>> by lazy {
        MutableLiveData<ConnectionResult<Boolean>>()
    }
    val mResetResult: LiveData<ConnectionResult<Boolean>> = mResetResultData


    /**
     * For relay or RTC logins nothing is polled, so mUpdateStatusResult keeps its seeded value
     * unless onNasStatusChanged is called some other way.
     */
    init {
        if (!isRelayOrRtc()) {
            getFirmwareUpdateState()
            tryUpdateSid()
        }
    }

    override fun onCleared() {
        mNasStatusManager.stopPolling()
        super.onCleared()
    }

    /**
     * Called by NasStatusManager once polling was started with this ViewModel as observer in
     * getFirmwareUpdateState.
     */
    override fun onNasStatusChanged(status: String) {
        LogTool.i("NAS status","NAS check status : $status")
        // While updating or rebooting, progress is faked upward by 2 per callback and capped at
        // 99, so 100 appears only after the NAS leaves these states; for example 97 becomes 99,
        // and 98 becomes 100 and is then clamped to 99.
        if (status == "ADM_UPDATE" || status == "REBOOT") {
            LogTool.i("NAS status","NAS is rebooting ...")
            // If the flow currently holds a Fail, the callback changes nothing.
            val updateStatus = mUpdateStatus.value as? ConnectionResult.Success<AdmUpdateStatus> ?: return
            var currentProgress = updateStatus.data.totalProgress
            currentProgress += 2
            if (currentProgress >= 100){ currentProgress = 99 }
            LogTool.i("NAS status","NAS firmware update progress : ${currentProgress}")
            val admUpdateStatus = updateStatus.data.copy(totalProgress = currentProgress)
            // Emission runs in viewModelScope on Main, so it is dropped if the ViewModel is
            // already cleared.
            viewModelScope.launch(Dispatchers.Main){
                mUpdateStatus.emit(ConnectionResult.Success(admUpdateStatus))
            }
        } else {
            LogTool.i("NAS status","NAS stopped updating firmware ...")
            if (mCheckCount >= 3){
                mCheckCount = 0
                mNasStatusManager.stopPolling()
                // Copies the last successful status with progress 100; if the flow holds a Fail
                // nothing is emitted, but the login loop still starts.
                val admUpdateStatus = (mUpdateStatus.value as? ConnectionResult.Success<AdmUpdateStatus>)?.data?.copy(totalProgress = 100)
                viewModelScope.launch(Dispatchers.Main){
                    admUpdateStatus?.let { mUpdateStatus.emit(ConnectionResult.Success(it)) }
                }
                tryToLoginNas()
            }
            mCheckCount++
        }
    }

    /**
     * Posts Fail 5052 when there is no current login; otherwise the model's reset result is
     * delivered on the main thread.
     */
    fun resetUpdateStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            val nasLoginInfoEntity = LoginInfoProvider.mCurrentLoginInfo
            if(nasLoginInfoEntity == null) {
                val result = ConnectionResult.Fail(5052, "NAS login info lost!")
                withContext(Dispatchers.Main){
                    mResetResultData.value = result
                }
                return@launch
            }

            if (LoginInfoProvider.mCurrentLoginInfo == null) return@launch

            val result = model.resetUpdateStatus(getApplication(),nasLoginInfoEntity)
            withContext(Dispatchers.Main){
                mResetResultData.value = result
            }
        }
    }

    /**
     * Returns true when rtcPeerId is non-empty or ipUrl starts with the relay prefix; with no
     * current login it returns false, so the init block starts both loops.
     */
    fun isRelayOrRtc(): Boolean{
        val nasLoginInfoEntity = LoginInfoProvider.mCurrentLoginInfo ?: return false
        // The elvis binds tighter than the comparison, so a null rtcPeerId counts as length 0.
        if (nasLoginInfoEntity.rtcPeerId?.length ?: 0 > 0) {
            return true
        } else if (nasLoginInfoEntity.ipUrl?.startsWith("https://relay-jp.relay.example/") == true) {
            return true
        }
        return false
    }

    /**
     * Each pass fetches the status once per second and emits every Success. Phase 6 hands over to
     * status polling and cancels this job, and the next delay then ends the loop. Error 5303 is
     * retried silently, while any other error emits a Fail and stops the loop.
     */
    private fun getFirmwareUpdateState(){
        mFirmwareUpdateJob =
            viewModelScope.launch(Dispatchers.IO) {
                while(true) {
                    if (!isActive){ return@launch }
                    // A missing login ends the loop without emitting anything.
                    val nasLoginInfoEntity = LoginInfoProvider.mCurrentLoginInfo ?: break
                    when (val result: ConnectionResult<AdmUpdateStatus> =
                        model.getFirmwareUpdateStatus(nasLoginInfoEntity)
                    ) {
                        is ConnectionResult.Success -> {
                                LogTool.i("NAS status","NAS firmware update progress : ${result.data.totalProgress}")
                                mUpdateStatus.emit(ConnectionResult.Success(result.data))
                                if (result.data.phase == 6) {
                                    mFirmwareUpdateJob?.cancel()
                                    mNasStatusManager.startPolling(nasLoginInfoEntity,this@NasFirmwareUpdateViewModel)
                                }
                            }

                        is ConnectionResult.Fail -> {
                                if (result.errorCode != 5303){
                                    mFirmwareUpdateJob?.cancel()
                                    mUpdateStatus.emit(ConnectionResult.Fail(result.errorCode, "get status failed."))
                                }
                            }
                    }
                    delay(1000)

                }
            }
    }

    /**
     * Refreshes the session with a synchronous login about once per second after a first
     * one-second wait. On success with an entity, it stores that entity as the current login,
     * starts polling and cancels itself. A success without an entity just retries.
     */
    private fun tryUpdateSid(){
        // Declared outside the coroutine so it accumulates across loop passes; it is reset only by
        // a new call.
        var count = 0
        updateSidJob = viewModelScope.launch(Dispatchers.IO) {
            if (!isActive){ return@launch }
            delay(1000)
            while(true){
                val loginInfoEntity = LoginInfoProvider.mCurrentLoginInfo ?: break
                val strategy = LoginStrategy.builder()
                    .setAppName("looksgood")
                    .setPriority(3)
                    .setExtraConfigData(VelvezaTool.buildLoginExtraConfig())
                    .build()
                val manager = LoginManager()
                when(val result = manager.startSyncLogin(getApplication(),loginInfoEntity,strategy)) {
                    is LoginStatusEvent.LoginSuccess -> {
                        LogTool.i("NAS status","update sid success")
                        val updateSidLoginEntity = result.loginInfoEntity
                        if (updateSidLoginEntity != null) {
                            LoginInfoProvider.mCurrentLoginInfo = updateSidLoginEntity
                            mNasStatusManager.startPolling(updateSidLoginEntity)
                            updateSidJob?.cancel()
                        }
                    }
                    is LoginStatusEvent.LoginFailed -> {
                        LogTool.e("NAS status","update sid failed, errorCode : ${result.errorCode}")
                        when(result.errorCode) {
                            // These codes are retried but counted; the 51st counted failure emits
                            // Fail 9200 and stops both this loop and the progress loop.
                            8888,9201,9999 -> {
                                count += 1
                                if (count > 50){
                                    mUpdateStatus.emit(ConnectionResult.Fail(9200, "get status failed."))
                                    mFirmwareUpdateJob?.cancel()
                                    updateSidJob?.cancel()
                                }
                                LogTool.e("NAS status","wait for update sid again!")

                            }
                            // These codes are retried indefinitely without counting.
                            9018,9207,9209,9218,9222,9223,9225 -> {
                                LogTool.e("NAS status","wait for retry login again!")
                            }
                            else -> {
                                // Any other code is reported through mLoginResult and stops both
                                // loops; postValue is used because this runs on IO.
                                mLoginResultData.postValue(Resource.error(result.errorCode,null))
                                mFirmwareUpdateJob?.cancel()
                                updateSidJob?.cancel()
                            }
                        }
                    }
                    else -> {}
                }
                if (!isActive){ return@launch }
                delay(1000)
            }

        }
    }

    /**
     * Logs in again after the update, first waiting three seconds and then trying every three
     * seconds. Each attempt collects the flow from startLogin, and the result is published on the
     * main thread.
     */
    private fun tryToLoginNas(){
        LogTool.i("NAS status","try to login NAS ...")
        // Shared across attempts, so failures add up over the whole loop.
        var count = 0
        mLoginJob = viewModelScope.launch(Dispatchers.IO){
            if (!isActive){ return@launch }
            delay(3000)
            while (true){
                val loginInfoEntity = LoginInfoProvider.mCurrentLoginInfo ?: break
                val tempStrategy = LoginStrategy.builder()
                    .setAppName("looksgood")
                    .setPriority(3)
                    .setExtraConfigData(VelvezaTool.buildLoginExtraConfig())
                    .build()
                val manager = LoginManager()
                val flow = manager.startLogin(getApplication(), loginInfoEntity, tempStrategy)
                flow.collectLatest {
                    when (it) {
                        is LoginStatusEvent.LoginSuccess -> {
                            LogTool.i("NAS status","login NAS success")
                            // A success without an entity is ignored and collection continues.
                            val updateLoginEntity = it.loginInfoEntity ?: return@collectLatest
                            // The strategy sent to the UI carries the priority the login actually
                            // used, not the 3 requested.
                            tempStrategy.priority = it.loginPriority
                            val pair = Pair(updateLoginEntity, tempStrategy)
                            withContext(Dispatchers.Main) {
                                mLoginResultData.value = Resource.success(pair)
                            }
                            // Cancelling mLoginJob is what ends both the collection and the outer
                            // loop; return@collectLatest only ends handling of this one event.
                            mLoginJob?.cancel()
                            return@collectLatest
                        }

                        is LoginStatusEvent.LoginFailed -> {
                            LogTool.e("NAS status","login NAS failed, errorCode : ${it.errorCode}")
                            when(it.errorCode) {
                                // The retried set here also includes 9018, 9207 and 9209, which
                                // tryUpdateSid retries without counting; more than 50 counted
                                // failures report error 9200 and stop the loop.
                                8888,9018,9201,9207,9209,9999 -> {
                                    count += 1
                                    if (count > 50){
                                        withContext(Dispatchers.Main){
                                            mLoginResultData.value = Resource.error(9200,"unable to login!")
                                        }
                                        mLoginJob?.cancel()
                                    }
                                    LogTool.e("NAS status","wait for retry login again!")
                                }
                                else -> {
                                    withContext(Dispatchers.Main) {
                                        mLoginResultData.value = Resource.error(it.errorCode,null)
                                    }
                                    mLoginJob?.cancel()
                                }
                            }
                        }
                        else -> {}
                    }

                }
                // Reached after one startLogin flow completes without cancelling the job, so
                // another attempt follows after three seconds.
                if (!isActive){ return@launch }
                delay(3000)
            }
        }
    }
}
