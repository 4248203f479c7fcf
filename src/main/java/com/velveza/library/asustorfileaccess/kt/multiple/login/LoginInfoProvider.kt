/*
 * Caches one logged-in NAS session per host and account pair: the first request logs in, and later
 * requests are answered from memory. getLoginInfo does the lookup and the login under a single
 * mutex. When a login succeeds, it starts a shared three-minute revive loop and, if the strategy
 * is not yet optimized, a per-key background job that keeps retrying a priority upgrade.
 * startLogin and startUpdateLoginPriority read the stored record and credential from the local
 * database and turn the login libraries' events into a suspending ConnectionResult.
 * removeLoginInfo and releaseLogin log out, close peer connections and drop cached entries, and
 * releaseLogin also cancels the background jobs.
 */
package com.velveza.library.asustorfileaccess.kt.multiple.login

import android.content.Context

import com.velveza.connection.kt.ConnectionResult
import com.velveza.library.asustorfileaccess.kt.utilites.RetrofitFactory
import com.velveza.libraryasustordatachannel.model.RtcPeerConnection
import com.velveza.libraryasustordatachannel.model.RtcRepository
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginManager
import com.velveza.libraryasustorlogin.login.kt.LoginPriorityManager
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.connection.model.PasswordManager
import com.velveza.libraryasustorlogin.login.kt.data.LoginPriorityEvent
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.collectLatest

import okhttp3.OkHttpClient

class LoginInfoProvider {
    /**
     * Guards loginInfoMap, optimizeJobMap and reviveJob. It is not reentrant, so code already
     * holding it must not call withLock again.
     */
    private val mutex = Mutex()
    private val loginInfoMap: MutableMap<String, NasLoginInfoEntity> by lazy { mutableMapOf() }
    private val optimizeJobMap: MutableMap<String, Job> by lazy { mutableMapOf() }
    private val httpClient: OkHttpClient by lazy { RetrofitFactory.getSessionReviveHttpClientBuilder().build() }
    private var reviveJob: Job? = null
    /**
     * Parent of every coroutine launched here. releaseLogin cancels only its children, so the
     * scope can still launch after a release.
     */
    private val scopeJob = Job()
    private val scope = CoroutineScope(scopeJob + Dispatchers.IO)

    suspend fun getLoginInfo(
        context: Context,
        hostId: String?,
        account: String?,
        loginStrategy: LoginStrategy
    ): ConnectionResult<NasLoginInfoEntity> {
        // The whole check-then-login runs under the lock. A second caller for the same key waits
        // and then finds the cached entry instead of logging in again, but logins for different
        // keys are serialized too.
        mutex.withLock {
            if (hostId == null || account == null) {
                // A null host or account gets the same 9003 failure as a missing stored record.
                return ConnectionResult.Fail(9003, "Can not find server.")
            }

            val nasAccountKey = (hostId + account)

            loginInfoMap[nasAccountKey]?.let {
                return ConnectionResult.Success(it)
            }

            return startLogin(
                context,
                hostId,
                account,
                loginStrategy
            ).also { result ->
                if (result is ConnectionResult.Success) {
                    loginInfoMap[nasAccountKey] = result.data
                    // Runs while the lock is held, which keeps reviveSession's is-running check
                    // free of races.
                    reviveSession()
                    if (!loginStrategy.isOptimized()) {
                        // Cancels an earlier upgrade job for this key before replacing it, so each
                        // key has at most one live upgrade job in this map.
                        optimizeJobMap[nasAccountKey]?.cancel()
                        optimizeJobMap[nasAccountKey] = scope.launch {
                            // This lock cannot be taken until getLoginInfo releases its own, so
                            // the job starts after the result is returned. If the key was removed
                            // in the meantime, it reads null and increaseLoginPriority returns at
                            // once.
                            val currentLoginInfoEntity = mutex.withLock { loginInfoMap[nasAccountKey] }
                            increaseLoginPriority(context, loginStrategy, currentLoginInfoEntity)
                        }
                    }
                }
            }
        }
    }

    suspend fun removeLoginInfo(hostId: String, account: String) {
        val key = hostId + account
        mutex.withLock {
            // Stops the key's priority-upgrade loop before the session is logged out and dropped.
            optimizeJobMap[key]?.cancel()

            loginInfoMap[key]?.let { info ->
                LoginManager().doLogout(info)
                closePeerConnection(info)
            }

            loginInfoMap.remove(key)
        }
    }

