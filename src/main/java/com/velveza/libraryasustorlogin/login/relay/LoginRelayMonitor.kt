package com.velveza.libraryasustorlogin.login.relay

import android.os.Handler
import android.os.Looper
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.connection.ConnectionDefine

/**
 * 1000 * 60 * 3 = 180000 ms between checks after the first one.
 */
const val RUNNABLE_DELAY_TIME = 1000 * 60 * 3L// 3 minutes

class LoginRelayMonitor(private val mRelayTypeChangeListener: LoginRelayTypeChangeListener) {

    companion object {
        const val RELAY_CHECK_INVALID = 0
        const val RELAY_CHECK_TRUE = 1
        const val RELAY_CHECK_FALSE = 2
    }

    /**
     * Stays RELAY_CHECK_INVALID only until the first isRelayMode call, which sets TRUE or FALSE.
     */
    private var mLastRelayCheckState = RELAY_CHECK_INVALID
    /**
     * Last mode reported to the listener; it starts false, so a first FALSE result gives no
     * callback.
     */
    private var isRelayMode = false
    private var mLoginInfoEntity: NasLoginInfoEntity? = null
    private var mHandler: Handler? = null

    init {
        // check if the thread has been set up for the Handler
        val looper = Looper.myLooper()
        if (looper != null) {
            // without a Looper on this thread mHandler stays null and no monitoring is scheduled
            mHandler = Handler(looper)
        }
    }

    val lastState: Int
        get() = mLastRelayCheckState

    fun startMonitor(entity: NasLoginInfoEntity) {
        // Removes any pending check first, so repeated starts never leave two loops running.
        stopMonitor()

        this.mLoginInfoEntity = entity

        // run the first check right away instead of waiting for the delay
        mHandler?.post(mRunnable)
    }

    fun stopMonitor() {
        mLoginInfoEntity = null
        // isRelayMode keeps its value, so a later start that finds a different state still
        // notifies.
        mHandler?.removeCallbacks(mRunnable)
    }

    // Checks the p2pSid of the login entity (p2p login) and whether the ipUrl is a relay address.
    // If the result changes, the runnable calls back to let the listener update its status.
    fun isRelayMode(updateLastState: Boolean = true): Int {
        // With updateLastState false the result is returned without changing lastState.
        if(mLoginInfoEntity == null) {
            if (updateLastState) {
                mLastRelayCheckState = RELAY_CHECK_FALSE
            }
            return RELAY_CHECK_FALSE
        }
        if (mLoginInfoEntity?.p2pSid.isNullOrEmpty()) {
            if (updateLastState) {
                mLastRelayCheckState = RELAY_CHECK_FALSE
            }
            return RELAY_CHECK_FALSE
        }
        if (mLoginInfoEntity?.ipUrl?.startsWith(ConnectionDefine.webRelayHost) == true) {
            // logged in through the web relay address
            if (updateLastState) {
                mLastRelayCheckState = RELAY_CHECK_TRUE
            }
            return RELAY_CHECK_TRUE
        }
        if (updateLastState) {
            mLastRelayCheckState = RELAY_CHECK_FALSE
        }
        return RELAY_CHECK_FALSE
    }

    /**
     * The listener is told only when the TRUE/FALSE result flips.
     */
    private val mRunnable = Runnable {
        when (isRelayMode()) {
            RELAY_CHECK_INVALID -> {
                mRelayTypeChangeListener.onRelayTypeChanged(isRelayMode)
            }
            RELAY_CHECK_TRUE -> {
                if (!isRelayMode) {
                    isRelayMode = true
                    mRelayTypeChangeListener.onRelayTypeChanged(isRelayMode)
                }
            }
            RELAY_CHECK_FALSE -> {
                if (isRelayMode) {
                    isRelayMode = false
                    mRelayTypeChangeListener.onRelayTypeChanged(isRelayMode)
                }
            }
        }
        // Reschedules itself every 3 minutes until stopMonitor removes it.
        postRunnable()
    }

    private fun postRunnable() {
        mHandler?.postDelayed(mRunnable, RUNNABLE_DELAY_TIME)
    }
}
