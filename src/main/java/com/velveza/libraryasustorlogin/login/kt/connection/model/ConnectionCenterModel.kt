/*
 * Turns one saved NAS login record into connection attempts: a LoginTask that carries the login
 * form fields, and a list of IdentifyTask candidates, each tagged with a priority tier. buildTasks
 * always gathers tier 1 LAN addresses and, unless disabled, tasks derived from the typed host. It
 * then adds WAN, global IPv6 and DDNS addresses (tier 2) and the two server-mediated tasks (tiers
 * 3 and 4), either up to the requested tier or only that tier. Every direct URL comes from
 * urlParser, and each task's identifyDelay comes from ExtraConfigData, falling back to 0.
 */
package com.velveza.libraryasustorlogin.login.kt.connection.model

import android.content.Context

import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.bean.P2PObject
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.connection.ConnectionDefine
import com.velveza.libraryasustorlogin.login.kt.connection.IdentifyTask
import com.velveza.libraryasustorlogin.login.kt.connection.LoginTask
import com.velveza.libraryasustorlogin.login.kt.data.ExtraConfigData
import com.velveza.libraryasustorlogin.utilities.ParsingTool
import com.velveza.libraryasustorlogin.utilities.UtilTool

import java.util.Locale

import kotlinx.coroutines.coroutineScope

/**
 * Every builder reads from the nasLoginInfoEntity passed in here. Most builders hand each task a
 * clone of it, so that per-task fields such as ipUrl or cloudId are set on the clone and not on
 * this field.
 */
