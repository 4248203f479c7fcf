package com.velveza.libraryasustorlogin.login.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore

/**
 * One saved server login of table_nas_login_info. The fields marked @Ignore live only in memory
 * for the running login (session, URL that answered, EZ-Connect state) and are not stored.
 */
@Entity(tableName = "table_nas_login_info", primaryKeys = ["hostId", "account"])
class NasLoginInfoEntity : Cloneable {
    var hostId: String = ""
    var account: String = ""
    @ColumnInfo(name = "ipv6Local")
    var ipv6LocalArray: String? = null
    @ColumnInfo(name = "ipv6Global")
    var ipv6GlobalArray: String? = null
    var host: String? = null
    var password: String? = null
    var port: String? = null
    var description: String? = null
    var isUseHttps: Boolean = false
    var identifyMessage: String? = null
    var identifyPassport: String? = null
    var passport: String? = null
    var cloudId: String? = null
    var ddns: String? = null
    var portHttp: String? = null
    var portHttps: String? = null
    var macArray: String? = null
    var ipArray: String? = null
    var wanIp: String? = null
    var serverName: String? = null
    var serial: String? = null
    var wowUserName: String? = null
    var wowPwd: String? = null
    var wowDevices: String? = null
    var enableWow: String? = null
    var enableWol: String = "true"
    var modifyTime: String? = null

    @Ignore
    var sid: String? = null
    @Ignore
    var ipUrl: String? = null
    @Ignore
    var isRedirect: Boolean = false
    @Ignore
    var rtcPeerId: String? = null
    @Ignore
    var useRtcRelay: Boolean = false
    @Ignore
    var p2pSid: String? = null
    @Ignore
    var isLoginByHttps: Boolean = false
    @Ignore
    var isUsePassport: Boolean = false
    @Ignore
    var verifyCode: String? = null
    @Ignore
    var nasAppPackage: String? = null
    @Ignore
    var appVersion: String? = null
    @Ignore
    var showFlag: String? = null
    @Ignore
    var unInitialized: Boolean = false
    @Ignore
    var isSelect: Boolean = false

    /**
     * Stamps the entry with the current time, so it sorts as the latest login.
     */
    fun setModifyTime() {
        modifyTime = System.currentTimeMillis().toString()
    }

    public override fun clone(): NasLoginInfoEntity = super.clone() as NasLoginInfoEntity

    /**
     * Copies the shared columns into the legacy table_loginInfo entity.
     */
    fun migrateLoginInfoEntity(): LoginInfoEntity {
        val loginInfoEntity = LoginInfoEntity()
        loginInfoEntity.host = host
        loginInfoEntity.account = account
        loginInfoEntity.password = password
        loginInfoEntity.port = port
        loginInfoEntity.description = description
        loginInfoEntity.isUseHttps = isUseHttps
        loginInfoEntity.identifyMessage = identifyMessage
        loginInfoEntity.identifyPassport = identifyPassport
        loginInfoEntity.passport = passport
        loginInfoEntity.cloudId = cloudId
        loginInfoEntity.ddns = ddns
        loginInfoEntity.hostId = hostId
        loginInfoEntity.portHttp = portHttp
        loginInfoEntity.portHttps = portHttps
        loginInfoEntity.macArray = macArray
        loginInfoEntity.ipArray = ipArray
        loginInfoEntity.wanIp = wanIp
        loginInfoEntity.serverName = serverName
        loginInfoEntity.serial = serial
        loginInfoEntity.wowUserName = wowUserName
        loginInfoEntity.wowPwd = wowPwd
        loginInfoEntity.wowDevices = wowDevices
        loginInfoEntity.enableWow = enableWow
        loginInfoEntity.modifyTime = modifyTime
        return loginInfoEntity
    }
}
