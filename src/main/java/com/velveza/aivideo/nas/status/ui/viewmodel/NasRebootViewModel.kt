/*
 * Watches a NAS through status polling and, once it stops reporting an update or reboot, logs back
 * in and publishes the outcome. Construction starts polling with the current login info, with this
 * view model as the observer. onNasStatusChanged counts the other status reports and, on the
 * fourth, stops polling and calls tryToLoginNas. That method runs a retry loop on the IO
 * dispatcher and posts each success or final failure to mLoginResult on the main thread.
 */
package com.velveza.aivideo.nas.status.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velveza.aivideo.utilities.VelvezaTool
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginManager
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import com.velveza.libraryasustorlogin.nasstatus.kt.NasStatusManager
import com.velveza.libraryasustorlogin.nasstatus.kt.NasStatusObserver
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.velveza.viewmodel.Resource
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class NasRebootViewModel(application: Application) : AndroidViewModel(application), NasStatusObserver {

    companion object {
        val TAG: String = NasRebootViewModel::class.java.simpleName
    }

    private val mLoginResultData: MutableLiveData<Resource<Pair<NasLoginInfoEntity, LoginStrategy>>> by lazy {
        MutableLiveData<Resource<Pair<NasLoginInfoEntity, LoginStrategy>>>()
    }
    private val mNasStatusManager: NasStatusManager by lazy { NasStatusManager() }

    val mLoginResult: LiveData<Resource<Pair<NasLoginInfoEntity, LoginStrategy>>> = mLoginResultData
    private var mLoginJob: Job? = null
    /**
     * Counts status reports other than ADM_UPDATE and REBOOT; those two neither add to it nor
     * reset it.
     */
    private var mCheckCount: Int = 0

    /**
     * Polling starts only if login info already exists when the view model is built; if it is
     * null, nothing is polled and no login is ever tried.
     */
    init {
        LoginInfoProvider.mCurrentLoginInfo?.let {
            mNasStatusManager.startPolling(it, this)
        }
    }

    /**
     * Stops polling here; the login job needs no explicit cancel because viewModelScope is
     * cancelled when the view model is cleared.
     */
    override fun onCleared() {
        mNasStatusManager.stopPolling()
        super.onCleared()
    }

    override fun onNasStatusChanged(status: String) {
        LogTool.i(TAG, "NAS check status : $status")
        when (status) {
            "ADM_UPDATE", "REBOOT" -> {
                //  NAS is updating or rebooting
                LogTool.i(TAG, "NAS is rebooting ...")
            }
            else -> {
                //  NAS shut down
                LogTool.i(TAG, "NAS shut down ...")
                // The check runs before the increment, so from 0 the reports leave the count at 1,
                // 2 and 3, and the fourth report triggers login; the increment below then leaves
                // it at 1, not 0.
                if (mCheckCount >= 3) {
                    mCheckCount = 0
                    mNasStatusManager.stopPolling()
                    tryToLoginNas()
                }

                mCheckCount++
            }
        }
    }


    private fun tryToLoginNas() {
        LogTool.i(TAG, "try to login NAS ...")

        // The job reference is kept so the coroutine can cancel itself once it has a final result;
        // cancellation takes effect at the next suspension point, such as the delay.
        mLoginJob = viewModelScope.launch(Dispatchers.IO) {
            var retryCount = 0
            // Each pass waits 3 seconds, then runs one full login attempt; collectLatest suspends
            // until the login flow completes, so attempts never overlap.
            while (isActive) {
                delay(3000)
                // If the login info has become null, the whole job ends without posting any
                // result.
                val mCurrentLoginInfo = LoginInfoProvider.mCurrentLoginInfo ?: return@launch
                LoginStrategy.builder()
                    .setAppName("looksgood")
                    .setPriority(3)
                    .setExtraConfigData(VelvezaTool.buildLoginExtraConfig())
                    .build()
                    .apply {
                        LoginManager().startLogin(getApplication(), mCurrentLoginInfo, this)
                            .collectLatest { loginStatusEvent ->
                                when (loginStatusEvent) {
                                    is LoginStatusEvent.LoginSuccess -> {
                                        LogTool.i(TAG, "login NAS success")
                                        // A success event with a null loginInfoEntity posts
                                        // nothing and does not cancel, so the loop tries again.
                                        loginStatusEvent.loginInfoEntity?.let { loginInfo ->
                                            //  以登入成功的 login priority 更新 LoginStrategy
                                            priority = loginStatusEvent.loginPriority
                                            // Pairs the login info with this same strategy object,
                                            // which now carries the priority reported by the
                                            // successful login.
                                            val result = Pair(loginInfo, this@apply)

                                            // LiveData.value may only be set on the main thread,
                                            // hence the switch away from IO.
                                            withContext(Dispatchers.Main) {
                                                mLoginResultData.value = Resource.success(result)
                                            }
                                            mLoginJob?.cancel()
                                        }
                                    }

                                    is LoginStatusEvent.LoginFailed -> {
                                        LogTool.e(TAG, "login NAS failed, errorCode : ${loginStatusEvent.errorCode}")
                                        when (loginStatusEvent.errorCode) {
                                            // These codes count toward a limit: retryCount starts
                                            // at 0, so the 51st such failure raises it to 51,
                                            // posts error 9200 and cancels the job; earlier ones
                                            // just let the loop wait and try again.
                                            8888, 9201, 9999 -> {
                                                //  可重試的錯誤代碼：  重試超過 50 次後，顯示無法登入
                                                retryCount++
                                                if (retryCount > 50) {
                                                    withContext(Dispatchers.Main) {
                                                        mLoginResultData.value = Resource.error(9200, "unable to login!")
                                                    }
                                                    mLoginJob?.cancel()
                                                }
                                                LogTool.e(TAG, "wait for retry login again!")
                                            }

                                            // These codes leave retryCount untouched, so they can
                                            // repeat without limit while the loop keeps trying.
                                            9018, 9207, 9209, 9218, 9225, 9222, 9223 -> {
                                                //  等待下次重新登入
                                                LogTool.e("NAS status", "wait for retry login again!")
                                            }

                                            else -> {
                                                //  其他錯誤代碼：  顯示錯誤代碼，不再重試登入
                                                withContext(Dispatchers.Main) {
                                                    // Any unlisted code is reported as is, with no
                                                    // message, and the job is cancelled so no further
                                                    // attempts follow.
                                                    mLoginResultData.value = Resource.error(loginStatusEvent.errorCode, null)
                                                }
                                                mLoginJob?.cancel()
                                            }
                                        }
                                    }

                                    else -> {
                                    }
                                }
                            }
                    }
            }
        }
    }
}