class ConnectionCenterModel(
        val context: Context,
        private val nasLoginInfoEntity: NasLoginInfoEntity) {
    private val mTag = "ConnectionCenterModel"

    /**
     * Sets isUsePassport on the clone from the passport field alone. getLoginValueMap applies the
     * same null-or-empty test on its own to decide between sending a password and sending a
     * passport.
     */
    fun buildLoginTask(url: String): LoginTask {
        val loginEntity = nasLoginInfoEntity.clone()
        loginEntity.isUsePassport = (loginEntity.passport != null && loginEntity.passport!!.isNotEmpty())
        val valueMap = getLoginValueMap()
        return LoginTask(context, loginEntity, valueMap, url)
    }

    /**
     * Builds a tier 3 task from an existing P2PObject, delayed by tunnelDelay. Unlike
     * buildP3Tasks, this goes through RtcTask with the context.
     */
    fun buildRtcTask(p2pObject: P2PObject,
                     extraConfig: ExtraConfigData? = null): IdentifyTask {
        val entity = nasLoginInfoEntity.clone()
        val rtcTask = IdentifyTask.RtcTask(context, entity)
        rtcTask.mP2PObject = p2pObject
        rtcTask.mPriority = 3
        rtcTask.identifyDelay = extraConfig?.tunnelDelay ?: 0
        return rtcTask
    }

    /**
     * Builds the tier 4 counterpart of buildRtcTask, delayed by relayDelay instead of tunnelDelay.
     */
    fun buildWebRelayTask(p2pObject: P2PObject,
                          extraConfig: ExtraConfigData? = null): IdentifyTask {
        val entity = nasLoginInfoEntity.clone()
        val rtcTask = IdentifyTask.WebRelayTask(context, entity)
        rtcTask.mP2PObject = p2pObject
        rtcTask.mPriority = 4
        rtcTask.identifyDelay = extraConfig?.relayDelay ?: 0
        return rtcTask
    }

    /**
     * Tier 1 tasks always come first, followed by user-host tasks. For example, with priority 3
     * and no fixedPriority, the list is P1, user, P2, P3. With fixedPriority and priority 3, it is
     * P1, user, P3.
     */
    suspend fun buildTasks(
            @ConnectionDefine.Companion.LoginPriority priority: Int,
            extraConfig: ExtraConfigData? = null): ArrayList<IdentifyTask> {
        val taskArray = ArrayList<IdentifyTask>()
        val p1IdentifyTask = buildP1Tasks(extraConfig)
        taskArray.addAll(p1IdentifyTask)

        // A null extraConfig counts as user tasks enabled.
        if (extraConfig == null || !extraConfig.disableUserTask) {
            val userTask = buildUserTask(priority, extraConfig)
            taskArray.addAll(userTask)
        }

        // Determine whether add each task only by the priority.
        if (extraConfig != null && extraConfig.fixedPriority) {
            // Priority 1 matches no branch here, so only the tier 1 and user tasks are returned.
            when (priority) {
                2 -> {
                    taskArray.addAll(buildP2Tasks(extraConfig))
                }
                3 -> {
                    taskArray.addAll(buildP3Tasks())
                }
                4 -> {
                    taskArray.addAll(buildP4Tasks())
                }
            }
        } else {
            if (priority >= 2) {
                taskArray.addAll(buildP2Tasks(extraConfig))
            }
            if (priority >= 3) {
                taskArray.addAll(buildP3Tasks())
            }
            if (priority >= 4) {
                taskArray.addAll(buildP4Tasks())
            }
        }

        return taskArray
    }

    /**
     * IPv4 addresses come from the in-memory entity. Local IPv6 addresses are read from the
     * database record for the same hostId and account.
     */
    private suspend fun buildP1Tasks(extraConfigData: ExtraConfigData?): ArrayList<IdentifyTask> {
        val taskArray = ArrayList<IdentifyTask>()
        try {
            // LAN IP (ipv4, ipv6)
            val httpHeader = if (nasLoginInfoEntity.isUseHttps) "https://" else "http://"
            val workEntity = nasLoginInfoEntity.clone()
            // Derived from the working clone, so every tier 1 URL shares one port, chosen by the
            // HTTPS flag.
            val port = getPort(workEntity)
            // IPv4 task list
            val ipArray = workEntity.ipArray
            if (ipArray != null) {
                val localIpv4Array = ParsingTool.convertStringToArray(ipArray)
                for (item in localIpv4Array) {
                    if (item != "0.0.0.0") {
                        val url = urlParser(httpHeader, item, port)
                        // Each address gets its own clone with ipUrl set to that address's URL.
                        val taskEntity = workEntity.clone().apply { ipUrl = url }
                        val task = IdentifyTask.GeneralTask(taskEntity, url)
                        task.mPriority = 1
                        task.identifyDelay = extraConfigData?.ipv4Delay ?: 0
                        taskArray.add(task)
                    }
                }
            }
            // IPv6 task list
            val loginInfoEntity = getNasLoginInfoEntity()
            // A missing database record leaves this null, so the IPv6 part is skipped and only the
            // IPv4 tasks are returned.
            val ipv6LocalArray = loginInfoEntity?.ipv6LocalArray
            if (ipv6LocalArray != null) {
                val localIpv6Array = ParsingTool.convertStringToArray(ipv6LocalArray)
                if (localIpv6Array != null) {
                    for (item in localIpv6Array) {
                        // The stored list can hold the literal text "null" as an entry, and such
                        // entries are skipped.
                        if (item != "null") {
                            val url = urlParser(httpHeader, item, port)
                            val taskEntity = workEntity.clone().apply { ipUrl = url }
                            val task = IdentifyTask.GeneralTask(taskEntity, url)
                            task.mPriority = 1
                            task.identifyDelay = extraConfigData?.ipv6Delay ?: 0
                            taskArray.add(task)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogTool.e(mTag, e.message)
        }
        return taskArray
    }

    /**
     * Collects the routes tried from outside the LAN: the WAN IP, global IPv6 addresses from the
     * database, the configured DDNS host, and a host name built from cloudId. All of them are tier
     * 2.
     */
    private suspend fun buildP2Tasks(extraConfigData: ExtraConfigData?): ArrayList<IdentifyTask> {
        val taskArray = ArrayList<IdentifyTask>()

        try {
            // WAN IP
            val httpHeader = if (nasLoginInfoEntity.isUseHttps) "https://" else "http://"
            val port = getPort(nasLoginInfoEntity)
            val workEntity = nasLoginInfoEntity.clone()
            val wanIp = workEntity.wanIp
            if (wanIp != null && wanIp.isNotEmpty() && workEntity.wanIp != "0.0.0.0") {
                val url = urlParser(httpHeader, wanIp, port)
                val task = IdentifyTask.GeneralTask(workEntity, url)
                task.mPriority = 2
                task.identifyDelay = extraConfigData?.wanDelay ?: 0
                taskArray.add(task)
            }
            // IPv6 task list
            val loginInfoEntity = getNasLoginInfoEntity()
            val ipv6GlobalArray = loginInfoEntity?.ipv6GlobalArray
            if (ipv6GlobalArray != null) {
                val globalIpv6Array = ParsingTool.convertStringToArray(ipv6GlobalArray)
                if (globalIpv6Array != null) {
                    for (item in globalIpv6Array) {
                        if (item != "null") {
                            val url = urlParser(httpHeader, item, port)
                            // Each global IPv6 address gets a further clone of workEntity carrying
                            // its own ipUrl, and uses the IPv6 delay, not the WAN delay.
                            val taskEntity = workEntity.clone().apply { ipUrl = url }
                            val task = IdentifyTask.GeneralTask(taskEntity, url)
                            task.mPriority = 2
                            task.identifyDelay = extraConfigData?.ipv6Delay ?: 0
                            taskArray.add(task)
                        }
                    }
                }
            }
            // DDNS
            val entityForDdns = nasLoginInfoEntity.clone()
            val ddns = entityForDdns.ddns
            // The configured DDNS name is used as the host unchanged. Its task uses ddnsDelay,
            // like the cloudId-derived task below.
            if (ddns != null && ddns.isNotEmpty()) {
                val url = urlParser(httpHeader, ddns, port)
                val task = IdentifyTask.GeneralTask(entityForDdns, url)
                task.mPriority = 2
                task.identifyDelay = extraConfigData?.ddnsDelay ?: 0
                taskArray.add(task)
            }

            // myasustor DDNS
            if (nasLoginInfoEntity.cloudId != null && nasLoginInfoEntity.cloudId != "") {
                val entityForMyasustorDdns = nasLoginInfoEntity.clone()
                val ddnsUrl = urlParser(httpHeader, "${entityForMyasustorDdns.cloudId}.myasustor.com", port)
                entityForMyasustorDdns.ipUrl = ddnsUrl
                val task = IdentifyTask.GeneralTask(entityForMyasustorDdns, ddnsUrl)
                task.mPriority = 2
                task.identifyDelay = extraConfigData?.ddnsDelay ?: 0
                taskArray.add(task)
            }
        } catch (e: Exception) {
            LogTool.e(mTag, e.message)
        }

        return taskArray
    }

    /**
     * Tiers 3 and 4 each produce exactly one task, built from a fresh clone. These tasks get no
     * mPriority or identifyDelay set here.
     */
    private fun buildP3Tasks(): ArrayList<IdentifyTask> {
        val entity = nasLoginInfoEntity.clone()
        val task = IdentifyTask.EzRtcServerTask(entity)
        return arrayListOf(task)
    }

    private fun buildP4Tasks(): ArrayList<IdentifyTask> {
        val entity = nasLoginInfoEntity.clone()
        val task = IdentifyTask.EzRelayServerTask(entity)
        return arrayListOf(task)
    }

    /**
     * Decides what the host typed by the user stands for. A host found in the stored LAN lists
     * gets tier 1. An IP, the configured DDNS name or a suffixed name gets a direct tier 2 URL.
     * Any other text is tried both as a host and as a cloud ID.
     */
    private fun buildUserTask(@ConnectionDefine.Companion.LoginPriority priority: Int,
                              extraConfigData: ExtraConfigData?)
            : ArrayList<IdentifyTask> {
        val taskArray = ArrayList<IdentifyTask>()
        try {
            // This reads the raw port field, not getPort, so a login without it produces no user
            // tasks even though other tiers fall back to default ports.
            val port = nasLoginInfoEntity.port
            // User tasks are only built when the login has a port.
            if (port != null) {
                val httpHeader = if (nasLoginInfoEntity.isUseHttps) "https://" else "http://"
                // One clone is shared by every task built in this method, so the cloudId set below
                // is visible to all of them.
                val entity = nasLoginInfoEntity.clone()
                val workingString = entity.host

                // A host already known as a LAN IP gets a priority 1 task.
                if (workingString != null && workingString.isNotEmpty()) {
                    val isIpv6 = UtilTool.isIpv6(workingString)
                    val localIpv6 = nasLoginInfoEntity.ipv6LocalArray
                    val localIpv4 = nasLoginInfoEntity.ipArray

                    // The host must match both its address family and an entry in that family's
                    // stored LAN list. An IPv4 host that only appears in the IPv6 list falls
                    // through to the tier 2 branch.
                    if ((isIpv6 && localIpv6 != null && ParsingTool.convertStringToArray(localIpv6)?.contains(workingString) == true)

                            || (UtilTool.isIpv4(workingString) && localIpv4 != null && ParsingTool.convertStringToArray(localIpv4)?.contains(workingString) == true)) {
                        val url = urlParser(httpHeader, workingString, port)
                        val task = IdentifyTask.GeneralTask(entity, url)
                        task.mPriority = 1
                        task.identifyDelay = extraConfigData?.ipv4Delay ?: 0
                        taskArray.add(task)
                    } else {
                        // IPs, the DDNS and myasustor hosts only get a direct task.
                        if (UtilTool.isIpv6(workingString)
                                || UtilTool.isIpv4(workingString)
                                || nasLoginInfoEntity.ddns == workingString
                                || workingString.lowercase(Locale.ROOT).endsWith(".myasustor.com")) {
                            // Below priority 2, a non-LAN host produces no tasks at all.
                            if (priority >= 2) {
                                val url = urlParser(httpHeader, workingString, port)
                                val task = IdentifyTask.GeneralTask(entity, url)
                                task.mPriority = 2
                                task.identifyDelay = extraConfigData?.ddnsDelay ?: 0
                                taskArray.add(task)
                            }
                        } else {
                            if (priority >= 2) {
                                // The rule that we have to build up DDNS url and myasustor DDNS url.
                                val url = urlParser(httpHeader, workingString, port)
                                val task = IdentifyTask.GeneralTask(entity, url)
                                task.mPriority = 2
                                task.identifyDelay = extraConfigData?.ddnsDelay ?: 0
                                taskArray.add(task)

                                // This appends the same domain suffix that buildP2Tasks uses for
                                // cloudId.
                                val myasustorDdnsUrlString = String.format("%s%s", workingString, ".myasustor.com")
                                val myasustorDdnsUrl = urlParser(httpHeader, myasustorDdnsUrlString, port)
                                val task2 = IdentifyTask.GeneralTask(entity, myasustorDdnsUrl)
                                task2.mPriority = 2
                                task2.identifyDelay = extraConfigData?.ddnsDelay ?: 0
                                taskArray.add(task2)
                            }
                            // Otherwise the host is treated as a cloud ID.
                            if (priority >= 3) {
                                // Assigning the same value again for tier 4 is harmless, because
                                // both tasks hold this same entity.
                                entity.cloudId = workingString
                                val task = IdentifyTask.EzRtcServerTask(entity)
                                task.mPriority = 3
                                taskArray.add(task)
                            }
                            if (priority >= 4) {
                                entity.cloudId = workingString
                                val task = IdentifyTask.EzRelayServerTask(entity)
                                task.mPriority = 4
                                taskArray.add(task)
                            }
                        }
                    }
                }

            }
        } catch (e: Exception) {
            LogTool.e(mTag, e.message)
        }

        return taskArray
    }

    /**
     * Produces the form fields for LoginTask. The account is lowercased with the root locale, so
     * the form value and the credential lookup key do not depend on the device language.
     */
    private fun getLoginValueMap(): Map<String, String> {
        val account = nasLoginInfoEntity.account.lowercase(Locale.ROOT)
        // Build the value map.
        val valueMap: MutableMap<String, String> = HashMap()
        valueMap["act"] = "login"
        valueMap["account"] = account
        valueMap["stay"] = "yes"
        // Check login by passport or not
        if (nasLoginInfoEntity.passport == null
                || nasLoginInfoEntity.passport.equals("", ignoreCase = true)) {
            // If we cannot load password from saving, we will load it from memory.
            var password: String = PasswordManager.getInstance(context).fetchCredential(
                    nasLoginInfoEntity.hostId, account)
            // An empty stored credential falls back to the in-memory password, and then to an
            // empty string when that is null.
            if (password.isEmpty()) {
                password = nasLoginInfoEntity.password ?: ""
            }
            valueMap["password"] = password
            // Password logins send two-step-auth "true" and passport logins send "false". The flag
            // follows from which branch ran.
            valueMap["two-step-auth"] = "true"
        } else {
            valueMap["passport"] = nasLoginInfoEntity.passport ?: ""
            valueMap["two-step-auth"] = "false"
        }
        val verifyCodeString = nasLoginInfoEntity.verifyCode
        // verifycode is included only when it is non-empty, so a null or blank code adds no field.
        if (verifyCodeString != null && verifyCodeString != "") {
            valueMap["verifycode"] = verifyCodeString
        }
        return valueMap
    }

    private fun urlParser(httpType: String, host: String, port: String): String {
        val ipFormatHost: String = if (UtilTool.isIpv6(host)) {
            "[$host]"
        } else {
            host
        }
        return "$httpType$ipFormatHost:$port/"
    }

    /**
     * With HTTPS, the result is a non-empty portHttps, else port, else "8001". Without HTTPS, a
     * null portHttp gives "8000" directly, while an empty one falls back to port and then to
     * "8000".
     */
    private fun getPort(nasLoginInfoEntity: NasLoginInfoEntity): String {
        return if (nasLoginInfoEntity.isUseHttps) {
            val portHttps = nasLoginInfoEntity.portHttps
            if (portHttps != null && portHttps != "") {
                portHttps
            } else {
                val port = nasLoginInfoEntity.port
                (port ?: "8001")
            }
        } else {
            val portHttp = nasLoginInfoEntity.portHttp
            if (portHttp != "") {
                portHttp ?: "8000"
            } else {
                val port = nasLoginInfoEntity.port
                (port ?: "8000")
            }
        }
    }

    /**
     * Looks up the stored record by hostId and account. The result can be null, and callers then
     * skip the IPv6 lists.
     */
    private suspend fun getNasLoginInfoEntity(): NasLoginInfoEntity? {
        return coroutineScope {
            val nasLoginInfoDao = LoginDatabaseKt.getInstance(context).nasLoginInfoDao
            nasLoginInfoDao.getNasLoginInfo(nasLoginInfoEntity.hostId, nasLoginInfoEntity.account)
        }
    }
}
