/*
 * Long-polls a NAS event endpoint on an IO coroutine while the app process is at least STARTED,
 * and turns each response into a status string pushed to registered observers on the main thread.
 * startPolling stores the login entity, resets the event stamp and ADM update counter, cancels any
 * previous job and launches a new one. Each successful response supplies the stamp for the next
 * request, and a changed ADM update event count triggers an extra firmware status query.
 * stopPolling cancels the job, but observers stay registered until they are unregistered.
 */
package com.velveza.libraryasustorlogin.nasstatus.kt

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.nasstatus.kt.data.EventStatusResponse
import com.velveza.libraryasustorlogin.nasstatus.kt.model.NasStatusModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// get Nas status from NAS event APIs
class NasStatusManager {

    private val TAG = javaClass.simpleName
    /**
     * Set by startPolling before the poll loop or getFirmwareUpdateStatus reads it; reading it
     * earlier throws.
     */
    private lateinit var mLoginInfoEntity: NasLoginInfoEntity
    private val mNasStatusObserverList: ArrayList<NasStatusObserver> by lazy {
        ArrayList()
    }
    private val mModel: NasStatusModel by lazy {
        NasStatusModel()
    }
    private var mJob: Job? = null

    /**
     * Sent with each long-poll request; starts at "0" and is replaced by each successful
     * response's stamp, so it carries over when the loop restarts after a lifecycle stop.
     */
    private var mTimeStamp = "0"
    /**
     * Last seen ADM update event count; a response whose count differs, e.g. 0 then 1, triggers
     * exactly one firmware status query.
     */
    private var mAdmUpdateEventCount = 0

    fun startPolling(loginInfoEntity: NasLoginInfoEntity) {
        mLoginInfoEntity = loginInfoEntity
        mTimeStamp = "0"
        mAdmUpdateEventCount = 0

        mJob?.cancel()
        // repeatOnLifecycle cancels the inner block when the process drops below STARTED and
        // relaunches it on the next start, so polling pauses while the app is in the background.
        mJob = ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            ProcessLifecycleOwner.get().repeatOnLifecycle(Lifecycle.State.STARTED) {
                LogTool.i(TAG, "lifecycle started.")
                while (isActive) {
                    var status: String
                    when (val response = mModel.eventsLongPolling(mLoginInfoEntity, 5, mTimeStamp)) {
                        is ConnectionResult.Success -> {
                            val eventStatus: EventStatusResponse = response.data
                            LogTool.i(TAG, "owner:${mLoginInfoEntity.sid} ${response.data}")

                            // set for using next polling
                            mTimeStamp = eventStatus.stamp

                            // check to emit corresponding status to observe
                            status = if (eventStatus.function == "remove_volume") {
                                "REMOVE_VOLUME"
                            } else {
                                val admUpdateResult: String? =
                                    if (mAdmUpdateEventCount != eventStatus.admUpdateEventCount) {
                                        mAdmUpdateEventCount = eventStatus.admUpdateEventCount
                                        getFirmwareUpdateStatus()
                                    } else {
                                        null
                                    }

                                // Only an ADM_UPDATE result overrides the halt mapping; any other
                                // result, including an error status, falls through to it.
                                if (admUpdateResult == "ADM_UPDATE") {
                                    "ADM_UPDATE"
                                }else {
                                    when (eventStatus.halt) {
                                        "reboot" -> "REBOOT"
                                        "shutdown" -> "SHUT_DOWN"
                                        "suspend" -> "SUSPEND"
                                        else -> "NONE"
                                    }
                                }
                            }
                        }

                        is ConnectionResult.Fail -> {
                            // A failed poll still notifies observers, and the loop then polls
                            // again at once with the unchanged stamp.
                            status = getErrorStatus(response.errorCode)
                        }
                    }
                    withContext(Dispatchers.Main) {
                        // Iterates over a copy, so an observer that unregisters inside its
                        // callback does not disturb the loop.
                        mNasStatusObserverList.toList().forEach {
                            it.onNasStatusChanged(status)
                        }
                    }
                }
            }
        }
    }

    fun startPolling(loginInfoEntity: NasLoginInfoEntity, observer: NasStatusObserver) {
        // Registering first lets the observer receive the result of the very first poll.
        registerObserver(observer)
        startPolling(loginInfoEntity)
    }

    fun stopPolling() {
        mJob?.cancel()
    }

    fun registerObserver(observer: NasStatusObserver) {

        // Duplicates are ignored, so each observer gets each status once.
        if (mNasStatusObserverList.contains(observer)) {
            return
        }
        mNasStatusObserverList.add(observer)
    }

    fun unregisterObserver(observer: NasStatusObserver) {
        mNasStatusObserverList.remove(observer)
    }

    /**
     * Unlisted codes map to NONE, so observers are still notified after such a failure.
     */
    private fun getErrorStatus(code: Int): String {
        return when (code) {
            9020 -> "CERTIFICATE_INVALID"
            5000 -> {
                LogTool.i(TAG, "status Long Polling is failed, error code : $code")
                "DISCONNECT"
            }
            5053 -> {
                LogTool.i(TAG, "user is interrupted")
                "INTERRUPT"
            }
            else -> "NONE"
        }
    }

    /**
     * The caller only compares this result with ADM_UPDATE.
     */
    private suspend fun getFirmwareUpdateStatus(): String {
        LogTool.i(TAG, "get firmware update status")
        return when (val response = mModel.getFirmwareUpdateStatus(mLoginInfoEntity)) {
            is ConnectionResult.Success -> {
                response.data
            }

            is ConnectionResult.Fail -> {
                getErrorStatus(response.errorCode)
            }
        }
    }
}
