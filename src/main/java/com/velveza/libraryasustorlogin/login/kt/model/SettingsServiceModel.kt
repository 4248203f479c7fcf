/*
 * Fetches NAS settings with a session id and reports each outcome as a ConnectionResult, either to
 * a callback or, in the private helpers, as a return value. Each public method calls one
 * SettingsService endpoint and hands the response to ResponseParserTool.parse with a lambda that
 * reads or Gson-maps the JSON. A thrown VelvezaConnectionException becomes a Fail with its own
 * code, and other throwables become Fail 8888. The network-interface path has two stages: a
 * "General" request lists the interfaces, then one "Ethernet" request is sent per interface, and
 * the IPv6 addresses of successful interfaces are joined into strings on a new NasLoginInfoEntity.
 */
package com.velveza.libraryasustorlogin.login.kt.model

import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.libraryasustorlogin.cgi.SettingsService
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.GeneralSettingData
import com.velveza.libraryasustorlogin.login.kt.data.NetworkGeneralData
import com.velveza.libraryasustorlogin.login.kt.data.NetworkInterfaceData
import com.velveza.libraryasustorlogin.login.kt.data.WowData
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class SettingsServiceModel(val service: SettingsService) {
    /**
     * One Gson instance, created on first use and reused by every mapping call in this object.
     */
    private val mGson: Gson by lazy { Gson() }
    /**
     * Delimiter placed between per-interface addresses when several interfaces report IPv6, e.g.
     * "fe80::1__,__fe80::2".
     */
    private val strSeparator = "__,__"

    /**
     * Reads the DDNS hostname and invokes the callback once, after the request and parsing, with
     * either the parsed value or a Fail.
     */
    suspend fun getDdns(loginInfoEntity: NasLoginInfoEntity, function: (ConnectionResult<String>) -> Unit) {
        val result = try {
            val response = service.getDdns(sid = loginInfoEntity.sid)
            // optBoolean yields false when "success" is missing, so both a false and an absent
            // flag throw code 9000 inside the parse lambda.
            ResponseParserTool.parse(response) { json ->
                if (!json.optBoolean("success")) throw VelvezaConnectionException(9000, null)

                // The "" default means a successful response without "hostname" still yields a
                // value, an empty string.
                return@parse json.optString("hostname", "")
            }
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            // Anything other than VelvezaConnectionException, including Error, is reported as 8888
            // instead of propagating.
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }

        function(result)
    }

    /**
     * Same flow as getDdns, reading "cloud_id", which falls back to "" when the key is absent.
     */
    suspend fun getCloudId(loginInfoEntity: NasLoginInfoEntity, function :(ConnectionResult<String>) -> Unit) {
        val result = try {
            val response = service.getCloudId(sid = loginInfoEntity.sid)
            ResponseParserTool.parse(response) { json ->
                if (!json.optBoolean("success")) throw VelvezaConnectionException(9000, null)

                return@parse json.optString("cloud_id", "")
            }
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }

        function(result)
    }

    /**
     * Same flow as getDdns, reading "ip", which falls back to "" when the key is absent.
     */
    suspend fun getWanIp(loginInfoEntity: NasLoginInfoEntity, function :(ConnectionResult<String>) -> Unit) {
        val result = try {
            val response = service.getWanIp(sid = loginInfoEntity.sid)
            ResponseParserTool.parse(response) { json ->
                if (!json.optBoolean("success")) throw VelvezaConnectionException(9000, null)

                return@parse json.optString("ip", "")
            }
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }

        function(result)
    }

    /**
     * Unlike the string getters, this makes no "success" check; the whole JSON object is mapped to
     * GeneralSettingData, and fields Gson cannot find are left unset.
     */
    suspend fun getGeneral(loginInfoEntity: NasLoginInfoEntity, function :(ConnectionResult<GeneralSettingData>) -> Unit) {
        val result = try {
            val response = service.getGeneral(sid = loginInfoEntity.sid)
            ResponseParserTool.parse(response) { json ->
                return@parse mGson.fromJson(json.toString(), GeneralSettingData::class.java)
            }
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }

        function(result)
    }

    /**
     * Maps the full JSON to WowData the same way as getGeneral, also without a success check.
     */
    suspend fun getWow(loginInfoEntity: NasLoginInfoEntity, function :(ConnectionResult<WowData>) -> Unit) {
        val result = try {
            val response = service.getWow(sid = loginInfoEntity.sid)
            ResponseParserTool.parse(response) { json ->
                return@parse mGson.fromJson(json.toString(), WowData::class.java)
            }
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }

        function(result)
    }

    /**
     * Turns the per-interface list into IPv6 summary strings; a Fail from the private overload
     * reaches the callback unchanged.
     */
    suspend fun getNetworkInterface(loginInfoEntity: NasLoginInfoEntity, function :(ConnectionResult<NasLoginInfoEntity>) -> Unit) {
        when (val result = getNetworkInterface(loginInfoEntity)) {
            is ConnectionResult.Success -> {
                var localIPv6: String? = ""
                var globalIPv6: String? = ""
                // Interfaces whose success flag is false are skipped and add nothing to either
                // string.
                result.data.forEach { networkInterfaceData ->
                    if (networkInterfaceData.success) {
                        val strIPv6 = networkInterfaceData.realIPv6Addrs ?: ""
                        // realIPv6Addrs is a comma-separated list; a single address becomes a
                        // one-element array and an empty value becomes an empty array.
                        val ary =
                            when {
                                strIPv6.contains(",") -> strIPv6.split(",").toTypedArray()
                                strIPv6.isEmpty() -> arrayOf()
                                else -> arrayOf(strIPv6)
                            }

                        // The first contributing interface sets the value, and later ones are
                        // appended after strSeparator. Example: "fe80::1/64,2001:db8::5/64" then
                        // "fe80::2/64,2001:db8::6/64" give local "fe80::1__,__fe80::2" and global
                        // "2001:db8::5__,__2001:db8::6".
                        localIPv6 = if (localIPv6 == "") parseLocalIPv6(ary)
                        else String.format("%s%s%s", localIPv6, strSeparator, parseLocalIPv6(ary))
                        globalIPv6 = if (globalIPv6 == "") parseGlobalIPv6(ary)
                        else String.format("%s%s%s", globalIPv6, strSeparator, parseGlobalIPv6(ary))
                    }
                }

                // A new entity is returned instead of changing the input; only these four fields
                // are set here.
                val nasLoginInfoEntity = NasLoginInfoEntity().apply {
                    hostId = loginInfoEntity.hostId
                    account = loginInfoEntity.account
                    ipv6LocalArray = localIPv6
                    ipv6GlobalArray = globalIPv6
                }

                function(ConnectionResult.Success(nasLoginInfoEntity))
            }
            is ConnectionResult.Fail -> {
                function(result)
            }
        }
    }

    /**
     * Wraps both stages, so an exception from the General call or any Ethernet call becomes a
     * single Fail for the whole list.
     */
    private suspend fun getNetworkInterface(loginInfoEntity: NasLoginInfoEntity): ConnectionResult<List<NetworkInterfaceData>> {
        return try {
            requestNetworkInterface(loginInfoEntity)
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    private suspend fun requestNetworkInterface(
        loginInfoEntity: NasLoginInfoEntity
    ): ConnectionResult<List<NetworkInterfaceData>> {
        // The returns inside the branches exit the function directly; a result that is neither
        // Success nor Fail falls to else and becomes 9000 with an empty message.
        return when (val result = requestGeneralInfo(loginInfoEntity)) {
            is ConnectionResult.Success -> {
                val list = mutableListOf<NetworkInterfaceData>()
                // Requests are sent one after another in ifList order, and the list keeps that
                // order.
                result.data.ifList.forEach { interfaceData ->
                    val params = hashMapOf(
                        Pair("act", "get"),
                        Pair("sid", loginInfoEntity.sid),
                        Pair("tab", "Ethernet"),
                        Pair("SectName", interfaceData.name)
                    )

                    // Key order in the body follows HashMap iteration, so it is not guaranteed to
                    // match the order written above.
                    val postBody = buildPostBody(params)
                    val requestBody = postBody.toRequestBody("text/plain".toMediaType())
                    val nicResponse = service.request(requestBody) // use network interface api.
                    // The value that parse returns is discarded; an interface is recorded only
                    // when the lambda runs and adds it.
                    ResponseParserTool.parse(nicResponse) { json ->
                        val data = mGson.fromJson(json.toString(), NetworkInterfaceData::class.java)
                        list.add(data)
                        return@parse data
                    }
                }

                return ConnectionResult.Success(list)
            }
            is ConnectionResult.Fail -> {
                return result
            }
            else -> {
                ConnectionResult.Fail(9000, "")
            }
        }
    }

    /**
     * Posts the "General" request, whose ifList supplies the names sent as SectName in the
     * per-interface requests; exceptions are not caught here and reach the caller's try.
     */
    private suspend fun requestGeneralInfo(loginInfoEntity: NasLoginInfoEntity): ConnectionResult<NetworkGeneralData> {
        val params = hashMapOf(
            Pair("act", "get"),
            Pair("sid", loginInfoEntity.sid),
            Pair("tab", "General")
        )

        val postBody = buildPostBody(params)
        val requestBody = postBody.toRequestBody("text/plain".toMediaType())
        val response = service.request(requestBody) // use network interface api.
        return ResponseParserTool.parse(response) { json ->
            return@parse mGson.fromJson(json.toString(), NetworkGeneralData::class.java)
        }
    }

    /**
     * Joins entries as key=value pairs separated by "&", with no URL encoding; e.g. act=get and
     * tab=General give "act=get&tab=General", in the map's iteration order.
     */
    private fun<K, V> buildPostBody(params: Map<K, V>) = StringBuilder() .apply {
        params.entries.forEach {
            val subPair = String.format("%s=%s", it.key, it.value)
            when {
                // An empty builder means no pair has been written yet, so the first pair goes in
                // without a leading "&".
                toString().isEmpty() -> append(subPair)
                else -> append("&").append(subPair)
            }
        }
    }.toString()

    /**
     * Picks the first address starting with fe80, compared case-insensitively, and returns null
     * when none does.
     */
    private fun parseLocalIPv6(aryIpv6: Array<String>) = aryIpv6.firstOrNull {
        it.lowercase().startsWith("fe80")    // IPv6 link-local.
    }?.run {
        // Drops the prefix length after the last slash and keeps the original case, so
        // "FE80::1/64" becomes "FE80::1".
        if (contains("/")) substring(0, lastIndexOf("/"))
        else this
    }

    /**
     * Takes the first non-empty entry that does not start with fe80; any other prefix qualifies,
     * and null is returned when nothing matches.
     */
    private fun parseGlobalIPv6(aryIpv6: Array<String>) = aryIpv6.firstOrNull {
        it.isNotEmpty() && !it.lowercase().startsWith("fe80")
    }?.run {
        if (contains("/")) substring(0, lastIndexOf("/"))
        else this
    }
}
