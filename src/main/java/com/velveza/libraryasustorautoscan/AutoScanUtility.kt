/*
 * Turns discovered network services into AutoScanInfo records. resolveService registers a
 * ServiceInfoResolveCallback through caller-supplied register and unregister functions, waits up
 * to three seconds for an update, and hands the resolved NsdServiceInfo to onResolved.
 * convertToAutoScanInfo then reads the TXT attributes through parseAttributes and picks one host
 * address. The timeout works only when the calling thread has a Looper.
 */
package com.velveza.libraryasustorautoscan

import android.net.nsd.NsdServiceInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.velveza.libraryasustorautoscan.data.AutoScanInfo
import com.velveza.libraryasustorautoscan.log.LogTool
import com.velveza.libraryasustorlogin.utilities.UtilTool
import com.velveza.libraryasustorautoscan.utilities.ServiceInfoResolveCallback
import java.nio.charset.StandardCharsets

internal object AutoScanUtility {

    /**
     * An update cancels the timeout, unregisters the callback and reports the result. If a Looper
     * exists and no update arrives in time, the timeout unregisters the callback without ever
     * calling onResolved.
     */
    fun resolveService(
        register: (ServiceInfoResolveCallback) -> Unit,
        unregister: (ServiceInfoResolveCallback) -> Unit,
        onResolved: (NsdServiceInfo) -> Unit
    ) {
        val looper = Looper.myLooper()
        // Without a Looper on the current thread the handler is null, so no timeout is posted and
        // the callback stays registered until an update arrives.
        val handler = if (looper != null) {
            Handler(looper)
        } else {
            null
        }

        val callback = object : ServiceInfoResolveCallback() {
            override fun onServiceUpdated(serviceInfo: NsdServiceInfo) {
                super.onServiceUpdated(serviceInfo)
                // Passing null clears every pending message on this local handler, which here is
                // only the timeout task, so that task cannot unregister a second time later.
                handler?.removeCallbacksAndMessages(null)
                // Unregistering before onResolved stops further updates for the same service from
                // reaching this callback.
                unregister(this)
                onResolved(serviceInfo)
            }
        }

        // After 3000 ms the task only logs and unregisters, so the caller gets no signal that
        // resolution failed.
        handler?.postDelayed(
            {
                LogTool.d(AutoScanUtility::class.simpleName, "Service resolve timeout")
                unregister(callback)
            },
            3000
        )

        register(callback)
    }

    /**
     * Returns null for a null input or when any step throws, so a caller cannot tell a missing
     * service from a failure.
     */
    fun convertToAutoScanInfo(serviceInfo: NsdServiceInfo?): AutoScanInfo? {
        if (serviceInfo == null) {
            return null
        }

        try {
            val httpsStr = parseAttributes(serviceInfo, "httpsenabled")
            val httpStr = parseAttributes(serviceInfo, "httpenabled")
            val wolStr = parseAttributes(serviceInfo, "wol")
            val versionStr = parseAttributes(serviceInfo, "version")
            val httpsPortStr = parseAttributes(serviceInfo, "httpsport")
            val httpPortStr = parseAttributes(serviceInfo, "httpport")
            val hostIdStr = parseAttributes(serviceInfo, "hostid")
            val serialStr = parseAttributes(serviceInfo, "serialnumber")
            val netifStr = parseAttributes(serviceInfo, "netif")
            val modelStr = parseAttributes(serviceInfo, "model")

            val info = AutoScanInfo()

            // 取得 host address：Android 14 以上優先取可用 IPv4，找不到再 fallback 到非 link-local 位址，最後才取第一個位址；較舊版本直接使用 host。
            val hostAddress = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val addresses = serviceInfo.hostAddresses
                val ipv4Address = addresses.firstOrNull { address ->
                    UtilTool.isIpv4(address.hostAddress)
                }?.hostAddress ?: ""

                if (ipv4Address == "") {
                    addresses.firstOrNull { address ->
                        !address.isLinkLocalAddress
                    }?.hostAddress ?: ""
                } else {
                    ipv4Address
                }.let { fallback ->
                    if (fallback == "") {
                        // With no IPv4 entry, a list of link-local addresses followed by a global
                        // IPv6 address yields the global one. A list of only link-local addresses
                        // falls through to its first entry, and an empty list gives an empty host.
                        if (addresses.isNotEmpty()) {
                            addresses.first().hostAddress ?: ""
                        } else {
                            ""
                        }
                    } else {
                        fallback
                    }
                }
            } else {
                serviceInfo.host.hostAddress ?: ""
            }

            info.host = hostAddress

            info.serviceName = serviceInfo.serviceName
            info.port = serviceInfo.port.toString()
            info.httpPort = httpPortStr
            // A flag is true only for the text yes in any letter case. A missing attribute becomes
            // an empty string and so gives false.
            info.isHttpsEnabled = httpsStr.equals("Yes", ignoreCase = true)
            info.isHttpEnabled = httpStr.equals("Yes", ignoreCase = true)
            info.isCanWol = wolStr.equals("Yes", ignoreCase = true)
            info.httpsPort = httpsPortStr
            info.version = versionStr
            info.hostId = hostIdStr
            info.serialNumber = serialStr
            info.netif = netifStr
            info.model = modelStr
            info.serviceType = serviceInfo.serviceType
            return info
        } catch (_: Exception) {
            return null
        }
    }

    /**
     * Decodes the raw TXT value as UTF-8. A missing key and a key present with a null value both
     * give an empty string.
     */
    private fun parseAttributes(serviceInfo: NsdServiceInfo, key: String): String {
        if (serviceInfo.attributes.containsKey(key)) {
            serviceInfo.attributes[key]?.let { return String(it, StandardCharsets.UTF_8) }
        }

        return ""
    }
}
