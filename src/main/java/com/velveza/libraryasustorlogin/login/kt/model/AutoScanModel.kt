/*
 * Reconciles a saved NAS login record with devices found by network service discovery. The
 * resolved service whose serial number matches the record is converted to scan info, and its host,
 * ports and HTTPS availability are copied into the record in place before the active port is
 * recomputed. The same record object comes back whether or not anything changed.
 */
package com.velveza.libraryasustorlogin.login.kt.model

import android.net.nsd.NsdServiceInfo

import com.velveza.libraryasustorautoscan.AutoScanHelper
import com.velveza.libraryasustorautoscan.AutoScanUtility
import com.velveza.libraryasustorautoscan.data.AutoScanInfo
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.utilities.UtilTool

class AutoScanModel {

    fun mergeServerFromResolvedService(server: NasLoginInfoEntity): NasLoginInfoEntity {
        // With no matching scanned device the record is returned untouched.
        val scanInfo = getScannedInfo(server) ?: return server
        // A null merge result means none of the compared fields changed, though the HTTP or HTTPS
        // port may still have been updated in place.
        return mergeAutoScanInfo(scanInfo, server) ?: server
    }

    fun getScannedInfo(server: NasLoginInfoEntity): AutoScanInfo? {
        val resolvedList = AutoScanHelper.getInstance().getResolvedDeviceList("_VELVEZA_ADM._tcp.")
        val infoList = ArrayList<NsdServiceInfo>()
        resolvedList.forEach { infoList.add(it) }

        // The first service whose converted info matches the record's serial wins; services that
        // fail conversion are skipped, and no match gives null.
        infoList.forEach {
            val scanInfo = AutoScanUtility.convertToAutoScanInfo(it)
            if (scanInfo != null && scanInfo.serialNumber == server.serial) return scanInfo
        }
        return null
    }

    // Returns the updated server, or null when nothing relevant changed
    private fun mergeAutoScanInfo(scanInfo: AutoScanInfo, server: NasLoginInfoEntity): NasLoginInfoEntity? {
        // The snapshot is taken before the in-place edits below so the final comparison can detect
        // changes.
        val old = server.clone()

        scanInfo.host?.also {
            // A host missing from the current value replaces it wholesale; if ipArray is null,
            // contains yields null rather than false, so nothing is assigned, and the IPv6
            // branches behave the same way.
            if (server.ipArray?.contains(it) == false && UtilTool.isIpv4(it)) server.ipArray = it
            if (UtilTool.isIpv6(it)) {
                if (it.lowercase().startsWith(IPV6_LOCAL_PREFIX)) {
                    if (server.ipv6LocalArray?.contains(it) == false) server.ipv6LocalArray = it
                } else {
                    if (server.ipv6GlobalArray?.contains(it) == false) server.ipv6GlobalArray = it
                }
            }
        }
        scanInfo.httpPort?.also { if (server.portHttp != it) server.portHttp = it }
        scanInfo.httpsPort?.also { if (server.portHttps != it) server.portHttps = it }
        // HTTPS stays as chosen only if the device reports it enabled, and the port follows the
        // protocol: for example, HTTPS disabled on the device with portHttp 8000 gives isUseHttps
        // false and port 8000.
        server.isUseHttps = if (scanInfo.isHttpsEnabled) server.isUseHttps else false
        server.port = if (server.isUseHttps) server.portHttps else server.portHttp

        return  if( old.ipArray == server.ipArray &&
            old.port == server.port &&
            old.isUseHttps == server.isUseHttps &&
            old.ipv6LocalArray == server.ipv6LocalArray &&
            old.ipv6GlobalArray == server.ipv6GlobalArray )
            null
        else
            server
    }

}
