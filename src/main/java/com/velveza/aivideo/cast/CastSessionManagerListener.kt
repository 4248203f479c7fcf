/*
 * Mirrors Cast session lifecycle callbacks into the connection flow held by CastMediaManager.
 * Starting, ending and every failure write 0; started and resumed write 1; resuming and suspended
 * write 2. onSessionStarting also launches a main-thread polling job that calls onSessionStarted
 * itself once the session connects, unless the state is already 1. Start failure and session end
 * cancel that job.
 */
package com.velveza.aivideo.cast

import com.velveza.libraryasustorlogin.log.LogTool
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Cast state values: 0 = not connected, 1 = connected, 2 = resuming / suspended
class CastSessionManagerListener : SessionManagerListener<CastSession> {

    private val TAG = CastSessionManagerListener::class.java.name

    /**
     * At most one polling job is kept; a new start cancels the previous one before replacing it.
     */
    private var startWaitJob: Job? = null

    override fun onSessionStarting(session: CastSession) {
        LogTool.d(TAG, "===== onSessionStarting =====")
        CastMediaManager.instance.castStateFlow?.let {
            it.value = 0
        }

        // wait until the session connects, then report it as started if nobody did yet
        startWaitJob?.cancel()
        // A fresh scope is made per start, so the job ends only when the session connects or a
        // failure or end callback cancels it; it checks every 200 ms.
        startWaitJob = CoroutineScope(Dispatchers.Main).launch {
            while (session.isConnected == false) delay(200)
            // Skips the report when the framework already delivered onSessionStarted, avoiding a
            // second write of 1.
            if (CastMediaManager.instance.castStateFlow?.value != 1) {
                // A connected session with a null id is never reported as started by this path.
                session.sessionId?.let { onSessionStarted(session, it) }
            }
        }
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        LogTool.d(TAG, "===== onSessionStarted, sessionId: $sessionId =====")

        CastMediaManager.instance.castStateFlow?.let {
            it.value = 1
        }
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        LogTool.d(TAG, "===== onSessionStartFailed, reason: ${getReasonCode(error)} =====")
        startWaitJob?.cancel()

        CastMediaManager.instance.castStateFlow?.let {
            it.value = 0
        }
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
        LogTool.d(TAG, "===== onSessionResuming, sessionId: $sessionId =====")
        CastMediaManager.instance.castStateFlow?.let {
            it.value = 2
        }
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        LogTool.d(TAG, "===== onSessionResumed, wasSuspended: $wasSuspended =====")
        CastMediaManager.instance.castStateFlow?.let {
            it.value = 1
        }
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        LogTool.d(TAG, "===== onSessionResumeFailed, reason: ${getReasonCode(error)} =====")
        CastMediaManager.instance.castStateFlow?.let {
            it.value = 0
        }
    }

    override fun onSessionEnding(session: CastSession) {
        LogTool.d(TAG, "===== onSessionEnding =====")
        CastMediaManager.instance.castStateFlow?.let {
            it.value = 0
        }
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        LogTool.d(TAG, "===== onSessionEnded, reason: ${getReasonCode(error)} =====")
        startWaitJob?.cancel()
        CastMediaManager.instance.castStateFlow?.let {
            it.value = 0
        }
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
        LogTool.d(TAG, "===== onSessionSuspended, reason: ${getReasonCode(reason)} =====")
        CastMediaManager.instance.castStateFlow?.let {
            it.value = 2
        }
    }

    private fun getReasonCode(code: Int): Int {
        // Used only for logging; yields -1 when getSharedInstance returns null.
        return CastContext.getSharedInstance()?.getCastReasonCodeForCastStatusCode(code) ?: -1
    }
}
