/*
 * Connects to a NAS by building identify tasks for a login priority, running them at the same time
 * and keeping the first one that succeeds. start then logs in through the winning task's URL and
 * returns a LoginStatusEvent. updatePriority only switches the entity to the winning route and
 * returns a LoginPriorityEvent. A winning cloud lookup task (EzRtcServerTask, EzRelayServerTask)
 * does not connect by itself: its P2P object builds a follow-up RTC or web relay task, and the
 * method calls itself again with priority 2. Running deferreds, the login deferred and any proxy
 * server live in fields, so stop() can cancel them from outside the suspending call;
 * mConnectionError keeps the last failure for the final error code.
 */
package com.velveza.libraryasustorlogin.login.kt.connection

import android.content.Context
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustordatachannel.proxy.VelvezaProxyServer
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.cert.CertificateSharedPreferenceManager
import com.velveza.libraryasustorlogin.login.kt.connection.model.ConnectionCenterModel
import com.velveza.libraryasustorlogin.login.kt.data.LoginPriorityEvent
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import com.velveza.libraryasustorlogin.utilities.UtilTool
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.selects.select

/**
 * nasLoginInfoEntity is a var because start replaces it with a clone of a cloud task's entity
 * before it recurses, and it is the entity that failure events carry.
 */
class ConnectionCenter(
    val context: Context,
    var nasLoginInfoEntity: NasLoginInfoEntity,
    val strategy: LoginStrategy,
) {
    private val mTag = ConnectionCenter::class.java.simpleName

    /**
     * Deferreds of the identify tasks in the current race, shared by start and updatePriority.
     * Each call clears the list before launching, and a failing task removes its own entry, so the
     * select loop listens only to tasks that are still pending.
     */
    private val mIdentifyDeferredList = arrayListOf<Deferred<ConnectionResult<Int>>>()
    private var mTunnelInfoDeferred: Deferred<ConnectionResult<IdentifyTask>?>? = null

    private var mLoginDeferred: Deferred<ConnectionResult<Pair<NasLoginInfoEntity, NasInfoEntity>>>? = null
    /**
     * Cancelled and set to null as soon as any identify task wins, in either start or
     * updatePriority.
     */
    internal var mTunnelJob: Job? = null
    /**
     * Last identify failure seen. Its errorCode becomes the code of the failure event, with 9000
     * used when it is null. In start its errorMessage is also matched against task hash codes to
     * find the task that failed.
     */
    internal var mConnectionError: ConnectionResult.Fail? = null

    /**
     * Set when an RTC task wins. stop() shuts it down, and so does updatePriority before it
     * installs a new one.
     */
    var mProxyServer: VelvezaProxyServer? = null

    /**
     * Cancels every pending identify and login deferred, so a suspended start or updatePriority
     * call leaves its scope, and shuts down any running proxy.
     */
    fun stop() {
        mIdentifyDeferredList.forEach { it.cancel() }
        mTunnelInfoDeferred?.cancel()
        mLoginDeferred?.cancel()
        mProxyServer?.shutdownProxy()
    }

    /**
     * Returns LoginSuccess only when an identify task wins and loginNas then succeeds. Otherwise
     * it returns LoginFailed with the recorded or remapped code.
     */
    suspend fun start(
        @ConnectionDefine.Companion.LoginPriority priority: Int,
        task: IdentifyTask? = null
    ): LoginStatusEvent {
        var identifyResult: IdentifyTask? = null
        // Tasks are built for the priority with the strategy's extra config. A passed task, such
        // as a follow-up built from a cloud result, is appended so it races alongside them.
        val connectionTaskList =
            ConnectionCenterModel(context, nasLoginInfoEntity).buildTasks(priority, strategy.extraConfigData)
        task?.let { connectionTaskList.add(it) }
        LogTool.d(mTag, "Start connection task count : ${connectionTaskList.size}")

        // coroutineScope does not return until every async child has finished or been cancelled,
        // which is why the losing tasks are cancelled once one task wins.
        return coroutineScope {
            var identifyDeferred: Deferred<ConnectionResult<Int>>
            CertificateSharedPreferenceManager.getInstance(context).dumpCertificate()
            // Cleared before launching so deferreds from an earlier race are not selected again.
            mIdentifyDeferredList.clear()
            connectionTaskList.forEach { task ->
                identifyDeferred = async {
                    when (task) {
                        is IdentifyTask.EzRelayServerTask -> task.getConnectionInfo()
                        is IdentifyTask.EzRtcServerTask -> task.getConnectionInfo()
                        is IdentifyTask.GeneralTask -> task.identifyNas()
                        is IdentifyTask.RtcTask -> task.makeConnection()
                        is IdentifyTask.WebRelayTask -> task.identifyNas()
                    }
                }

                mIdentifyDeferredList.add(identifyDeferred)
            }

            // Select again while a failed task leaves other identify tasks still running
            do {
                // select resumes on whichever listed deferred completes first, and takes the first
                // listed one when several are already done. The loop iterates over a copy because
                // the clauses below remove entries from the list.
                val keepWaiting = select<Boolean> {
                    mIdentifyDeferredList.toList().forEach { deferred ->
                        deferred.onAwait {
                            when (it) {
                                is ConnectionResult.Fail -> {
                                    LogTool.e(mTag, it.errorMessage)
                                    // When checkHost accepts the host, codes 9207–9209 and
                                    // 9216–9223 are folded into 9225 and keep the same message.
                                    // For example, 9218 becomes 9225, while 9210 and 9224 pass
                                    // through unchanged. When the host check fails, the failure is
                                    // kept as it is.
                                    mConnectionError = if (UtilTool.checkHost(nasLoginInfoEntity.host)) {
                                        when (it.errorCode) {
                                            in 9207 until 9210, in 9216 until 9224 -> {
                                                ConnectionResult.Fail(
                                                    9225,
                                                    it.errorMessage
                                                )
                                            }
                                            else -> it
                                        }
                                    } else {
                                        it
                                    }

                                    deferred.cancel()
                                    // A 9224 failure empties the whole list, so the check below is
                                    // false and selecting stops after this result. Any other
                                    // failure drops only this deferred.
                                    if (it.errorCode == 9224) {
                                        mIdentifyDeferredList.clear()
                                    } else {
                                        mIdentifyDeferredList.remove(deferred)
                                    }
                                    // The result tells the do-while whether to select again. It is
                                    // true while some remaining identify task is not cancelled,
                                    // including one that has finished but is not selected yet.
                                    return@onAwait mIdentifyDeferredList.any { defer -> !defer.isCancelled }
                                }

                                is ConnectionResult.Success -> {
                                    // Finds the winner by comparing each task's hashCode with the
                                    // returned Int. If no task matches, identifyResult stays null
                                    // and the failure path at the end is taken.
                                    identifyResult =
                                        connectionTaskList.find { task -> task.hashCode() == it.data }
                                    LogTool.d(
                                        mTag,
                                        "found identifyResult task ? : ${identifyResult != null} "
                                    )
                                    // The other racers are cancelled so only the winner goes on,
                                    // and returning false ends the loop.
                                    mIdentifyDeferredList.forEach { even ->
                                        if (even != deferred) {
                                            even.cancel()
                                        }
                                    }
                                    mTunnelJob?.cancel()
                                    mTunnelJob = null
                                    return@onAwait false
                                }

                                else -> {
                                    // A null result is dropped like a failure, but it records no
                                    // error and so leaves mConnectionError unchanged.
                                    LogTool.e(mTag, "null identify result")
                                    deferred.cancel()
                                    mIdentifyDeferredList.remove(deferred)
                                    return@onAwait mIdentifyDeferredList.any { defer -> !defer.isCancelled }
                                }
                            }

                        }
                    }
                }
            } while (keepWaiting)

            // Every branch returns from the scope, so the elvis block after this let runs only
            // when no task won.
            identifyResult?.let { result ->
                when (result) {
                    is IdentifyTask.RtcTask -> {
                        // For a URL that points at the local address, a proxy server is started,
                        // and the RTC peer id and relay flag are copied onto the entity before
                        // login.
                        if (result.url.contains("127.0.0.1")) {
                            mProxyServer = result.initProxyServer()
                            result.nasLoginInfoEntity.rtcPeerId = result.data.rtcPeerId
                            result.nasLoginInfoEntity.useRtcRelay = result.data.useRtcRelay
                        }
                        // ipUrl is written to the task's entity so that the login task and the
                        // success event both use the address that won.
                        result.nasLoginInfoEntity.ipUrl = result.url
                        return@coroutineScope startLogin(
                            result.mPriority,
                            ConnectionCenterModel(context, result.nasLoginInfoEntity).buildLoginTask(result.url)
                        )
                    }

                    is IdentifyTask.WebRelayTask -> {
                        result.nasLoginInfoEntity.ipUrl = result.url
                        return@coroutineScope startLogin(
                            result.mPriority,
                            ConnectionCenterModel(context, result.nasLoginInfoEntity).buildLoginTask(result.url)
                        )
                    }

                    is IdentifyTask.GeneralTask -> {
                        result.nasLoginInfoEntity.ipUrl = result.url
                        return@coroutineScope startLogin(
                            result.mPriority,
                            ConnectionCenterModel(context, result.nasLoginInfoEntity).buildLoginTask(result.url)
                        )
                    }

                    is IdentifyTask.EzRtcServerTask -> {
                        // A cloud RTC result is only a lookup. If its infos mark the RTC type, its
                        // P2P object builds an RTC task, and start recurses with priority 2 after
                        // nasLoginInfoEntity is replaced by a clone of this task's entity. A
                        // missing P2P object ends with 9207.
                        result.mP2PObject?.let {
                            nasLoginInfoEntity = result.nasLoginInfoEntity.clone()
                            // If the flag is false or infos is null, the task is null and the
                            // recursive call races only the priority-2 tasks.
                            val task = if (it.infos?.isVelvezaRtc == true) {
                                ConnectionCenterModel(context, result.nasLoginInfoEntity).buildRtcTask(
                                    it,
                                    strategy.extraConfigData
                                )
                            } else {
                                null
                            }
                            return@coroutineScope start(2, task)
                        }

                        return@coroutineScope LoginStatusEvent.LoginFailed(
                            9207,
                            nasLoginInfoEntity
                        )
                    }

                    is IdentifyTask.EzRelayServerTask -> {
                        result.mP2PObject?.let {
                            nasLoginInfoEntity = result.nasLoginInfoEntity.clone()
                            // Relay is checked first, so when infos mark both relay and RTC, a web
                            // relay task is built.
                            val task = when {
                                it.infos?.isVelvezaRelay == true -> {
                                    ConnectionCenterModel(context, result.nasLoginInfoEntity).buildWebRelayTask(
                                        it,
                                        strategy.extraConfigData
                                    )
                                }

                                it.infos?.isVelvezaRtc == true -> {
                                    ConnectionCenterModel(context, result.nasLoginInfoEntity).buildRtcTask(
                                        it,
                                        strategy.extraConfigData
                                    )
                                }

                                else -> null
                            }

                            return@coroutineScope start(2, task)
                        }
                        return@coroutineScope LoginStatusEvent.LoginFailed(
                            9207,
                            nasLoginInfoEntity
                        )
                    }
                }
            } ?: try {
                // The Fail's errorMessage is compared with each task's hashCode as a string to
                // find the task that failed. That task's URL then goes into the entity carried by
                // the failure event. For cloud lookup tasks, a connect API URL built from cloudId
                // is used instead.
                mConnectionError?.let { connectError ->
                    connectError.errorMessage?.let { errorMsg ->
                        connectionTaskList.find { it.hashCode().toString() == errorMsg }?.let {
                            when (it) {
                                is IdentifyTask.GeneralTask -> nasLoginInfoEntity.ipUrl = it.url
                                is IdentifyTask.RtcTask -> nasLoginInfoEntity.ipUrl = it.url
                                is IdentifyTask.WebRelayTask -> nasLoginInfoEntity.ipUrl = it.url
                                is IdentifyTask.EzRelayServerTask, is IdentifyTask.EzRtcServerTask -> {
                                    nasLoginInfoEntity.ipUrl =
                                        "https://connect-api.example/v2/ez_connect/${nasLoginInfoEntity.cloudId}"
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception here is printed and swallowed so the failure event is still
                // returned.
                e.printStackTrace()
            }

            // Uses the last recorded failure code, or 9000 when mConnectionError is null.
            return@coroutineScope LoginStatusEvent.LoginFailed(
                mConnectionError?.errorCode ?: 9000,
                nasLoginInfoEntity
            )
        }
    }


    /**
     * Races tasks the same way start does, but when a task wins it returns UpdateSuccess with the
     * updated entity and the winner's priority instead of logging in.
     */
    suspend fun updatePriority(
        @ConnectionDefine.Companion.LoginPriority priority: Int,
        tunnelIdentifyTask: IdentifyTask? = null
    ): LoginPriorityEvent {
        var identifyResult: IdentifyTask? = null
        // For a redirected entity, useHttps and port are derived from ipUrl. For example, an https
        // ipUrl ending in ":8001" gives useHttps true and port "8001", the text after the last
        // colon.
        if (nasLoginInfoEntity.isRedirect) {
            nasLoginInfoEntity.useHttps = nasLoginInfoEntity.ipUrl.startsWith("https")
            nasLoginInfoEntity.port = nasLoginInfoEntity.ipUrl.substring(nasLoginInfoEntity.ipUrl.lastIndexOf(":") + 1)
        }
        val model = ConnectionCenterModel(context, nasLoginInfoEntity)
        // Unlike start, tasks here are built without the strategy's extra config.
        val connectionTaskList = model.buildTasks(priority)
        tunnelIdentifyTask?.let { connectionTaskList.add(it) }
        LogTool.d(mTag, "Start connection task count : ${connectionTaskList.size}")

        return coroutineScope {
            var identifyDeferred: Deferred<ConnectionResult<Int>>
            mIdentifyDeferredList.clear()
            connectionTaskList.forEach { task ->
                identifyDeferred = async {
                    when (task) {
                        is IdentifyTask.EzRelayServerTask -> task.getConnectionInfo()
                        is IdentifyTask.EzRtcServerTask -> task.getConnectionInfo()
                        is IdentifyTask.GeneralTask -> task.identifyNas()
                        is IdentifyTask.RtcTask -> task.makeConnection()
                        is IdentifyTask.WebRelayTask -> task.identifyNas()
                    }
                }
                mIdentifyDeferredList.add(identifyDeferred)
            }

            // Select again while a failed task leaves other identify tasks still running
            do {
                val keepWaiting = select<Boolean> {
                    mIdentifyDeferredList.toList().forEach { deferred ->
                        deferred.onAwait {
                            when (it) {
                                is ConnectionResult.Fail -> {
                                    LogTool.e(mTag, it.errorMessage)
                                    // Failures are stored unchanged here. Unlike start, this
                                    // method does no host-based remapping and has no early stop on
                                    // 9224.
                                    mConnectionError = it
                                    deferred.cancel()
                                    mIdentifyDeferredList.remove(deferred)
                                    return@onAwait mIdentifyDeferredList.any { defer -> !defer.isCancelled }
                                }

                                is ConnectionResult.Success -> {
                                    identifyResult = connectionTaskList.find { task -> task.hashCode() == it.data }
                                    LogTool.d(
                                        mTag,
                                        "Priority update, found identifyResult task ? : ${identifyResult != null} "
                                    )
                                    mIdentifyDeferredList.forEach { even ->
                                        if (even != deferred) {
                                            even.cancel()
                                        }
                                    }

                                    mTunnelJob?.cancel()
                                    mTunnelJob = null
                                    return@onAwait false
                                }

                                else -> {
                                    LogTool.e(mTag, "Priority update, null identify result")
                                    deferred.cancel()
                                    mIdentifyDeferredList.remove(deferred)
                                    return@onAwait mIdentifyDeferredList.any { defer -> !defer.isCancelled }
                                }
                            }

                        }
                    }
                }
            } while (keepWaiting)

            identifyResult?.let { result ->
                when (result) {
                    is IdentifyTask.RtcTask -> {
                        // Any proxy from an earlier connection is shut down before the new one
                        // starts. Unlike start, this happens for every RTC winner, whatever its
                        // URL.
                        mProxyServer?.shutdownProxy()
                        mProxyServer = result.initProxyServer()
                        result.nasLoginInfoEntity.rtcPeerId = result.data.rtcPeerId
                        result.nasLoginInfoEntity.ipUrl = result.url
                        result.nasLoginInfoEntity.useRtcRelay = result.data.useRtcRelay
                        return@coroutineScope LoginPriorityEvent.UpdateSuccess(
                            result.nasLoginInfoEntity,
                            result.mPriority
                        )
                    }

                    is IdentifyTask.WebRelayTask -> {
                        result.nasLoginInfoEntity.ipUrl = result.url
                        return@coroutineScope LoginPriorityEvent.UpdateSuccess(result.nasLoginInfoEntity, result.mPriority)
                    }

                    is IdentifyTask.GeneralTask -> {
                        result.nasLoginInfoEntity.ipUrl = result.url
                        return@coroutineScope LoginPriorityEvent.UpdateSuccess(result.nasLoginInfoEntity, result.mPriority)
                    }

                    is IdentifyTask.EzRtcServerTask -> {
                        // The follow-up task is built without extra config and the method recurses
                        // with priority 2. Unlike start, it does not clone the entity first.
                        result.mP2PObject?.let {
                            val task = if (it.infos?.isVelvezaRtc == true) {
                                ConnectionCenterModel(context, result.nasLoginInfoEntity).buildRtcTask(it)
                            } else null
                            return@coroutineScope updatePriority(2, task)
                                ?: LoginPriorityEvent.UpdateFailed(
                                    9207,
                                    nasLoginInfoEntity
                                )
                        }

                        return@coroutineScope LoginPriorityEvent.UpdateFailed(
                            9207,
                            nasLoginInfoEntity
                        )
                    }

                    is IdentifyTask.EzRelayServerTask -> {
                        result.mP2PObject?.let {
                            // Only the relay flag is checked here, so a cloud relay result whose
                            // infos mark only RTC recurses with no extra task.
                            val task = if (it.infos?.isVelvezaRelay == true) {
                                ConnectionCenterModel(context, result.nasLoginInfoEntity).buildWebRelayTask(it)
                            } else null
                            return@coroutineScope updatePriority(2, task)
                                ?: LoginPriorityEvent.UpdateFailed(
                                    9207,
                                    nasLoginInfoEntity
                                )
                        }

                        return@coroutineScope LoginPriorityEvent.UpdateFailed(
                            9207,
                            nasLoginInfoEntity
                        )
                    }
                }
            }

            // Reached only when no identify task won the race.
            return@coroutineScope LoginPriorityEvent.UpdateFailed(
                mConnectionError?.errorCode ?: 9000,
                nasLoginInfoEntity
            )
        }
    }


    /**
     * Runs loginNas in an async held in mLoginDeferred, so stop() can cancel it, and then waits
     * for its result.
     */
    private suspend fun startLogin(
        @ConnectionDefine.Companion.LoginPriority priority: Int,
        loginTask: LoginTask
    ): LoginStatusEvent {
        return coroutineScope {
            mLoginDeferred = async {
                loginTask.loginNas()
            }

            val data: ConnectionResult<Pair<NasLoginInfoEntity, NasInfoEntity>>? = mLoginDeferred?.await()
            // A Fail reports the login task's entity. Any other result, including null, gives 9000
            // with no entity.
            return@coroutineScope when (data) {
                is ConnectionResult.Success -> {
                    // loginByHttps follows the scheme of the URL that the login actually used.
                    val nasLoginInfo = data.data.first.apply {
                        loginByHttps = data.data.first.ipUrl.startsWith("https")
                    }
                    val nasInfo = data.data.second
                    LoginStatusEvent.LoginSuccess(nasLoginInfo, nasInfo, priority)
                }

                is ConnectionResult.Fail -> LoginStatusEvent.LoginFailed(data.errorCode, loginTask.nasLoginInfoEntity)

                else -> LoginStatusEvent.LoginFailed(9000, null)
            }
        }
    }
}
