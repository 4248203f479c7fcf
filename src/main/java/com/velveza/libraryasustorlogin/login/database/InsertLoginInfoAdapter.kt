/*
 * Inserts a LoginInfoEntity as one row of table_loginInfo through Room. createQuery supplies a
 * statement with 42 numbered placeholders, and bind fills each one from the entity property for
 * the column at the same position. A null text property becomes SQL NULL, and the boolean
 * isUseHttps becomes 1 or 0. Every other value is bound as text. A row that would break a table
 * constraint is skipped rather than stored.
 */
package com.velveza.libraryasustorlogin.login.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
class InsertLoginInfoAdapter : EntityInsertAdapter<LoginInfoEntity>() {
    /**
     * The column list and the VALUES placeholders line up one to one, so the Nth column takes
     * placeholder N; for example hostId is twelfth and modifyTime is forty-second. With OR IGNORE,
     * SQLite skips without an error any row that would violate a UNIQUE, PRIMARY KEY or NOT NULL
     * constraint, so a clash with an existing key leaves the stored row as it was.
     */
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `table_loginInfo` (`host`,`account`,`password`,`port`,`description`,`isUseHttps`,`identifyMessage`,`identifyPassport`,`passport`,`cloudId`,`ddns`,`hostId`,`portHttp`,`portHttps`,`macArray`,`ipArray`,`wanIp`,`serverName`,`isAdministrators`,`isAdminGroup`,`osbit`,`canHotPlug`,`canSuspend`,`hasLastState`,`hasLcm`,`hasMyArchive`,`hasOtBackup`,`model`,`serial`,`version`,`platform`,`lanPort`,`sataPort`,`sataBay`,`isFromLocal`,`isLocal`,`chassis`,`wowUserName`,`wowPwd`,`wowDevices`,`enableWow`,`modifyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Binds every placeholder from 1 to 42 exactly once, in column order, and SQLiteStatement
     * indices start at 1. Since all but one column take text, a shifted index would still bind and
     * would write the value into the neighbouring column.
     */
    protected override fun bind(statement: SQLiteStatement, entity: LoginInfoEntity) {
        // Each nullable property is read once into a local, so the null check and the bind see the
        // same value, and Kotlin can smart-cast the local to String for bindText.
        val _tmpHost: String? = entity.host
        if (_tmpHost == null) {
            // A null property is stored as SQL NULL, not as an empty string, so an unset host
            // stays distinguishable from a blank one.
            statement.bindNull(1)
        } else {
            statement.bindText(1, _tmpHost)
        }
        // account is bound with no null check, so it must be a non-null String. Together with
        // hostId, it forms the pair the delete and update adapters match on.
        statement.bindText(2, entity.account)
        val _tmpPassword: String? = entity.password
        if (_tmpPassword == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpPassword)
        }
        val _tmpPort: String? = entity.port
        if (_tmpPort == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpPort)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpDescription)
        }
        // SQLite has no boolean type, so isUseHttps is stored as an integer, with true binding 1
        // and false binding 0; it is the only column not bound as text.
        val _tmp: Int = if (entity.isUseHttps) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpIdentifyMessage: String? = entity.identifyMessage
        if (_tmpIdentifyMessage == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpIdentifyMessage)
        }
        val _tmpIdentifyPassport: String? = entity.identifyPassport
        if (_tmpIdentifyPassport == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpIdentifyPassport)
        }
        val _tmpPassport: String? = entity.passport
        if (_tmpPassport == null) {
            statement.bindNull(9)
        } else {
            statement.bindText(9, _tmpPassport)
        }
        val _tmpCloudId: String? = entity.cloudId
        if (_tmpCloudId == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, _tmpCloudId)
        }
        val _tmpDdns: String? = entity.ddns
        if (_tmpDdns == null) {
            statement.bindNull(11)
        } else {
            statement.bindText(11, _tmpDdns)
        }
        // hostId, like account, is bound directly as non-null text at position 12, between ddns
        // (11) and portHttp (13).
        statement.bindText(12, entity.hostId)
        val _tmpPortHttp: String? = entity.portHttp
        if (_tmpPortHttp == null) {
            statement.bindNull(13)
        } else {
            statement.bindText(13, _tmpPortHttp)
        }
        val _tmpPortHttps: String? = entity.portHttps
        if (_tmpPortHttps == null) {
            statement.bindNull(14)
        } else {
            statement.bindText(14, _tmpPortHttps)
        }
        val _tmpMacArray: String? = entity.macArray
        if (_tmpMacArray == null) {
            statement.bindNull(15)
        } else {
            statement.bindText(15, _tmpMacArray)
        }
        val _tmpIpArray: String? = entity.ipArray
        if (_tmpIpArray == null) {
            statement.bindNull(16)
        } else {
            statement.bindText(16, _tmpIpArray)
        }
        val _tmpWanIp: String? = entity.wanIp
        if (_tmpWanIp == null) {
            statement.bindNull(17)
        } else {
            statement.bindText(17, _tmpWanIp)
        }
        val _tmpServerName: String? = entity.serverName
        if (_tmpServerName == null) {
            statement.bindNull(18)
        } else {
            statement.bindText(18, _tmpServerName)
        }
        // The admin, can and has flags are strings, not booleans, so whatever text the entity
        // holds is stored as is, unlike isUseHttps.
        val _tmpIsAdministrators: String? = entity.isAdministrators
        if (_tmpIsAdministrators == null) {
            statement.bindNull(19)
        } else {
            statement.bindText(19, _tmpIsAdministrators)
        }
        val _tmpIsAdminGroup: String? = entity.isAdminGroup
        if (_tmpIsAdminGroup == null) {
            statement.bindNull(20)
        } else {
            statement.bindText(20, _tmpIsAdminGroup)
        }
        // The property osBit fills the column spelled osbit; what ties the two together here is
        // position 21, not the name.
        val _tmpOsBit: String? = entity.osBit
        if (_tmpOsBit == null) {
            statement.bindNull(21)
        } else {
            statement.bindText(21, _tmpOsBit)
        }
        val _tmpCanHotPlug: String? = entity.canHotPlug
        if (_tmpCanHotPlug == null) {
            statement.bindNull(22)
        } else {
            statement.bindText(22, _tmpCanHotPlug)
        }
        val _tmpCanSuspend: String? = entity.canSuspend
        if (_tmpCanSuspend == null) {
            statement.bindNull(23)
        } else {
            statement.bindText(23, _tmpCanSuspend)
        }
        val _tmpHasLastState: String? = entity.hasLastState
        if (_tmpHasLastState == null) {
            statement.bindNull(24)
        } else {
            statement.bindText(24, _tmpHasLastState)
        }
        val _tmpHasLcm: String? = entity.hasLcm
        if (_tmpHasLcm == null) {
            statement.bindNull(25)
        } else {
            statement.bindText(25, _tmpHasLcm)
        }
        val _tmpHasMyArchive: String? = entity.hasMyArchive
        if (_tmpHasMyArchive == null) {
            statement.bindNull(26)
        } else {
            statement.bindText(26, _tmpHasMyArchive)
        }
        val _tmpHasOtBackup: String? = entity.hasOtBackup
        if (_tmpHasOtBackup == null) {
            statement.bindNull(27)
        } else {
            statement.bindText(27, _tmpHasOtBackup)
        }
        val _tmpModel: String? = entity.model
        if (_tmpModel == null) {
            statement.bindNull(28)
        } else {
            statement.bindText(28, _tmpModel)
        }
        val _tmpSerial: String? = entity.serial
        if (_tmpSerial == null) {
            statement.bindNull(29)
        } else {
            statement.bindText(29, _tmpSerial)
        }
        // version sits at 30, between serial and platform, and is one of the columns with no
        // matching property in NasInfo.
        val _tmpVersion: String? = entity.version
        if (_tmpVersion == null) {
            statement.bindNull(30)
        } else {
            statement.bindText(30, _tmpVersion)
        }
        val _tmpPlatform: String? = entity.platform
        if (_tmpPlatform == null) {
            statement.bindNull(31)
        } else {
            statement.bindText(31, _tmpPlatform)
        }
        val _tmpLanPort: String? = entity.lanPort
        if (_tmpLanPort == null) {
            statement.bindNull(32)
        } else {
            statement.bindText(32, _tmpLanPort)
        }
        val _tmpSataPort: String? = entity.sataPort
        if (_tmpSataPort == null) {
            statement.bindNull(33)
        } else {
            statement.bindText(33, _tmpSataPort)
        }
        val _tmpSataBay: String? = entity.sataBay
        if (_tmpSataBay == null) {
            statement.bindNull(34)
        } else {
            statement.bindText(34, _tmpSataBay)
        }
        val _tmpIsFromLocal: String? = entity.isFromLocal
        if (_tmpIsFromLocal == null) {
            statement.bindNull(35)
        } else {
            statement.bindText(35, _tmpIsFromLocal)
        }
        val _tmpIsLocal: String? = entity.isLocal
        if (_tmpIsLocal == null) {
            statement.bindNull(36)
        } else {
            statement.bindText(36, _tmpIsLocal)
        }
        val _tmpChassis: String? = entity.chassis
        if (_tmpChassis == null) {
            statement.bindNull(37)
        } else {
            statement.bindText(37, _tmpChassis)
        }
        // The four wow properties take positions 38 to 41 in the order wowUserName, wowPwd,
        // wowDevices, enableWow.
        val _tmpWowUserName: String? = entity.wowUserName
        if (_tmpWowUserName == null) {
            statement.bindNull(38)
        } else {
            statement.bindText(38, _tmpWowUserName)
        }
        val _tmpWowPwd: String? = entity.wowPwd
        if (_tmpWowPwd == null) {
            statement.bindNull(39)
        } else {
            statement.bindText(39, _tmpWowPwd)
        }
        val _tmpWowDevices: String? = entity.wowDevices
        if (_tmpWowDevices == null) {
            statement.bindNull(40)
        } else {
            statement.bindText(40, _tmpWowDevices)
        }
        val _tmpEnableWow: String? = entity.enableWow
        if (_tmpEnableWow == null) {
            statement.bindNull(41)
        } else {
            statement.bindText(41, _tmpEnableWow)
        }
        // modifyTime fills the last placeholder, 42, so a new column has to be appended to the
        // query and bound at 43 here.
        val _tmpModifyTime: String? = entity.modifyTime
        if (_tmpModifyTime == null) {
            statement.bindNull(42)
        } else {
            statement.bindText(42, _tmpModifyTime)
        }
    }
}
