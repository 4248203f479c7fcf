/*
 * Declares Room access to table_nas_login_info, where each saved login is matched by hostId
 * together with account. Besides whole-entity insert, update and delete, it has targeted UPDATE
 * queries that each rewrite only one group of columns. These let callers refresh ports, IPv6
 * addresses, ddns, WAN IP, the wow fields, cloudId or passport without touching the rest. The list
 * queries order rows by modifyTime, newest first.
 */
package com.velveza.libraryasustorlogin.login.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface NasLoginInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNasLoginInfo(entities: List<NasLoginInfoEntity>)

    /**
     * Returns one row id per inserted entity, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun suspendInsertNasLoginInfo(entities: List<NasLoginInfoEntity>): LongArray

    /**
     * Matches each entity by its primary key and returns how many rows changed, or 0 if none
     * matched.
     */
    @Update
    fun updateLoginNasInfo(entity: NasLoginInfoEntity): Int

    /**
     * account is both set and matched with the same value, so it stays unchanged. modifyTime,
     * passport, ipv6Local and ipv6Global are not touched.
     */
    @Query(
        "UPDATE table_nas_login_info " +
                "SET host = :host, " +
                "account = :account, " +
                "password = :password, " +
                "description = :description, " +
                "port = :port, " +
                "isUseHttps = :isUseHttps, " +
                "enableWow = :enableWow, " +
                "serial = :serial, " +
                "serverName = :serverName, " +
                "ddns = :ddns, " +
                "ipArray = :ipArray, " +
                "macArray = :macArray, " +
                "wowUserName = :wowUserName, " +
                "wowPwd = :wowPwd, " +
                "wowDevices = :wowDevices, " +
                "wanIp = :wanIp, " +
                "portHttp = :portHttp, " +
                "portHttps = :portHttps, " +
                "cloudId = :cloudId " +
                "WHERE (hostId = :hostId AND account = :account)"
    )
    /**
     * Returns nothing, so a caller cannot tell whether any row matched. The parameter order
     * differs from the SQL, but Room binds the arguments by name.
     */
    fun updateLoginNasInfo(
        host: String?,
        account: String?,
        password: String?,
        hostId: String?,
        port: String?,
        description: String?,
        isUseHttps: Boolean,
        enableWow: String?,
        serial: String?,
        serverName: String?,
        ipArray: String?,
        macArray: String?,
        wowUserName: String?,
        wowPwd: String?,
        wowDevices: String?,
        ddns: String?,
        wanIp: String?,
        cloudId: String?,
        portHttp: String?,
        portHttps: String?,
    )

    @Query("SELECT * FROM table_nas_login_info WHERE (hostId = :hostId AND account = :account)")
    fun getNasLoginInfo(hostId: String, account: String): NasLoginInfoEntity?

    @Query("SELECT Count(hostId) FROM table_nas_login_info WHERE (hostId = :hostId AND account = :account)")
    fun checkNasLoginInfoExist(hostId: String?, account: String?): Int

    /**
     * Most recent login first.
     */
    @Query("SELECT * FROM table_nas_login_info ORDER BY modifyTime DESC")
    fun getNasLoginInfoList(): List<NasLoginInfoEntity>

    /**
     * Writes only the fields a user types in: port, password, description and the HTTPS flag.
     */
    @Query(
        "UPDATE table_nas_login_info SET " +
                "port = :port, password = :password, description = :description, isUseHttps = :isUseHttps " +
                "WHERE (hostId = :hostId AND account = :account)"
    )
    /**
     * Returns the number of rows updated, so 0 signals that no saved login matched.
     */
    fun updateUserKeyIn(
        hostId: String?,
        account: String?,
        password: String?,
        description: String?,
        port: String?,
        isUseHttps: Boolean
    ): Int

    /**
     * Changes only portHttp and portHttps. The separate port column, written by updateUserKeyIn,
     * is left as is.
     */
    @Query("UPDATE table_nas_login_info SET portHttp = :portHttp, portHttps = :portHttps WHERE (hostId = :hostId AND account = :account)")
    fun updateGeneral(hostId: String?, account: String?, portHttp: String?, portHttps: String?)

    /**
     * These are the only two columns the full-row updateLoginNasInfo query leaves untouched, along
     * with modifyTime and passport.
     */
    @Query("UPDATE table_nas_login_info SET ipv6Local = :v6Local, ipv6Global = :v6Global WHERE (hostId = :hostId AND account = :account)")
    fun updateIpv6(hostId: String?, account: String?, v6Local: String?, v6Global: String?)

    @Query("UPDATE table_nas_login_info SET ddns = :ddns WHERE (hostId = :hostId AND account = :account)")
    fun updateDdns(hostId: String?, account: String?, ddns: String?)

    @Query("UPDATE table_nas_login_info SET wanIp = :wanIp WHERE (hostId = :hostId AND account = :account)")
    fun updateWanIp(hostId: String?, account: String?, wanIp: String?)

    @Query("UPDATE table_nas_login_info SET wowUserName = :wowUserName, wowPwd = :wowPwd, wowDevices = :wowDevices WHERE (hostId = :hostId AND account = :account)")
    fun updateWow(hostId: String?, account: String?, wowUserName: String?, wowPwd: String?, wowDevices: String?)

    @Query("UPDATE table_nas_login_info SET cloudId = :cloudId WHERE (hostId = :hostId AND account = :account)")
    fun updateCloudId(hostId: String?, account: String?, cloudId: String?)

    /**
     * The parameter order is account then hostId, the reverse of the other methods here.
     */
    @Query("DELETE FROM table_nas_login_info WHERE account = :account AND hostId = :hostId")
    fun deleteNasLoginInfo(account: String?, hostId: String?)

    /**
     * Deletes by each entity's primary key. Entities with no matching row are skipped without
     * error.
     */
    @Delete
    fun deleteLoginInfo(loginInfoEntities: List<NasLoginInfoEntity>)

    /**
     * Returns every row except the one with this exact pair, so a row that shares only hostId or
     * only account is kept. If one argument is null, only rows that differ in the other field are
     * returned. If both are null, the list is empty.
     */
    @Query("SELECT * FROM table_nas_login_info WHERE (hostId != :hostId OR account != :account) ORDER BY modifyTime DESC")
    fun getLoginInfoListWithout(hostId: String?, account: String?): List<NasLoginInfoEntity>

    /**
     * An empty table returns null. If several rows tie on the latest time, only the first is
     * returned.
     */
    @Query("SELECT * FROM table_nas_login_info ORDER BY modifyTime DESC LIMIT 1")
    fun getLastNasLoginInfo(): NasLoginInfoEntity?

    @Query("UPDATE table_nas_login_info SET passport = :passport WHERE (hostId = :hostId AND account = :account)")
    fun updatePassport(hostId: String?, account: String?, passport: String?)
}
