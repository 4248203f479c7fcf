/*
 * Polls volume-removal progress on an IO coroutine and publishes each result through a state flow,
 * starting at construction unless the current login uses RTC or the tunnel host. Polling stops on
 * the first failed result, on stopPollingProgress, or when viewModelScope is cancelled.
 */
package com.velveza.aivideo.nas.status.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.nasstatus.kt.model.NasRemoveVolumeModel
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NasRemoveVolumeViewModel : ViewModel() {
    internal val mProgressStatusFlow by lazy {
        // Starts as Success(0) so collectors see zero progress before the first response arrives.
        MutableStateFlow<ConnectionResult<Int>>(ConnectionResult.Success(0))
    }
    val mProgressStatus: StateFlow<ConnectionResult<Int>> = mProgressStatusFlow
    private val mModel by lazy {
        NasRemoveVolumeModel()
    }
    private var mPollingJob: Job? = null

    init {
        //如果是RTC或relay就不polling progress
        if (!isRelayOrRtc()) {
            pollingProgress()
        }
    }

    fun stopPollingProgress() {
        mPollingJob?.cancel()
    }

    fun isRelayOrRtc(): Boolean {
        val mCurrentLoginInfo = LoginInfoProvider.mCurrentLoginInfo
        mCurrentLoginInfo?.let {
            // A non-empty rtcPeerId or an ipUrl under the tunnel host counts as relay/RTC; null
            // login info gives false.
            if ((it.rtcPeerId?.length ?: 0) > 0 || (it.ipUrl?.startsWith("https://tunnel.host.example/") == true)) {
                return true
            }
        }
        return false
    }

    private fun pollingProgress() {
        // Cancels any earlier job so only one loop emits into the flow.
        mPollingJob?.cancel()
        mPollingJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                val result = mModel.getRemoveVolumeProgress()

                // Every result, Fail included, is emitted before the check below, so observers
                // receive the failure that ends polling.
                withContext(Dispatchers.Main) {
                    mProgressStatusFlow.emit(result)
                }

                // Stop polling once a request fails
                if (result is ConnectionResult.Fail) {
                    break
                }
                // Waits 2000 ms between requests; cancellation during this wait also ends the
                // loop.
                delay(2000)
            }
        }
    }
}
