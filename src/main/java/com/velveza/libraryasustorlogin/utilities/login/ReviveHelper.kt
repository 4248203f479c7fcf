/*
 * Keeps a login session alive by sending a revive request for the current session id every three
 * minutes on a background coroutine. Callers start the loop with a listener and stop it by
 * cancelling its job, and a network change restarts it at once. Each result is reported to the
 * listener on the main thread: onRevived after every success, and onReviveFailed once three
 * failures have come in a row.
 */
package com.velveza.libraryasustorlogin.utilities.login

import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.libraryasustorlogin.cgi.LoginServiceKt
import com.velveza.libraryasustorlogin.log.LogTool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReviveHelper {

    private var mReviveListener: ReviveListener? = null

    companion object {
        val TAG: String = ReviveHelper::class.java.simpleName
        @Volatile
        private var mInstance: ReviveHelper? = null

        @JvmStatic
        val instance: ReviveHelper
            get() {
                // Double-checked locking: the volatile read skips the lock once the instance
                // exists, and the second check inside synchronized stops two threads from each
                // creating one.
                return mInstance ?: synchronized(this) {
                    mInstance ?: ReviveHelper().also { mInstance = it }
                }
            }
    }

    /**
     * Counts failures in a row; startRevive and each success reset it, but onNetworkChanged keeps
     * it.
     */
    private var mReviveFailedCount = 0
    private var mReviveJob: Job? = null
    /**
     * 3 * 60 * 1000 = 180,000 ms, three minutes between rounds.
     */
    private val mDelayMillis = 3 * 60 * 1000L

    fun startRevive(listener: ReviveListener?) {
        mReviveFailedCount = 0
        mReviveListener = listener
        reviveSid()
    }

    /**
     * A changed network may have broken the session, so revive at once instead of waiting for the
     * next round.
     */
    fun onNetworkChanged() {
        reviveSid()
    }

    fun stopRevive() {
        mReviveJob?.cancel()
    }

    private fun reviveSid() {
        // With no login info or address this returns before cancelling anything, so a loop already
        // running keeps going.
        val currentLoginInfo = LoginInfoProvider.mCurrentLoginInfo ?: return
        val ipUrl = currentLoginInfo.ipUrl ?: return
        val service: LoginServiceKt = RetrofitFactory.createRetrofit(ipUrl, LoginServiceKt::class.java)
        val scope = CoroutineScope(Dispatchers.IO)

        // Cancelling first keeps a single loop running, since each call builds a new scope and
        // launches another loop.
        mReviveJob?.cancel()

        mReviveJob = scope.launch {
            while (isActive) {
                try {
                    LogTool.i(TAG, "doing revive SID")
                    // The sid is read again each round, so a sid replaced elsewhere is picked up
                    // on the next request.
                    val sid = LoginInfoProvider.mCurrentLoginInfo?.sid
                    val response = service.reviveSession(sId = sid)
                    val result = ResponseParserTool.parse(response) {
                        ConnectionResult.Success(it)
                    }
                    when (result) {
                        is ConnectionResult.Fail -> {
                            LogTool.i(TAG, "revive failed")
                            mReviveFailedCount++
                            withContext(Dispatchers.Main) {
                                // For example, the third failure in a row makes the count 3 and
                                // reports onReviveFailed instead of waiting.
                                if (mReviveFailedCount == 3) {
                                    mReviveListener?.onReviveFailed()
                                } else delay(mDelayMillis)
                            }
                        }
                        is ConnectionResult.Success -> {
                            LogTool.i(TAG, "revive success")
                            mReviveFailedCount = 0
                            withContext(Dispatchers.Main) {
                                mReviveListener?.onRevived()
                            }
                            delay(mDelayMillis)
                        }
                    }
                }
                catch (e: Exception){
                    LogTool.i(TAG, "revive failed")
                    mReviveFailedCount++
                    withContext(Dispatchers.Main) {
                        if (mReviveFailedCount == 3) {
                            mReviveListener?.onReviveFailed()
                        } else delay(mDelayMillis)
                    }
                }
            }
        }
    }

    interface ReviveListener{
        fun onReviveFailed()
        fun onRevived()
    }
}
