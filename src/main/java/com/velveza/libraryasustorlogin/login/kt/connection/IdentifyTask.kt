/*
 * Checks whether a NAS can be reached by one of several routes and reports the outcome as a
 * ConnectionResult. GeneralTask sends an identify request to a given URL. WebRelayTask sends the
 * same request to a relay URL taken from a P2PObject. EzRelayServerTask and EzRtcServerTask ask a
 * tunnel server for that P2PObject and copy ports, addresses and identify data into the shared
 * NasLoginInfoEntity. RtcTask uses the P2PObject to open an RTC link, falls back to a web relay
 * check if that fails, and can start a local proxy; its P2PObject must be set before it runs.
 */
package com.velveza.libraryasustorlogin.login.kt.connection

import android.content.Context

import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustordatachannel.data.ConnectionData
import com.velveza.libraryasustordatachannel.proxy.VelvezaProxyServer
import com.velveza.libraryasustorlogin.login.bean.P2PObject
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.connection.model.IdentifyTaskModel
import com.velveza.libraryasustorlogin.login.kt.connection.model.RtcTaskModel
import com.velveza.libraryasustorlogin.login.kt.connection.model.TunnelTaskModel
import com.velveza.libraryasustorlogin.utilities.ParsingTool
import com.velveza.libraryasustorlogin.utilities.UtilMobileDeviceInfo

import javax.net.ssl.SSLHandshakeException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Each task has an id built from its identity hash. The caller can set the shared priority and
 * delay before running the task.
 */
sealed class IdentifyTask() {
    /**
     * Defaults to 4. RtcTask overwrites it after a successful web relay fallback.
     */
    @ConnectionDefine.Companion.LoginPriority
    var mPriority: Int = 4
    /**
     * Wait in milliseconds before the request is sent; zero or a negative value means no wait.
     */
    var identifyDelay: Long = 0

    class GeneralTask(var nasLoginInfoEntity: NasLoginInfoEntity, var url: String) : IdentifyTask() {
        /**
         * hashCode is not overridden here, so this is the identity hash taken when the task is
         * built. Results carry it as their payload so a caller can match a result to its task.
         */
        val id: Int = hashCode()
        suspend fun identifyNas(): ConnectionResult<Int> {
            try {
                if (identifyDelay > 0) {
                    delay(identifyDelay)
                }
                val taskModel = IdentifyTaskModel()
                val result = taskModel.identityConnection(url, nasLoginInfoEntity)
                return when (result) {
                    is ConnectionResult.Success -> {
                        ConnectionResult.Success(id)
                    }
                    is ConnectionResult.Fail -> {
                        // Besides a plain success, failures with codes 5301 or 5303 are also
                        // reported as Success(id). Any other failure is passed on with its own
                        // code and message.
                        if (result.errorCode == 5301 || result.errorCode == 5303) {
                            ConnectionResult.Success(id)
                        } else {
                            ConnectionResult.Fail(result.errorCode, result.errorMessage)
                        }
                    }
                }
            }catch (e: VelvezaConnectionException) {
                return ConnectionResult.Fail(e.mErrorCode, e.message)
            }
            catch (e: SSLHandshakeException) {
                // SSLHandshakeException is a subclass of Exception, so it must be caught before
                // the generic branch. Its failure message carries the task id rather than the
                // exception text.
                return ConnectionResult.Fail(9224, id.toString())
            } catch (e: Exception) {
                // Rethrowing lets coroutine cancellation, for example during delay, reach the
                // caller instead of becoming code 8888.
                if (e is CancellationException) throw e
                return ConnectionResult.Fail(8888, e.message)
            } catch (e: Error) {
                return ConnectionResult.Fail(8888, e.message)
            }
        }
    }

    class WebRelayTask(val context: Context, var nasLoginInfoEntity: NasLoginInfoEntity) : IdentifyTask() {
        val id: Int = hashCode()
        var url: String = String.format("http://%s:%s/", "127.0.0.1", nasLoginInfoEntity.port)
        var mP2PObject: P2PObject? = null

        suspend fun identifyNas(): ConnectionResult<Int> {
            try {
                if (identifyDelay > 0) {
                    delay(identifyDelay)
                }
                // If mP2PObject was never set or has no relay URL, the task fails with 9215 before
                // any network call and leaves url unchanged.
                val webRelayUrl = mP2PObject?.webRelayUrl
                    ?: return ConnectionResult.Fail(9215, "Web relay url not found")
                // Stored in url so RtcTask can take it over after a successful fallback.
                url = webRelayUrl
                val taskModel = IdentifyTaskModel()
                val result = taskModel.identityConnection(url, nasLoginInfoEntity)
                return when (result) {
                    is ConnectionResult.Success -> {
                        ConnectionResult.Success(id)
                    }
                    is ConnectionResult.Fail -> {
                        if (result.errorCode == 5301 || result.errorCode == 5303) {
                            ConnectionResult.Success(id)
                        } else {
                            ConnectionResult.Fail(result.errorCode, result.errorMessage)
                        }
                    }
                }
            }catch (e: VelvezaConnectionException) {
                return ConnectionResult.Fail(e.mErrorCode, e.message)
            }
            catch (e: SSLHandshakeException) {
                return ConnectionResult.Fail(9224, id.toString())
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                return ConnectionResult.Fail(8888, e.message)
            } catch (e: Error) {
                return ConnectionResult.Fail(8888, e.message)
            }
        }
    }