    suspend fun releaseLogin() {
        try {
            // Ends the revive loop and every upgrade job. reviveJob still holds the cancelled job,
            // so its isActive is false and the next successful login starts a new loop.
            scopeJob.cancelChildren()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mutex.withLock {
            loginInfoMap.values.forEach { info ->
                LoginManager().doLogout(info)
                closePeerConnection(info)
            }
            loginInfoMap.clear()
        }
    }

    private suspend fun startLogin(
        context: Context,
        hostId: String?,
        account: String?,
        strategy: LoginStrategy
    ): ConnectionResult<NasLoginInfoEntity> {
        // The block runs on the caller's thread, and the database read and startSyncLogin are
        // blocking calls inside it, so the shown outcomes resume before the block returns.
        return suspendCancellableCoroutine { continuation ->
            val nasLoginInfoDao = LoginDatabaseKt.getInstance(context).nasLoginInfoDao

            nasLoginInfoDao.getNasLoginInfo(hostId ?: "", account ?: "")?.let {
                val passwordManager = PasswordManager.getInstance(context)
                // The stored record has no password filled in, so it is loaded from
                // PasswordManager for this host and account before logging in.
                it.password = passwordManager.fetchCredential(it.hostId, it.account)

                // With neither a passport nor a password there is nothing to log in with, so it
                // fails with 5001 without contacting the server.
                if (it.passport.isNullOrEmpty() && it.password.isNullOrEmpty()) {
                    // resume throws if the continuation was cancelled or already resumed. The
                    // isActive check and the empty catch keep that from escaping.
                    if (continuation.isActive) {
                        try {
                            continuation.resume(ConnectionResult.Fail(5001, "Password is incorrect!"))
                        } catch (e: Exception) {
                        }
                    }
                    return@suspendCancellableCoroutine
                }

                val loginStatusEvent = LoginManager().startSyncLogin(
                    context,
                    it,
                    strategy
                )

                when (loginStatusEvent) {
                    is LoginStatusEvent.LoginSuccess -> {
                        // Records the priority the login ended at. getLoginInfo then reads it
                        // through isOptimized to decide whether an upgrade job is needed.
                        strategy.priority = loginStatusEvent.loginPriority

                        loginStatusEvent.loginInfoEntity?.let { loginInfoEntity ->
                            if (continuation.isActive) {
                                try {
                                    // The peer listener is registered before the caller receives
                                    // the entity.
                                    setPeerConnectionListener(loginInfoEntity)
                                    continuation.resume(ConnectionResult.Success(loginInfoEntity))
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }

                    is LoginStatusEvent.LoginFailed -> {
                        if (continuation.isActive) {
                            try {
                                continuation.resume(
                                    ConnectionResult.Fail(
                                        loginStatusEvent.errorCode,
                                        "Login failed when uploading."
                                    )
                                )
                            } catch (e: Exception) {
                            }
                        }
                    }

                    else -> {}
                }
            } ?: run {
                // No stored record for this host and account gives 9003.
                if (continuation.isActive) {
                    try {
                        continuation.resume(ConnectionResult.Fail(9003, "Can not find server."))
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    // Keeps every logged-in session alive by reviving it every three minutes.
    private fun reviveSession() {
        // At most one revive loop runs at a time, shared by all cached sessions.
        if (reviveJob?.isActive == true) {
            return
        }

        reviveJob = scope.launch {
            while (isActive) {
                if (mutex.withLock { loginInfoMap.isNotEmpty() }) {
                    // Copies the values under the lock, so the revive requests run without holding
                    // the mutex and later map changes do not affect this pass.
                    mutex.withLock { loginInfoMap.values.toList() }.forEach { loginInfoEntity ->
                        launch {
                            try {
                                val url = loginInfoEntity.ipUrl
                                // The client is built on every pass from the entity's current
                                // ipUrl, because increaseLoginPriority can change that field on
                                // the same object.
                                val admService = RetrofitFactory.createRetrofit(
                                    url,
                                    AdmService::class.java,
                                    httpClient) as AdmService

                                admService.revive(
                                    sid = loginInfoEntity.sid
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // 60000 × 3 = 180000 ms. The first revive runs as soon as the loop starts, and the
                // next one runs three minutes later.
                delay(60000L * 3)
            }
        }
    }

    // Retries raising the login priority every three minutes until the strategy is optimized.
    private suspend fun increaseLoginPriority(
        context: Context,
        strategy: LoginStrategy,
        currentLoginInfoEntity: NasLoginInfoEntity?
    ) {
        while (true) {
            // The parameter never changes, so this only stops the loop when the entity was already
            // null at the start.
            if (currentLoginInfoEntity == null) {
                break
            }

            // Raises the priority before each attempt. A failed attempt calls reducePriority
            // before the optimized check.
            strategy.increasePriority()

            startUpdateLoginPriority(
                context,
                currentLoginInfoEntity,
                strategy
            ).let { result ->
                if (result is ConnectionResult.Success) {
                    if (result.data.rtcPeerId.isEmpty()) {
                        closePeerConnection(currentLoginInfoEntity)
                    }
                    // This is the same object stored in loginInfoMap, so the revive loop and later
                    // getLoginInfo callers see the new URL and peer id.
                    currentLoginInfoEntity.ipUrl = result.data.ipUrl
                    currentLoginInfoEntity.rtcPeerId = result.data.rtcPeerId
                    if (result.data.rtcPeerId.isNotEmpty()) {
                        setPeerConnectionListener(currentLoginInfoEntity)
                    }
                    LogTool.d(
                        "LoginInfoProvider",
                        "Login ip url changed to : ${currentLoginInfoEntity.ipUrl}"
                    )
                } else {
                    strategy.reducePriority()
                }
            }

            // Stops once the strategy reports it is optimized, for example after an update success
            // sets a priority that counts as optimized.
            if (strategy.isOptimized()) {
                break
            }

            // Waits three minutes between attempts. Cancelling the job from removeLoginInfo or
            // releaseLogin ends the loop here.
            delay(60000L * 3)
        }
    }

    /**
     * Same credential checks and error codes as startLogin, but the outcome comes from
     * LoginPriorityManager's event flow instead of a single synchronous login.
     */
    private suspend fun startUpdateLoginPriority(
        context: Context,
        loginInfoEntity: NasLoginInfoEntity?,
        strategy: LoginStrategy
    ): ConnectionResult<NasLoginInfoEntity> {
        return suspendCancellableCoroutine { continuation ->
            val nasLoginInfoDao = LoginDatabaseKt.getInstance(context).nasLoginInfoDao
            nasLoginInfoDao.getNasLoginInfo(
                loginInfoEntity?.hostId ?: "",
                loginInfoEntity?.account ?: ""
            )?.let {
                val passwordManager = PasswordManager.getInstance(context)
                it.password = passwordManager.fetchCredential(it.hostId, it.account)

                if (it.passport.isNullOrEmpty() && it.password.isNullOrEmpty()) {
                    if (continuation.isActive) {
                        try {
                            continuation.resume(ConnectionResult.Fail(5001, "Password is incorrect!"))
                        } catch (e: Exception) {
                        }
                    }
                    return@suspendCancellableCoroutine
                }

                // runBlocking holds the calling IO thread until the whole flow finishes, so this
                // suspending call does not return before collection ends.
                runBlocking {
                    val flow = LoginPriorityManager().startPriorityUpdate(
                        context,
                        it,
                        strategy
                    )

                    // The first UpdateSuccess or UpdateFailed resumes the caller. Later events
                    // find isActive false and are skipped while the flow runs to completion.
                    flow.collectLatest { loginPriorityEvent ->
                        when (loginPriorityEvent) {
                            is LoginPriorityEvent.UpdateSuccess -> {
                                // The priority is updated even when the event carries no entity.
                                strategy.priority = loginPriorityEvent.loginPriority

                                loginPriorityEvent.loginInfoEntity?.let { loginInfoEntity ->
                                    if (continuation.isActive) {
                                        try {
                                            continuation.resume(ConnectionResult.Success(loginInfoEntity))
                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            }

                            is LoginPriorityEvent.UpdateFailed -> {
                                if (continuation.isActive) {
                                    try {
                                        continuation.resume(
                                            ConnectionResult.Fail(
                                                loginPriorityEvent.errorCode,
                                                "Login failed when uploading."
                                            )
                                        )
                                    } catch (e: Exception) {
                                    }
                                }
                            }

                            else -> {}
                        }
                    }
                }
            } ?: run {
                if (continuation.isActive) {
                    try {
                        continuation.resume(ConnectionResult.Fail(9003, "Can not find server."))
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun setPeerConnectionListener(loginInfo: NasLoginInfoEntity) {
        if (!loginInfo.rtcPeerId.isNullOrEmpty() && loginInfo.ipUrl.contains("127.0.0.1")) {
            RtcRepository.mappedPeerListener(
                loginInfo.rtcPeerId,
                object : RtcPeerConnection.PeerListener {
                    override fun onPeerOpen(peerID: String) {}

                    // On close or error, it shuts down the proxy of the strategy held by the login
                    // library's LoginInfoProvider and clears the cached session's sid, so later
                    // revives send an empty sid.
                    override fun onPeerClosed(peerID: String) {
                        com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider.mStrategy?.proxyServer?.shutdownProxy()
                        loginInfo.sid = ""
                    }

                    override fun onError(errorCode: Int) {
                        com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider.mStrategy?.proxyServer?.shutdownProxy()
                        loginInfo.sid = ""
                    }
                }
            )
        }
    }

    private fun closePeerConnection(loginInfoEntity: NasLoginInfoEntity) {
        // Sessions without a peer id have nothing to close.
        if (!loginInfoEntity.rtcPeerId.isNullOrEmpty()) {
            RtcRepository.closePeer(loginInfoEntity.rtcPeerId)
        }
    }
}
