/*
 * Room access to saved NAS logins in table_loginInfo. Every query or update aimed at one login
 * matches on hostId together with account, while the entity-based @Delete and @Update methods
 * match by the entity's primary key instead. Lists come newest first by modifyTime, except
 * getLoginInfoListWithout, which is oldest first. Of the two wide updates, only the first sets
 * passport and modifyTime, and only the second sets isLocal, the wow fields, ddns, wanIp, cloudId
 * and the two ports. The short updates each change a few columns.
 */
package com.velveza.libraryasustorlogin.login.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface LoginDao {

    /**
     * A row whose key clashes with an existing row is skipped, not replaced, and the other rows of
     * the list are still inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertLoginInfo(entities: List<LoginInfoEntity>?)

    /**
     * Deletes the row whose primary key equals the entity's, whatever its hostId and account hold.
     */
    @Delete
    fun deleteLoginInfo(loginInfoEntity: LoginInfoEntity?)

    @Delete
    fun deleteLoginInfo(loginInfoEntities: List<LoginInfoEntity>?)

    /**
     * Returns the number of rows changed, 0 when no row has the entity's primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateLoginInfo(loginInfoEntity: LoginInfoEntity?): Int

    /**
     * Newest first, so the first element is the row getLastLoginInfo returns.
     */
    @Query("SELECT * FROM table_loginInfo ORDER BY modifyTime DESC")
    fun getLoginInfoList(): List<LoginInfoEntity>

    /**
     * Null when the table is empty.
     */
    @Query("SELECT * FROM table_loginInfo ORDER BY modifyTime DESC LIMIT 1")
    fun getLastLoginInfo(): LoginInfoEntity?

    @Query("SELECT * FROM table_loginInfo WHERE (hostId != :hostId OR account != :account) ORDER BY modifyTime")
    fun getLoginInfoListWithout(hostId: String?, account: String?): List<LoginInfoEntity>

    /**
     * SQL's = is never true against NULL, so a null hostId or account finds no row here. It
     * likewise makes every hostId-and-account update below change nothing.
     */
    @Query("SELECT * FROM table_loginInfo WHERE (hostId = :hostId AND account = :account)")
    fun getLoginInfo(hostId: String?, account: String?): LoginInfoEntity?

    @Query("SELECT Count(hostId) FROM table_loginInfo WHERE (hostId = :hostId AND account = :account)")
    fun checkLoginInfoExist(hostId: String?, account: String?): Int

    /**
     * The WHERE clause reuses :hostId and :account, so those columns are set to the values they
     * already hold. modifyTime is written here, so a new value can change the row's place in the
     * ordered lists.
     */
    @Query("UPDATE table_loginInfo SET host = :host, account = :account, password = :password, hostId = :hostId, port = :port, description = :description, isUseHttps = :isUseHttps, passport = :passport, isAdministrators = :isAdministrators, isAdminGroup = :isAdminGroup, enableWow = :enableWow, version = :version, serial = :serial, model = :model, platform = :platform, serverName = :serverName, ipArray = :ipArray, macArray = :macArray, osBit = :osBit, chassis = :chassis, hasLcm = :hasLcm, hasLastState = :hasLastState, hasMyArchive = :hasMyArchive, hasOtBackup = :hasOtBackup, canHotPlug = :canHotPlug, canSuspend = :canSuspend, sataPort = :sataPort, sataBay = :sataBay, lanPort = :lanPort, isFromLocal = :isFromLocal, modifyTime = :modifyTime, identifyMessage = :identifyMessage, identifyPassport = :identifyPassport  WHERE (hostId = :hostId AND account = :account)")
    fun updateLoginInfo(host: String?, account: String?, password: String?, hostId: String?, port: String?, description: String?, isUseHttps: Boolean, passport: String?, isAdministrators: String?, isAdminGroup: String?, enableWow: String?, version: String?, serial: String?, model: String?, platform: String?, serverName: String?, ipArray: String?, macArray: String?, osBit: String?, chassis: String?, hasLcm: String?, hasLastState: String?, hasMyArchive: String?, hasOtBackup: String?, canHotPlug: String?, canSuspend: String?, sataPort: String?, sataBay: String?, lanPort: String?, isFromLocal: String?, modifyTime: String?, identifyMessage: String?, identifyPassport: String?)

    /**
     * modifyTime and passport are left as they are, so this refresh keeps the row's place in the
     * lists and its stored passport.
     */
    @Query("UPDATE table_loginInfo SET host = :host, account = :account, password = :password, hostId = :hostId, port = :port, description = :description, isUseHttps = :isUseHttps, isAdministrators = :isAdministrators, isAdminGroup = :isAdminGroup, enableWow = :enableWow, version = :version, serial = :serial, model = :model, platform = :platform, serverName = :serverName, ipArray = :ipArray, macArray = :macArray, osBit = :osBit, chassis = :chassis, hasLcm = :hasLcm, hasLastState = :hasLastState, hasMyArchive = :hasMyArchive, hasOtBackup = :hasOtBackup, canHotPlug = :canHotPlug, canSuspend = :canSuspend, sataPort = :sataPort, sataBay = :sataBay, lanPort = :lanPort, isFromLocal = :isFromLocal, identifyMessage = :identifyMessage, identifyPassport = :identifyPassport, isLocal = :isLocal, wowUserName = :wowUserName, wowPwd = :wowPwd,wowDevices = :wowDevices, ddns = :ddns, wanIp = :wanIp, cloudId = :cloudId, portHttp = :portHttp, portHttps = :portHttps WHERE (hostId = :hostId AND account = :account)")
    fun updateLoginInfo(host: String?, account: String?, password: String?, hostId: String?, port: String?, description: String?, isUseHttps: Boolean, isAdministrators: String?, isAdminGroup: String?, enableWow: String?, version: String?, serial: String?, model: String?, platform: String?, serverName: String?, ipArray: String?, macArray: String?, osBit: String?, chassis: String?, hasLcm: String?, hasLastState: String?, hasMyArchive: String?, hasOtBackup: String?, canHotPlug: String?, canSuspend: String?, sataPort: String?, sataBay: String?, lanPort: String?, isFromLocal: String?, identifyMessage: String?, identifyPassport: String?, isLocal: String?, wowUserName: String?, wowPwd: String?, wowDevices: String?, ddns: String?, wanIp: String?, cloudId: String?, portHttp: String?, portHttps: String?)

    /**
     * Returns the rows changed, so 0 tells the caller that no saved login has this hostId and
     * account.
     */
    @Query("UPDATE table_loginInfo SET password = :password, description = :description, port = :port, isUseHttps = :isUseHttps WHERE (hostId = :hostId AND account = :account)")
    fun updateUserKeyIn(hostId: String?, account: String?, password: String?, description: String?, port: String?, isUseHttps: Boolean): Int

    /**
     * This and the other short updates return nothing, so a missing row goes unnoticed.
     */
    @Query("UPDATE table_loginInfo SET ddns = :ddns WHERE (hostId = :hostId AND account = :account)")
    fun updateDdns(hostId: String?, account: String?, ddns: String?)

    @Query("UPDATE table_loginInfo SET wanIp = :wanIp WHERE (hostId = :hostId AND account = :account)")
    fun updateWanIp(hostId: String?, account: String?, wanIp: String?)

    @Query("UPDATE table_loginInfo SET cloudId = :cloudId WHERE (hostId = :hostId AND account = :account)")
    fun updateCloudId(hostId: String?, account: String?, cloudId: String?)

    @Query("UPDATE table_loginInfo SET portHttp = :portHttp, portHttps = :portHttps WHERE (hostId = :hostId AND account = :account)")
    fun updateGeneral(hostId: String?, account: String?, portHttp: String?, portHttps: String?)

    @Query("UPDATE table_loginInfo SET wowUserName = :wowUserName, wowPwd = :wowPwd, wowDevices = :wowDevices WHERE (hostId = :hostId AND account = :account)")
    fun updateWow(hostId: String?, account: String?, wowUserName: String?, wowPwd: String?, wowDevices: String?)

    @Query("UPDATE table_loginInfo SET passport = :passport WHERE (hostId = :hostId AND account = :account)")
    fun updatePassport(hostId: String?, account: String?, passport: String?)

    /**
     * Takes account before hostId, the reverse of the other methods' order.
     */
    @Query("DELETE FROM table_loginInfo WHERE account = :account AND hostId = :hostId")
    fun deleteLoginInfo(account: String?, hostId: String?)

    /**
     * Removes every saved login.
     */
    @Query("DELETE FROM table_loginInfo")
    fun clearLoginInfo()
}