    class EzRelayServerTask(var nasLoginInfoEntity: NasLoginInfoEntity) : IdentifyTask() {
        val id: Int = hashCode()
        /**
         * Filled by getConnectionInfo. It stays null if the lookup fails or returns no data.
         */
        var mP2PObject: P2PObject? = null

        suspend fun getConnectionInfo(): ConnectionResult<Int> {
            try {
                val taskModel = TunnelTaskModel()
                val result = taskModel.connectToEzConnectServer(this.nasLoginInfoEntity.cloudId)
                when (result) {
                    is ConnectionResult.Success -> {
                        // A null payload ends in code 9001 below. A payload of another type throws
                        // ClassCastException, which the generic catch turns into 8888.
                        mP2PObject = result.data as P2PObject?
                        val p2pObject = mP2PObject ?: return ConnectionResult.Fail(9001, "no p2p object")
                        // Writes directly into the entity passed to the constructor, so the caller
                        // sees these fields change. If infos is null the task still succeeds and
                        // the entity is left as it was.
                        p2pObject.infos?.let { info ->
                            val httpsPort = if (info.adm_https == 0) ""
                            else info.adm_https.toString()
                            val httpPort = if (info.adm_http == 0) ""
                            else info.adm_http.toString()
                            nasLoginInfoEntity.p2pSid = info.p2p_sid
                            nasLoginInfoEntity.portHttp = httpPort
                            nasLoginInfoEntity.portHttps = httpsPort
                            nasLoginInfoEntity.wanIp = info.wan_ip

                            // Only the first LAN entry is used; it is saved as a one-element array
                            // converted by ParsingTool. An empty or null list leaves ipArray
                            // untouched.
                            info.lan_ip?.let { lanIpArray ->
                                if (lanIpArray.isNotEmpty()) {
                                    lanIpArray.first()?.ip?.let { lanIp ->
                                        nasLoginInfoEntity.ipArray =
                                            ParsingTool.convertArrayToString(arrayOf(lanIp))
                                    }
                                }
                            }

                            // A missing message or passport is stored as an empty string, not
                            // null.
                            info.identify?.let { identify ->
                                val identifyMessage = identify.message ?: ""
                                val identifyPassport = identify.passport ?: ""
                                nasLoginInfoEntity.identifyMessage = identifyMessage
                                nasLoginInfoEntity.identifyPassport = identifyPassport
                            }
                        }
                        return ConnectionResult.Success(id)
                    }
                    is ConnectionResult.Fail -> {
                        // A lookup failure is returned unchanged, and mP2PObject keeps whatever
                        // value it had before.
                        return result
                    }
                }
            } catch (e: VelvezaConnectionException) {
                return ConnectionResult.Fail(e.mErrorCode, e.message)
            } catch (e: SSLHandshakeException) {
                return ConnectionResult.Fail(9224, id.toString())
            } catch (e: Exception) {
                return ConnectionResult.Fail(8888, e.message)
            } catch (e: Error) {
                return ConnectionResult.Fail(8888, e.message)
            }
        }

    }

    /**
     * Runs the same lookup and entity updates as EzRelayServerTask step by step; only the class
     * differs.
     */
    class EzRtcServerTask(var nasLoginInfoEntity: NasLoginInfoEntity) : IdentifyTask() {

        val id: Int = hashCode()
        var mP2PObject: P2PObject? = null

        suspend fun getConnectionInfo(): ConnectionResult<Int> {
            try {
                val taskModel = TunnelTaskModel()
                val result = taskModel.connectToEzConnectServer(this.nasLoginInfoEntity.cloudId)
                when (result) {
                    is ConnectionResult.Success -> {
                        mP2PObject = result.data as P2PObject?
                        val p2pObject = mP2PObject ?: return ConnectionResult.Fail(9001, "no p2p object")
                        p2pObject.infos?.let { info ->
                            val httpsPort = if (info.adm_https == 0) ""
                            else info.adm_https.toString()
                            val httpPort = if (info.adm_http == 0) ""
                            else info.adm_http.toString()
                            nasLoginInfoEntity.p2pSid = info.p2p_sid
                            nasLoginInfoEntity.portHttp = httpPort
                            nasLoginInfoEntity.portHttps = httpsPort
                            nasLoginInfoEntity.wanIp = info.wan_ip
                            info.lan_ip?.let { lanIpArray ->
                                if (lanIpArray.isNotEmpty()) {
                                    lanIpArray.first()?.ip?.let { lanIp ->
                                        nasLoginInfoEntity.ipArray =
                                            ParsingTool.convertArrayToString(arrayOf(lanIp))
                                    }
                                }
                            }

                            info.identify?.let { identify ->
                                val identifyMessage = identify.message ?: ""
                                val identifyPassport = identify.passport ?: ""
                                nasLoginInfoEntity.identifyMessage = identifyMessage
                                nasLoginInfoEntity.identifyPassport = identifyPassport
                            }
                        }
                        return ConnectionResult.Success(id)
                    }
                    is ConnectionResult.Fail -> {
                        return result
                    }
                }
            } catch (e: VelvezaConnectionException) {
                return ConnectionResult.Fail(e.mErrorCode, e.message)
            } catch (e: SSLHandshakeException) {
                return ConnectionResult.Fail(9224, id.toString())
            } catch (e: Exception) {
                return ConnectionResult.Fail(8888, e.message)
            } catch (e: Error) {
                return ConnectionResult.Fail(8888, e.message)
            }
        }
    }

