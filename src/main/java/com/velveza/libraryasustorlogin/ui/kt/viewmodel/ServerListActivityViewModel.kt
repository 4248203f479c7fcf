/*
 * Supplies the server list screen with its data. Saved logins come from the login database and
 * discovered servers from AutoScanHelper, and each is wrapped in a cold flow that emits one list
 * when collected. Found services of the init type come first, then those of the adm type, with
 * each group sorted by service name. A selected entity can be handed to WakeupManager, and a scan
 * result can be turned into a new login entity.
 */
package com.velveza.libraryasustorlogin.ui.kt.viewmodel

import android.app.Application
import android.net.nsd.NsdServiceInfo
import androidx.lifecycle.AndroidViewModel
import com.velveza.libraryasustorautoscan.AutoScanHelper
import com.velveza.libraryasustorautoscan.data.AutoScanInfo
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.wol.WakeupManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ServerListActivityViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The DAO is read only when the flow is collected, on the collector's context, and exactly one
     * list is emitted.
     */
    suspend fun getNasLoginList(): Flow<ArrayList<NasLoginInfoEntity>> = flow {
        val nasLoginInfoList =
            LoginDatabaseKt.getInstance(getApplication()).nasLoginInfoDao.getNasLoginInfoList() as ArrayList<NasLoginInfoEntity>
        emit(nasLoginInfoList)
    }

    /**
     * The comparison is case-sensitive String order, so init names [beta, Alpha] with adm [gamma]
     * emit [Alpha, beta, gamma].
     */
    suspend fun getAutoScanList(): Flow<ArrayList<NsdServiceInfo>> = flow {
        val autoScanInitList = AutoScanHelper.getInstance().getResolvedDeviceList("_VELVEZA_INIT._tcp.")
        val autoScanAdmList = AutoScanHelper.getInstance().getResolvedDeviceList("_VELVEZA_ADM._tcp.")
        val autoScanList = arrayListOf<NsdServiceInfo>()
        // sort copies so the helper's lists stay untouched
        val sortedInitList = ArrayList(autoScanInitList)
        if(sortedInitList.size != 0) {
            sortedInitList.sortWith(Comparator{ serviceInfo1, serviceInfo2 -> serviceInfo1.serviceName.toString().compareTo(serviceInfo2.serviceName.toString()) })
            autoScanList.addAll(sortedInitList)
        }
        val sortedAdmList = ArrayList(autoScanAdmList)
        if(sortedAdmList.size != 0) {
            sortedAdmList.sortWith(Comparator{ serviceInfo1, serviceInfo2 -> serviceInfo1.serviceName.toString().compareTo(serviceInfo2.serviceName.toString()) })
            autoScanList.addAll(sortedAdmList)
        }
        emit(autoScanList)
    }


    /**
     * A null entity does nothing.
     */
    fun wakeupServer(loginInfoEntity: NasLoginInfoEntity?) {
        loginInfoEntity?.let {
            WakeupManager.getInstance().wakeup(loginInfoEntity)
        }
    }

    /**
     * Null input yields null. The cloud ID is filled with the scanned host, so host and cloud ID
     * start out equal.
     */
    fun migrateAutoScanInfo(autoScanInfo: AutoScanInfo?): NasLoginInfoEntity? {
        autoScanInfo ?: return null

        val nasInfo = NasLoginInfoEntity()
        nasInfo.host = autoScanInfo.host
        nasInfo.cloudId = autoScanInfo.host
        nasInfo.serverName = autoScanInfo.serviceName

        nasInfo.portHttp = autoScanInfo.httpPort
        nasInfo.portHttps = autoScanInfo.httpsPort
        nasInfo.useHttps = autoScanInfo.isHttpsEnabled
        nasInfo.serial = autoScanInfo.serialNumber
        nasInfo.hostId = autoScanInfo.hostId

        nasInfo.unInitialized = isUninitializedNas(autoScanInfo)

        // The port of the active scheme is used, and an empty one falls back to the generic port,
        // then to "". For example, with HTTPS on, httpsPort "" and port "8001", the result is
        // "8001".
        nasInfo.port = if (autoScanInfo.isHttpsEnabled) {
            autoScanInfo.httpsPort
        } else {
            autoScanInfo.httpPort
        }.let { if (it != "") it else (autoScanInfo.port ?: "") }

        return nasInfo
    }

    private fun isUninitializedNas(autoScanInfo: AutoScanInfo): Boolean {
        // Only the first 18 characters, "_VELVEZA_INIT._tcp", are matched, so a service type with
        // or without the trailing dot counts as uninitialized.
        return autoScanInfo.serviceType.contains("_VELVEZA_INIT._tcp.".substring(0, 18))
    }
}
