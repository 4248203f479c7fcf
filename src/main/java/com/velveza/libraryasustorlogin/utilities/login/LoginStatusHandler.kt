/*
 * Keeps one process-wide login session alive by watching the default network, the relay mode and
 * an RTC peer link, and runs revive, re-login, logout and priority-update work on IO coroutines.
 * Call initLoginStatusHandler first: it stores the application context, registers the network
 * callback, starts ReviveHelper with a listener bound to this handler, and starts relay monitoring
 * and a peer listener for the current login. Network changes go to ReviveHelper, and relay changes
 * fan out to relay listeners. A closed or failed peer shuts down the strategy's proxy and triggers
 * reLogin while logged in. Results reach status listeners as the integer codes below, and logout
 * undoes the setup.
 */
package com.velveza.libraryasustorlogin.utilities.login

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.Network
import androidx.annotation.IntDef
import com.velveza.libraryasustordatachannel.model.RtcPeerConnection
import com.velveza.libraryasustordatachannel.model.RtcRepository
import com.velveza.libraryasustorlogin.cgi.LoginServiceKt
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.data.LoginPriorityEvent
import com.velveza.libraryasustorlogin.login.relay.LoginRelayMonitor
import com.velveza.libraryasustorlogin.login.relay.LoginRelayTypeChangeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginStatusHandler {
    companion object {
        /**
         * Volatile so the unlocked first read in the instance getter sees an instance that another
         * thread has fully published.
         */
        @Volatile
        private var mInstance: LoginStatusHandler? = null

        val TAG: String = LoginStatusHandler::class.java.simpleName

        /**
         * Status codes passed to LoginInfoStatusListener.onStatusChanged; the Status annotation
         * below limits parameters to these six values through IntDef lint checks.
         */
        const val REVIVE = 0
        const val REVIVE_FAILED = 1
        const val RE_LOGIN = 2
        const val RE_LOGIN_FAILED = 3
        const val LOGOUT = 4
        const val PRIORITY_UPDATE = 5

        @JvmStatic
        fun getInstance(): LoginStatusHandler = instance

        @get:JvmName("instance")
        val instance: LoginStatusHandler
            get() {
                // Double-checked locking: the fast path skips the lock once created, and the
                // second null check inside the lock stops two racing threads from each building an
                // instance.
                return mInstance ?: synchronized(this) {
                    mInstance ?: LoginStatusHandler().also { mInstance = it }
                }
            }

        @Retention(AnnotationRetention.RUNTIME)
        @IntDef(REVIVE, REVIVE_FAILED, RE_LOGIN, RE_LOGIN_FAILED, LOGOUT, PRIORITY_UPDATE)
        annotation class Status
    }

    internal var mAppContext: Context? = null

    /**
     * Last addresses seen on the default network; null makes the next onLinkPropertiesChanged
     * count as a change. It is cleared on onAvailable, onLost and logout.
     */
    internal var mLinkAddress: List<LinkAddress>? = null

    /**
     * Each job field holds the latest coroutine of its kind; a new request cancels the previous
     * one, except reLogin, which returns while its job is still active.
     */
    private var mReviveJob: Job? = null
    private var mReLoginJob: Job? = null
    private var mLogoutJob: Job? = null
    private var mIncreasePriorityJob: Job? = null

    /**
     * Registration rejects null and duplicate listeners, so each listener is notified at most once
     * per status.
     */
    private val mLoginInfoStatusListenerList: MutableList<LoginInfoStatusListener> by lazy {
        ArrayList<LoginInfoStatusListener>()
    }

    internal val mLoginRelayTypeChangeListenerList: ArrayList<LoginRelayTypeChangeListener> by lazy {
        ArrayList<LoginRelayTypeChangeListener>()
    }

    /**
     * Handed to LoginRelayMonitor, this single forwarder relays every mode change to all
     * registered relay listeners.
     */
    private val mLoginRelayTypeChangeListener: LoginRelayTypeChangeListener by lazy {
        object : LoginRelayTypeChangeListener {
            override fun onRelayTypeChanged(isRelay: Boolean) {
                for (listener in mLoginRelayTypeChangeListenerList) {
                    listener.onRelayTypeChanged(isRelay)
                }
            }
        }
    }

    private val mNetworkCallback: ConnectivityManager.NetworkCallback by lazy {
        object : ConnectivityManager.NetworkCallback() {

            /**
             * A new or lost network always notifies ReviveHelper, and clearing the addresses makes
             * the next link-properties callback for the new network notify again.
             */
            override fun onAvailable(network: Network) {
                ReviveHelper.instance.onNetworkChanged()
                mLinkAddress = null
            }

            override fun onLost(network: Network) {
                ReviveHelper.instance.onNetworkChanged()
                mLinkAddress = null
            }

            override fun onLinkPropertiesChanged(
                network: Network,
                linkProperties: LinkProperties
            ) {
                // List equality compares elements, so a repeated callback with the same addresses,
                // such as the same single IPv4 address twice, does not notify ReviveHelper a
                // second time.
                if (mLinkAddress != linkProperties.linkAddresses) {
                    mLinkAddress = linkProperties.linkAddresses
                    ReviveHelper.instance.onNetworkChanged()
                }
            }
        }
    }

    /**
     * Lazy, so repeated initLoginStatusHandler calls hand ReviveHelper the same listener instance.
     */
    private val mReviveHelperListener by lazy {
        ReviveEventListener(this)
    }

    private var mLoginRelayMonitor: LoginRelayMonitor? =
        LoginRelayMonitor(mLoginRelayTypeChangeListener)

    /**
     * Falls back to 2 when there is no monitor; isRelay treats only 1 as relay mode.
     */
    fun getRelayMonitorState(): Int {
        return mLoginRelayMonitor?.isRelayMode(false) ?: 2
    }

    fun getRelayMonitorLastState(): Int {
        return mLoginRelayMonitor?.lastState ?: 2
    }

    /**
     * A null context leaves mAppContext null, so setNetworkCallback registers nothing, while
     * revive still starts.
     */
    fun initLoginStatusHandler(context: Context?) {
        mAppContext = context?.applicationContext

        setNetworkCallback()

        ReviveHelper.instance.startRevive(mReviveHelperListener)

        val mCurrentLoginInfo = LoginInfoProvider.mCurrentLoginInfo
        if (mCurrentLoginInfo != null) {
            LogTool.d(TAG, "[UI] Login ip url : " + LoginInfoProvider.instance.ipUrl)
            mLoginRelayMonitor?.startMonitor(mCurrentLoginInfo)

            mCurrentLoginInfo.let {
                // A peer listener is set only for a login with an RTC peer id whose URL goes
                // through the loopback address.
                if (it.getRtcPeerId().length > 0 && it.ipUrl.contains("127.0.0.1")) {
                    setPeerConnectionListener(context, it)
                }
            }

        }
    }

    /**
     * A null context or missing login reports REVIVE_FAILED at once; a login whose ipUrl is null
     * returns without any status.
     */
    fun reviveSid(context: Context?) {
        context ?: kotlin.run {
            notifyLoginStatusListener(REVIVE_FAILED)
            return
        }

        if (LoginInfoProvider.mCurrentLoginInfo == null) {
            notifyLoginStatusListener(REVIVE_FAILED)
            return
        }

        LoginInfoProvider.mCurrentLoginInfo?.let {
            it.ipUrl?.let { ipUrl ->
                val service =
                    RetrofitFactory.createRetrofit(
                        ipUrl,
                        LoginServiceKt::class.java,
                        5
                    )
                // Cancels any earlier revive so only the latest request can finish and report.
                mReviveJob?.cancel()
                mReviveJob = CoroutineScope(Dispatchers.IO).launch {
                    reviveSid(service, this@LoginStatusHandler, context)
                }
            }
        }
    }

    fun reLogin(context: Context?) {
        context ?: kotlin.run {
            notifyLoginStatusListener(RE_LOGIN_FAILED)
            return
        }

        // A call while a re-login is running is ignored without notifying, so repeated peer errors
        // do not stack attempts.
        if (mReLoginJob?.isActive == true) {
            return
        }

        if (LoginInfoProvider.mCurrentLoginInfo == null) {
            notifyLoginStatusListener(RE_LOGIN_FAILED)
            return
        }

        // The strategy's priority is reset before the new attempt starts.
        LoginInfoProvider.mStrategy?.resetPriority()

        mReLoginJob?.cancel()
        mReLoginJob = CoroutineScope(Dispatchers.IO).launch {
            reLoginBody(this, context, this@LoginStatusHandler)
        }
    }

    fun logout() {
        // The clone is taken before LoginInfoProvider.reset() so the logout task still receives
        // the session's details.
        logout(LoginInfoProvider.mCurrentLoginInfo?.clone())
        LoginInfoProvider.reset()

        ReviveHelper.instance.stopRevive()
        mLinkAddress = null

        // Exceptions are swallowed here, for example when the callback was never registered
        // because the context was null.
        mAppContext?.run {
            try {
                (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                    unregisterNetworkCallback(mNetworkCallback)
                    LogTool.e(TAG, "unregister network callback success.")
                }
            } catch (e: Exception) {
            }
        }

        // Listeners hear LOGOUT first; then the monitor stops and relay listeners are forced to
        // non-relay, since the monitor no longer reports.
        notifyLoginStatusListener(LOGOUT)
        mLoginRelayMonitor?.stopMonitor()

        for (listener in mLoginRelayTypeChangeListenerList) {
            listener.onRelayTypeChanged(false)
        }
    }

    /**
     * Also callable directly for a given entity; cancels any logout still running.
     */
    fun logout(loginInfoEntity: NasLoginInfoEntity?) {
        mLogoutJob?.cancel()
        mLogoutJob = CoroutineScope(Dispatchers.IO).launch {
            LogoutTask(loginInfoEntity, this@LoginStatusHandler).run()
        }
    }

    /**
     * A newly added relay listener immediately receives the current mode, true only when
     * isRelayMode(true) returns 1.
     */
    fun registerLoginRelayTypeChangeListener(loginRelayTypeChangeListener: LoginRelayTypeChangeListener?) {
        if (loginRelayTypeChangeListener != null &&
            !mLoginRelayTypeChangeListenerList.contains(loginRelayTypeChangeListener)
        ) {
            mLoginRelayTypeChangeListenerList.add(loginRelayTypeChangeListener)

            mLoginRelayMonitor?.run {
                loginRelayTypeChangeListener.onRelayTypeChanged(
                    this.isRelayMode(true) == 1
                )
            }
        }
    }

    fun unregisterLoginRelayTypeChangeListener(loginRelayTypeChangeListener: LoginRelayTypeChangeListener?) {
        loginRelayTypeChangeListener?.run {
            mLoginRelayTypeChangeListenerList.remove(this)
        }
    }

    fun registerLoginInfoStatusListener(loginInfoStatusListener: LoginInfoStatusListener?) {
        if (loginInfoStatusListener != null &&
            !mLoginInfoStatusListenerList.contains(loginInfoStatusListener)
        ) {
            mLoginInfoStatusListenerList.add(loginInfoStatusListener)
        }
    }

    fun unregisterLoginInfoStatusListener(loginInfoStatusListener: LoginInfoStatusListener?) {
        loginInfoStatusListener?.run {
            mLoginInfoStatusListenerList.remove(this)
        }
    }

    fun isRelay(): Boolean {
        return getRelayMonitorState() == 1
    }

    /**
     * Registers by peer id; on close or error it shuts down the strategy's proxy and calls reLogin
     * only while still logged in, with reLogin's active-job check preventing duplicates.
     */
    private fun setPeerConnectionListener(
        context: Context?,
        loginInfoEntity: NasLoginInfoEntity
    ) {
        val rtcPeerId = loginInfoEntity.getRtcPeerId()

        RtcRepository.mappedPeerListener(
            rtcPeerId,
            object : RtcPeerConnection.PeerListener {
                override fun onPeerOpen(peerID: String) {
                    LogTool.d(TAG, "setPeerConnectionListener onPeerOpen $peerID")
                }

                override fun onPeerClosed(peerID: String) {
                    LogTool.w(TAG, "setPeerConnectionListener onPeerClosed $peerID")
                    LoginInfoProvider.mStrategy?.run {
                        proxyServer?.shutdownProxy()
                    }

                    if (LoginInfoProvider.instance.isLogin) {
                        reLogin(context)
                    }
                }

                override fun onError(errorCode: Int) {
                    LogTool.e(TAG, "setPeerConnectionListener onError $errorCode")
                    LoginInfoProvider.mStrategy?.run {
                        proxyServer?.shutdownProxy()
                    }

                    if (LoginInfoProvider.instance.isLogin) {
                        reLogin(context)
                    }
                }
            }
        )
    }

    /**
     * Removal is keyed by peer id, and an empty id is skipped.
     */
    private fun removePeerConnectionListener(loginInfoEntity: NasLoginInfoEntity) {
        val rtcPeerId = loginInfoEntity.getRtcPeerId()

        if (rtcPeerId.isNotEmpty()) {
            RtcRepository.removePeerListener(loginInfoEntity.rtcPeerId)
        }
    }

    /**
     * With a null context the new coroutine returns without running the task, though the previous
     * job has already been cancelled.
     */
    internal fun increaseLoginPriority(context: Context?) {
        LoginInfoProvider.mCurrentLoginInfo?.run {
            mIncreasePriorityJob?.cancel()
            mIncreasePriorityJob = CoroutineScope(Dispatchers.IO).launch {
                IncreaseLoginPriorityTask(this@run, context ?: return@launch, this@LoginStatusHandler).run()
            }
        }
    }

    /**
     * A failed update lowers the strategy's priority. A successful one is applied to the current
     * login info in place, so every reader of LoginInfoProvider sees the new endpoint.
     */
    internal suspend fun handlePriorityUpdateResult(
        context: Context?,
        strategy: LoginStrategy,
        loginPriorityEvent: LoginPriorityEvent
    ) {
        when (loginPriorityEvent) {
            is LoginPriorityEvent.UpdateFailed -> {
                strategy.reducePriority()
                LogTool.d(
                    TAG,
                    "update connection priority failed, reduce priority to : P${strategy.priority}"
                )
            }

            is LoginPriorityEvent.UpdateSuccess -> {
                loginPriorityEvent.loginInfoEntity?.run currentInfo@{
                    LoginInfoProvider.mCurrentLoginInfo?.run lastInfo@{
                        // Without a check the update is accepted as is
                        if (strategy.priorityUpdateCheck != null &&
                            strategy.priorityUpdateCheck?.invoke(this@currentInfo) != true
                        ) {
                            strategy.reducePriority()
                            LogTool.d(
                                TAG,
                                "update connection priority failed, reduce priority to : P${strategy.priority}"
                            )
                            return
                        }

                        LogTool.d(
                            TAG,
                            "update connection priority to : P${loginPriorityEvent.loginPriority}"
                        )

                        // The URL always changes; scheme and port are copied below only when the
                        // new entry is a redirect.
                        this@lastInfo.ipUrl = this@currentInfo.ipUrl

                        if (this@currentInfo.isRedirect) {
                            this@lastInfo.isUseHttps = this@currentInfo.isUseHttps
                            this@lastInfo.port = this@currentInfo.port
                        }

                        // If the new entry has a peer id that differs from the old one, the old
                        // listener is removed; the new listener is always set. If the new entry
                        // has no peer id, the old listener is removed.
                        if (this@currentInfo.getRtcPeerId().isNotEmpty()) {
                            if (this@currentInfo.getRtcPeerId() != this@lastInfo.getRtcPeerId()) {
                                removePeerConnectionListener(this@lastInfo)
                            }
                            setPeerConnectionListener(context, this@currentInfo)
                        } else {
                            removePeerConnectionListener(this@lastInfo)
                        }

                        // Copied only after the listener swap, because
                        // removePeerConnectionListener reads the old id from lastInfo.
                        this@lastInfo.rtcPeerId = this@currentInfo.rtcPeerId

                        // Restarts monitoring against the updated endpoint so the relay state
                        // reflects the new URL.
                        mLoginRelayMonitor?.startMonitor(this@lastInfo)
                        LogTool.d(
                            TAG,
                            "[UI] Login ip url changed to : ${LoginInfoProvider.instance.ipUrl}"
                        )
                        // This runs on the caller's IO coroutine, so listeners are switched to the
                        // main thread here.
                        withContext(Dispatchers.Main) {
                            notifyLoginStatusListener(PRIORITY_UPDATE)
                        }
                    }
                }
            }
        }
    }

    /**
     * Listeners run on the caller's thread: main for PRIORITY_UPDATE and whatever thread calls
     * reviveSid, reLogin or logout otherwise.
     */
    internal fun notifyLoginStatusListener(@Companion.Status status: Int) {
        if (mLoginInfoStatusListenerList.isEmpty()) {
            return
        }

        for (listener in mLoginInfoStatusListenerList) {
            listener.onStatusChanged(status)
        }
    }

    /**
     * Unregistering first keeps repeated init calls from registering the same callback twice; the
     * inner catch covers the first call, when it is not registered yet.
     */
    private fun setNetworkCallback() {
        mAppContext?.run {
            try {
                (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                    try {
                        unregisterNetworkCallback(mNetworkCallback)
                        LogTool.e(TAG, "unregister network callback success.")
                    } catch (e: IllegalArgumentException) {
                        // The callback was not registered yet
                    }

                    registerDefaultNetworkCallback(mNetworkCallback)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Closes the peer only under the same condition used to attach its listener: a non-empty peer
     * id and a loopback URL.
     */
    internal fun releaseRtcPeer() {
        LoginInfoProvider.mCurrentLoginInfo?.run {
            if (rtcPeerId != null && rtcPeerId.isNotEmpty() &&
                ipUrl.contains("127.0.0.1")
            ) {
                RtcRepository.closePeer(this.getRtcPeerId())
            }
        }
    }

    /**
     * Receives the codes defined in the companion object; it is registered through
     * registerLoginInfoStatusListener.
     */
    interface LoginInfoStatusListener {
        fun onStatusChanged(@Companion.Status status: Int)
    }
}