    /**
     * The RTC connection is tried first, with a web relay check as fallback. After success,
     * initProxyServer starts a local proxy whose address goes into url.
     */
    class RtcTask(val context: Context, var nasLoginInfoEntity: NasLoginInfoEntity): IdentifyTask() {
        var url: String = String.format("http://%s:%s/", "127.0.0.1", nasLoginInfoEntity.port)
        val id: Int = hashCode()
        val model = RtcTaskModel(context)
        var mP2PObject: P2PObject? = null

        /**
         * Built once on first read, by makeConnection or initProxyServer. mP2PObject must
         * therefore be set before either call, because later changes to it are ignored.
         */
        val data: ConnectionData by lazy {
            // Missing values fall back to empty strings or built-in signaling and STUN defaults.
            // The peer id is the string hash of "<p2p_sid>_<id>"; without a P2P session that text
            // starts with "null".
            ConnectionData(
                cloudId = nasLoginInfoEntity.cloudId ?: "",
                p2pSid = mP2PObject?.infos?.p2p_sid ?: "",
                deviceId = UtilMobileDeviceInfo.getAndroidID(context),
                rtcPeerId = "${mP2PObject?.infos?.p2p_sid}_$id".hashCode().toString(),
                signalingUrl = mP2PObject?.velvezaRtcInfos?.signalingUrl ?: "wss://signal.relay.example/device/",
                stunUrls = mP2PObject?.velvezaRtcInfos?.stunUrls ?: listOf("stun:stun.l.google.com:19302"),
                turnServerList = mP2PObject?.velvezaRtcInfos?.turnServerList
            )
        }

        suspend fun makeConnection(): ConnectionResult<Int> {
            if (identifyDelay > 0) {
                delay(identifyDelay)
            }

            // A successful RTC result is returned as the model produced it. Any RTC failure starts
            // the web relay fallback.
            return when (val result = model.makeConnection(id, data)) {
                is ConnectionResult.Success -> result
                is ConnectionResult.Fail -> {
                    // Try WebRelayTask
                    val webRelayTask = WebRelayTask(context, nasLoginInfoEntity)
                    // The fallback reuses this task's P2PObject and entity, so it needs the relay
                    // URL from the same lookup.
                    webRelayTask.mP2PObject = mP2PObject
                    // The fallback always runs at priority 4, whatever this task was set to.
                    webRelayTask.mPriority = 4
                    // Copying the delay makes the fallback wait identifyDelay again, after this
                    // task has already waited once.
                    webRelayTask.identifyDelay = identifyDelay
                    when (val webRelayResult = webRelayTask.identifyNas()) {
                        is ConnectionResult.Success -> {
                            // On fallback success this task takes over the relay URL and priority,
                            // so callers read them from the RtcTask.
                            url = webRelayTask.url
                            mPriority = webRelayTask.mPriority
                            return ConnectionResult.Success(id)
                        }
                        is ConnectionResult.Fail -> {
                            // Only the web relay failure is returned; the earlier RTC failure code
                            // is lost.
                            webRelayResult
                        }
                    }
                }
            }
        }

        fun initProxyServer(): VelvezaProxyServer {
            val velvezaProxyServer = VelvezaProxyServer()
            // True only when mP2PObject exists and reports adm_https as 0. A null P2PObject
            // compares null with 0, which gives false, so HTTPS is chosen.
            val isHttpOnly = mP2PObject?.infos?.adm_https == 0
            val enableHttps = !isHttpOnly
            // Ports come from the entity, which getConnectionInfo fills, so that lookup must run
            // before this method.
            val port = if (!isHttpOnly) nasLoginInfoEntity.portHttps.toString() else nasLoginInfoEntity.portHttp.toString()
            // Reading data here builds the lazy ConnectionData if makeConnection has not done so
            // yet.
            velvezaProxyServer.setRtcPeerId(data.rtcPeerId)
            velvezaProxyServer.bindSocketPort(port)
            // If the proxy returns no server URL, the previous url, either the localhost or the
            // relay address, is kept.
            url = velvezaProxyServer.getServerUrl(enableHttps, port) ?: url
            return velvezaProxyServer
        }
    }
}
