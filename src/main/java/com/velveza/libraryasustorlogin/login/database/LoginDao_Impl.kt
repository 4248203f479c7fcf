/*
 * Keeps saved login records in table_loginInfo and converts each row to and from a
 * LoginInfoEntity. Every method hands its SQL work to Room's performBlocking, which runs the block
 * on the calling thread and waits for it to finish. Writes ask for a transaction, and reads ask
 * for a read-only connection with no transaction. Each SELECT resolves its columns by name once,
 * steps through the rows, copies each value into the entity's setters, and closes the statement in
 * a finally block. The positional writes match rows on the pair hostId and account, while
 * whole-entity insert, delete and update go through three adapters built in the constructor.
 */
package com.velveza.libraryasustorlogin.login.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Implements LoginDao on top of one RoomDatabase. It holds no state beyond the database and three
 * entity adapters, so every call prepares its SQL again and sees the table as it is at that
 * moment. No result is cached between calls, and no method reads data that another method stored
 * on this object. Because reads run outside a transaction, a write can land between two calls.
 * Calling getLastLoginInfo and then getLoginInfoList back to back can therefore return records
 * that do not agree.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "DEPRECATION")
class LoginDao_Impl(
    __db: RoomDatabase
) : LoginDao {
    /**
     * The database passed to performBlocking by every method. It supplies the connection on which
     * each statement is prepared, bound, stepped and closed, and each method finishes with that
     * connection before returning.
     */
    private val __db: RoomDatabase

    /**
     * Writes whole LoginInfoEntity objects and is used only by insertLoginInfo. The positional
     * UPDATE statements further down list their columns by hand. This adapter works from the
     * entity itself, so the two ways of writing a row can diverge when the entity gains a field.
     */
    private val __insertAdapterOfLoginInfoEntity: EntityInsertAdapter<LoginInfoEntity>

    /**
     * Shared by both entity-based deleteLoginInfo overloads. The single-entity overload calls
     * handle, and the list overload calls handleMultiple. The string-key deleteLoginInfo does not
     * use it and runs its own DELETE instead.
     */
    private val __deleteAdapterOfLoginInfoEntity: EntityDeleteOrUpdateAdapter<LoginInfoEntity>

    /**
     * Used only by the entity form of updateLoginInfo. That method returns the Int from this
     * adapter's handle call, which is the number of rows the update changed.
     */
    private val __updateAdapterOfLoginInfoEntity: EntityDeleteOrUpdateAdapter<LoginInfoEntity>

    /**
     * Assigns all four fields once, when the object is built. Since they are vals, the same
     * adapter instances serve every later call for the life of this DAO.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfLoginInfoEntity = InsertLoginInfoAdapter()
        this.__deleteAdapterOfLoginInfoEntity = DeleteLoginInfoAdapter()
        this.__updateAdapterOfLoginInfoEntity = UpdateLoginInfoAdapter()
    }

    /**
     * Inserts every entity in the list inside one write transaction. If the adapter throws partway
     * through, the transaction is not committed, the rows already written in this call are rolled
     * back, and the exception reaches the caller. A null list is handed to the adapter unchanged,
     * and this method adds no null check of its own.
     */
    override fun insertLoginInfo(entities: List<LoginInfoEntity>?) {
        // The flags false, true mean "not read-only" and "run in a transaction." Every method here
        // that changes the table passes this pair, and every query passes true, false.
        performBlocking(this.__db, false, true) { _connection ->
            this.__insertAdapterOfLoginInfoEntity.insert(_connection, entities)
        }
    }

    /**
     * Deletes one entity through the adapter. The row count that handle returns is thrown away, so
     * a caller cannot tell from this method whether any row was removed. To get that answer,
     * compare with updateLoginInfo(entity), which returns the same kind of count.
     */
    override fun deleteLoginInfo(loginInfoEntity: LoginInfoEntity?) {
        performBlocking(this.__db, false, true) { _connection ->
            this.__deleteAdapterOfLoginInfoEntity.handle(_connection, loginInfoEntity)
        }
    }

    /**
     * Deletes every entity in the list within one transaction. An exception on any one entity
     * undoes the deletions already made in this call, so either all requested rows go or none do.
     */
    override fun deleteLoginInfo(loginInfoEntities: List<LoginInfoEntity>?) {
        performBlocking(this.__db, false, true) { _connection ->
            this.__deleteAdapterOfLoginInfoEntity.handleMultiple(_connection, loginInfoEntities)
        }
    }

    /**
     * Returns the count from the adapter's handle. The count is 0 when no stored row matches the
     * entity, which lets a caller tell a missing record apart from a changed one. The transaction
     * flags match those of the other writes.
     */
    override fun updateLoginInfo(loginInfoEntity: LoginInfoEntity?): Int {
        return performBlocking(this.__db, false, true) { _connection ->
            this.__updateAdapterOfLoginInfoEntity.handle(_connection, loginInfoEntity)
        }
    }

    /**
     * Returns every saved record, greatest modifyTime first, as a new mutable list. An empty table
     * gives an empty list, never null. Each call builds fresh entity objects, so changing a
     * returned entity does not touch the table until it is written back through an update method.
     */
    override fun getLoginInfoList(): List<LoginInfoEntity> {
        // ORDER BY modifyTime DESC puts the greatest stored value first. Rows with equal
        // modifyTime come back in no guaranteed order. Rows whose modifyTime is NULL sort to the
        // end, because SQLite treats NULL as smaller than every other value.
        val _sql: String = "SELECT * FROM table_loginInfo ORDER BY modifyTime DESC"
        // The flags true, false ask for a read-only connection with no transaction. The lambda's
        // last expression, _result, becomes this method's return value.
        return performBlocking(this.__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The try/finally closes the prepared statement even if a column lookup throws or a
            // row fails to map, so no failure path leaves the statement open.
            try {
                // Column positions are looked up by name once, before the loop starts. With SELECT
                // *, a column's position depends on how the table is defined, so hard-coded
                // indexes would point at the wrong column after a schema change. If any named
                // column is missing, getColumnIndexOrThrow throws and the whole query fails
                // instead of returning partial entities.
                val _cursorIndexOfHost: Int = getColumnIndexOrThrow(_stmt, "host")
                val _cursorIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
                val _cursorIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _cursorIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
                val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_stmt,
                        "description")
                // The column isUseHttps feeds the entity's only Boolean field. Its index variable
                // drops the "is" prefix, but it still refers to that column.
                val _cursorIndexOfUseHttps: Int = getColumnIndexOrThrow(_stmt,
                        "isUseHttps")
                val _cursorIndexOfIdentifyMessage: Int = getColumnIndexOrThrow(_stmt,
                        "identifyMessage")
                val _cursorIndexOfIdentifyPassport: Int = getColumnIndexOrThrow(_stmt,
                        "identifyPassport")
                val _cursorIndexOfPassport: Int = getColumnIndexOrThrow(_stmt,
                        "passport")
                val _cursorIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt,
                        "cloudId")
                val _cursorIndexOfDdns: Int = getColumnIndexOrThrow(_stmt, "ddns")
                // The index of the hostId column is stored as _cursorIndexOfMId and later feeds
                // setHostId. The names differ, but they refer to the single key column that the
                // WHERE clauses elsewhere in this class filter on.
                val _cursorIndexOfMId: Int = getColumnIndexOrThrow(_stmt, "hostId")
                val _cursorIndexOfPortHttp: Int = getColumnIndexOrThrow(_stmt,
                        "portHttp")
                val _cursorIndexOfPortHttps: Int = getColumnIndexOrThrow(_stmt,
                        "portHttps")
                val _cursorIndexOfMacArray: Int = getColumnIndexOrThrow(_stmt,
                        "macArray")
                val _cursorIndexOfIpArray: Int = getColumnIndexOrThrow(_stmt,
                        "ipArray")
                val _cursorIndexOfWanIp: Int = getColumnIndexOrThrow(_stmt,
                        "wanIp")
                val _cursorIndexOfServerName: Int = getColumnIndexOrThrow(_stmt,
                        "serverName")
                // The isAdministrators column is looked up into _cursorIndexOfIsAdmin. Despite its
                // "is" prefix, this column is read as text, not as a Boolean.
                val _cursorIndexOfIsAdmin: Int = getColumnIndexOrThrow(_stmt,
                        "isAdministrators")
                val _cursorIndexOfIsAdminGroup: Int = getColumnIndexOrThrow(_stmt,
                        "isAdminGroup")
                // This lookup asks for osbit in lower case, while the UPDATE statements write to
                // osBit. SQLite matches column names without regard to case, so both refer to one
                // column.
                val _cursorIndexOfOsbit: Int = getColumnIndexOrThrow(_stmt,
                        "osbit")
                val _cursorIndexOfCanHotPlug: Int = getColumnIndexOrThrow(_stmt,
                        "canHotPlug")
                val _cursorIndexOfCanSuspend: Int = getColumnIndexOrThrow(_stmt,
                        "canSuspend")
                val _cursorIndexOfHasLastState: Int = getColumnIndexOrThrow(_stmt,
                        "hasLastState")
                val _cursorIndexOfHasLcm: Int = getColumnIndexOrThrow(_stmt,
                        "hasLcm")
                val _cursorIndexOfHasMyArchive: Int = getColumnIndexOrThrow(_stmt,
                        "hasMyArchive")
                val _cursorIndexOfHasOtBackup: Int = getColumnIndexOrThrow(_stmt,
                        "hasOtBackup")
                val _cursorIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
                val _cursorIndexOfSerial: Int = getColumnIndexOrThrow(_stmt,
                        "serial")
                val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_stmt,
                        "version")
                val _cursorIndexOfPlatform: Int = getColumnIndexOrThrow(_stmt,
                        "platform")
                val _cursorIndexOfLanPort: Int = getColumnIndexOrThrow(_stmt,
                        "lanPort")
                val _cursorIndexOfSataPort: Int = getColumnIndexOrThrow(_stmt,
                        "sataPort")
                val _cursorIndexOfSataBay: Int = getColumnIndexOrThrow(_stmt,
                        "sataBay")
                val _cursorIndexOfIsFromLocal: Int = getColumnIndexOrThrow(_stmt,
                        "isFromLocal")
                val _cursorIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt,
                        "isLocal")
                val _cursorIndexOfChassis: Int = getColumnIndexOrThrow(_stmt,
                        "chassis")
                val _cursorIndexOfWowUserName: Int = getColumnIndexOrThrow(_stmt,
                        "wowUserName")
                val _cursorIndexOfWowPwd: Int = getColumnIndexOrThrow(_stmt,
                        "wowPwd")
                val _cursorIndexOfWowDevices: Int = getColumnIndexOrThrow(_stmt,
                        "wowDevices")
                val _cursorIndexOfEnableWow: Int = getColumnIndexOrThrow(_stmt,
                        "enableWow")
                // modifyTime drives the sort order of this query. It is read back as nullable text
                // like the other string columns.
                val _cursorIndexOfModifyTime: Int = getColumnIndexOrThrow(_stmt,
                        "modifyTime")
                // Rows are appended in the order step() returns them, which is the ORDER BY order.
                // The list therefore needs no sorting after the loop.
                val _result: MutableList<LoginInfoEntity> = mutableListOf()
                // step() moves to the next row and returns false after the last one, which ends
                // the loop. On an empty table the body never runs, and _result stays an empty
                // list.
                while (_stmt.step()) {
                    val _item: LoginInfoEntity
                    // Every nullable text column follows the same pattern. It checks isNull first
                    // and calls getText only when a value is present, so a NULL in the table
                    // becomes a Kotlin null rather than text.
                    val _tmpHost: String?
                    if (_stmt.isNull(_cursorIndexOfHost)) {
                        _tmpHost = null
                    } else {
                        _tmpHost = _stmt.getText(_cursorIndexOfHost)
                    }
                    // account is read into a non-null String with no isNull check. Together with
                    // hostId it forms the key used in this class's WHERE clauses. The mapping
                    // therefore expects both columns to hold a value in every row.
                    val _tmpAccount: String
                    _tmpAccount = _stmt.getText(_cursorIndexOfAccount)
                    val _tmpPassword: String?
                    if (_stmt.isNull(_cursorIndexOfPassword)) {
                        _tmpPassword = null
                    } else {
                        _tmpPassword = _stmt.getText(_cursorIndexOfPassword)
                    }
                    // port is kept as text. A stored value of "8080" comes back as the string
                    // "8080", and nothing in this mapping parses it or checks its range.
                    val _tmpPort: String?
                    if (_stmt.isNull(_cursorIndexOfPort)) {
                        _tmpPort = null
                    } else {
                        _tmpPort = _stmt.getText(_cursorIndexOfPort)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
                    }
                    // isUseHttps is stored as an integer and becomes true for any nonzero value.
                    // For example, 1 gives true and 0 gives false. A NULL also gives false,
                    // because SQLite's integer read of NULL yields 0.
                    val _tmpUseHttps: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_cursorIndexOfUseHttps).toInt()
                    _tmpUseHttps = _tmp != 0
                    val _tmpIdentifyMessage: String?
                    if (_stmt.isNull(_cursorIndexOfIdentifyMessage)) {
                        _tmpIdentifyMessage = null
                    } else {
                        _tmpIdentifyMessage = _stmt.getText(_cursorIndexOfIdentifyMessage)
                    }
                    val _tmpIdentifyPassport: String?
                    if (_stmt.isNull(_cursorIndexOfIdentifyPassport)) {
                        _tmpIdentifyPassport = null
                    } else {
                        _tmpIdentifyPassport = _stmt.getText(_cursorIndexOfIdentifyPassport)
                    }
                    // passport, identifyMessage and identifyPassport all follow the nullable-text
                    // pattern. A missing value becomes null rather than an empty string.
                    val _tmpPassport: String?
                    if (_stmt.isNull(_cursorIndexOfPassport)) {
                        _tmpPassport = null
                    } else {
                        _tmpPassport = _stmt.getText(_cursorIndexOfPassport)
                    }
                    val _tmpCloudId: String?
                    if (_stmt.isNull(_cursorIndexOfCloudId)) {
                        _tmpCloudId = null
                    } else {
                        _tmpCloudId = _stmt.getText(_cursorIndexOfCloudId)
                    }
                    val _tmpDdns: String?
                    if (_stmt.isNull(_cursorIndexOfDdns)) {
                        _tmpDdns = null
                    } else {
                        _tmpDdns = _stmt.getText(_cursorIndexOfDdns)
                    }
                    // hostId, like account, skips the null check and is read straight into a
                    // non-null String.
                    val _tmpMId: String
                    _tmpMId = _stmt.getText(_cursorIndexOfMId)
                    // portHttp and portHttps are separate text columns from port. The
                    // updateGeneral method changes these two alone.
                    val _tmpPortHttp: String?
                    if (_stmt.isNull(_cursorIndexOfPortHttp)) {
                        _tmpPortHttp = null
                    } else {
                        _tmpPortHttp = _stmt.getText(_cursorIndexOfPortHttp)
                    }
                    val _tmpPortHttps: String?
                    if (_stmt.isNull(_cursorIndexOfPortHttps)) {
                        _tmpPortHttps = null
                    } else {
                        _tmpPortHttps = _stmt.getText(_cursorIndexOfPortHttps)
                    }
                    // macArray and ipArray each come back as one string per row. Any inner format
                    // for several addresses is left to whoever reads the entity, and this mapping
                    // does not split them.
                    val _tmpMacArray: String?
                    if (_stmt.isNull(_cursorIndexOfMacArray)) {
                        _tmpMacArray = null
                    } else {
                        _tmpMacArray = _stmt.getText(_cursorIndexOfMacArray)
                    }
                    val _tmpIpArray: String?
                    if (_stmt.isNull(_cursorIndexOfIpArray)) {
                        _tmpIpArray = null
                    } else {
                        _tmpIpArray = _stmt.getText(_cursorIndexOfIpArray)
                    }
                    val _tmpWanIp: String?
                    if (_stmt.isNull(_cursorIndexOfWanIp)) {
                        _tmpWanIp = null
                    } else {
                        _tmpWanIp = _stmt.getText(_cursorIndexOfWanIp)
                    }
                    val _tmpServerName: String?
                    if (_stmt.isNull(_cursorIndexOfServerName)) {
                        _tmpServerName = null
                    } else {
                        _tmpServerName = _stmt.getText(_cursorIndexOfServerName)
                    }
                    // The flag-like columns from here on, such as isAdministrators, isAdminGroup,
                    // canHotPlug and hasLcm, are all kept as nullable strings. Whatever text the
                    // table holds passes through unchanged and is not turned into a Boolean.
                    val _tmpIsAdministrators: String?
                    if (_stmt.isNull(_cursorIndexOfIsAdmin)) {
                        _tmpIsAdministrators = null
                    } else {
                        _tmpIsAdministrators = _stmt.getText(_cursorIndexOfIsAdmin)
                    }
                    val _tmpIsAdminGroup: String?
                    if (_stmt.isNull(_cursorIndexOfIsAdminGroup)) {
                        _tmpIsAdminGroup = null
                    } else {
                        _tmpIsAdminGroup = _stmt.getText(_cursorIndexOfIsAdminGroup)
                    }
                    val _tmpOsbit: String?
                    if (_stmt.isNull(_cursorIndexOfOsbit)) {
                        _tmpOsbit = null
                    } else {
                        _tmpOsbit = _stmt.getText(_cursorIndexOfOsbit)
                    }
                    val _tmpCanHotPlug: String?
                    if (_stmt.isNull(_cursorIndexOfCanHotPlug)) {
                        _tmpCanHotPlug = null
                    } else {
                        _tmpCanHotPlug = _stmt.getText(_cursorIndexOfCanHotPlug)
                    }
                    val _tmpCanSuspend: String?
                    if (_stmt.isNull(_cursorIndexOfCanSuspend)) {
                        _tmpCanSuspend = null
                    } else {
                        _tmpCanSuspend = _stmt.getText(_cursorIndexOfCanSuspend)
                    }
                    val _tmpHasLastState: String?
                    if (_stmt.isNull(_cursorIndexOfHasLastState)) {
                        _tmpHasLastState = null
                    } else {
                        _tmpHasLastState = _stmt.getText(_cursorIndexOfHasLastState)
                    }
                    val _tmpHasLcm: String?
                    if (_stmt.isNull(_cursorIndexOfHasLcm)) {
                        _tmpHasLcm = null
                    } else {
                        _tmpHasLcm = _stmt.getText(_cursorIndexOfHasLcm)
                    }
                    val _tmpHasMyArchive: String?
                    if (_stmt.isNull(_cursorIndexOfHasMyArchive)) {
                        _tmpHasMyArchive = null
                    } else {
                        _tmpHasMyArchive = _stmt.getText(_cursorIndexOfHasMyArchive)
                    }
                    val _tmpHasOtBackup: String?
                    if (_stmt.isNull(_cursorIndexOfHasOtBackup)) {
                        _tmpHasOtBackup = null
                    } else {
                        _tmpHasOtBackup = _stmt.getText(_cursorIndexOfHasOtBackup)
                    }
                    val _tmpModel: String?
                    if (_stmt.isNull(_cursorIndexOfModel)) {
                        _tmpModel = null
                    } else {
                        _tmpModel = _stmt.getText(_cursorIndexOfModel)
                    }
                    val _tmpSerial: String?
                    if (_stmt.isNull(_cursorIndexOfSerial)) {
                        _tmpSerial = null
                    } else {
                        _tmpSerial = _stmt.getText(_cursorIndexOfSerial)
                    }
                    val _tmpVersion: String?
                    if (_stmt.isNull(_cursorIndexOfVersion)) {
                        _tmpVersion = null
                    } else {
                        _tmpVersion = _stmt.getText(_cursorIndexOfVersion)
                    }
                    val _tmpPlatform: String?
                    if (_stmt.isNull(_cursorIndexOfPlatform)) {
                        _tmpPlatform = null
                    } else {
                        _tmpPlatform = _stmt.getText(_cursorIndexOfPlatform)
                    }
                    val _tmpLanPort: String?
                    if (_stmt.isNull(_cursorIndexOfLanPort)) {
                        _tmpLanPort = null
                    } else {
                        _tmpLanPort = _stmt.getText(_cursorIndexOfLanPort)
                    }
                    val _tmpSataPort: String?
                    if (_stmt.isNull(_cursorIndexOfSataPort)) {
                        _tmpSataPort = null
                    } else {
                        _tmpSataPort = _stmt.getText(_cursorIndexOfSataPort)
                    }
                    val _tmpSataBay: String?
                    if (_stmt.isNull(_cursorIndexOfSataBay)) {
                        _tmpSataBay = null
                    } else {
                        _tmpSataBay = _stmt.getText(_cursorIndexOfSataBay)
                    }
                    val _tmpIsFromLocal: String?
                    if (_stmt.isNull(_cursorIndexOfIsFromLocal)) {
                        _tmpIsFromLocal = null
                    } else {
                        _tmpIsFromLocal = _stmt.getText(_cursorIndexOfIsFromLocal)
                    }
                    val _tmpIsLocal: String?
                    if (_stmt.isNull(_cursorIndexOfIsLocal)) {
                        _tmpIsLocal = null
                    } else {
                        _tmpIsLocal = _stmt.getText(_cursorIndexOfIsLocal)
                    }
                    val _tmpChassis: String?
                    if (_stmt.isNull(_cursorIndexOfChassis)) {
                        _tmpChassis = null
                    } else {
                        _tmpChassis = _stmt.getText(_cursorIndexOfChassis)
                    }
                    // wowUserName, wowPwd and wowDevices are read like the other text columns. Of
                    // the positional updates, only updateWow and the 40-column updateLoginInfo
                    // write them.
                    val _tmpWowUserName: String?
                    if (_stmt.isNull(_cursorIndexOfWowUserName)) {
                        _tmpWowUserName = null
                    } else {
                        _tmpWowUserName = _stmt.getText(_cursorIndexOfWowUserName)
                    }
                    val _tmpWowPwd: String?
                    if (_stmt.isNull(_cursorIndexOfWowPwd)) {
                        _tmpWowPwd = null
                    } else {
                        _tmpWowPwd = _stmt.getText(_cursorIndexOfWowPwd)
                    }
                    val _tmpWowDevices: String?
                    if (_stmt.isNull(_cursorIndexOfWowDevices)) {
                        _tmpWowDevices = null
                    } else {
                        _tmpWowDevices = _stmt.getText(_cursorIndexOfWowDevices)
                    }
                    val _tmpEnableWow: String?
                    if (_stmt.isNull(_cursorIndexOfEnableWow)) {
                        _tmpEnableWow = null
                    } else {
                        _tmpEnableWow = _stmt.getText(_cursorIndexOfEnableWow)
                    }
                    // modifyTime may be NULL, unlike account and hostId. Such rows still map, and
                    // they appear last in this query's ordering.
                    val _tmpModifyTime: String?
                    if (_stmt.isNull(_cursorIndexOfModifyTime)) {
                        _tmpModifyTime = null
                    } else {
                        _tmpModifyTime = _stmt.getText(_cursorIndexOfModifyTime)
                    }
                    // Each row gets a new entity from the no-argument constructor, filled through
                    // setters. Every column read above is set here. Adding a column therefore
                    // needs both a lookup before the loop and a setter call in this block.
                    _item = LoginInfoEntity()
                    _item.setHost(_tmpHost)
                    _item.setAccount(_tmpAccount)
                    _item.setPassword(_tmpPassword)
                    _item.setPort(_tmpPort)
                    _item.setDescription(_tmpDescription)
                    // setUseHttps receives the converted Boolean. It is the only setter here that
                    // is not given a string.
                    _item.setUseHttps(_tmpUseHttps)
                    _item.setIdentifyMessage(_tmpIdentifyMessage)
                    _item.setIdentifyPassport(_tmpIdentifyPassport)
                    _item.setPassport(_tmpPassport)
                    _item.setCloudId(_tmpCloudId)
                    _item.setDdns(_tmpDdns)
                    // _tmpMId, read from the hostId column, goes to setHostId.
                    _item.setHostId(_tmpMId)
                    _item.setPortHttp(_tmpPortHttp)
                    _item.setPortHttps(_tmpPortHttps)
                    _item.setMacArray(_tmpMacArray)
                    _item.setIpArray(_tmpIpArray)
                    _item.setWanIp(_tmpWanIp)
                    _item.setServerName(_tmpServerName)
                    _item.setIsAdministrators(_tmpIsAdministrators)
                    _item.setIsAdminGroup(_tmpIsAdminGroup)
                    // The value read from the osbit column is passed to setOsBit.
                    _item.setOsBit(_tmpOsbit)
                    _item.setCanHotPlug(_tmpCanHotPlug)
                    _item.setCanSuspend(_tmpCanSuspend)
                    _item.setHasLastState(_tmpHasLastState)
                    _item.setHasLcm(_tmpHasLcm)
                    _item.setHasMyArchive(_tmpHasMyArchive)
                    _item.setHasOtBackup(_tmpHasOtBackup)
                    _item.setModel(_tmpModel)
                    _item.setSerial(_tmpSerial)
                    _item.setVersion(_tmpVersion)
                    _item.setPlatform(_tmpPlatform)
                    _item.setLanPort(_tmpLanPort)
                    _item.setSataPort(_tmpSataPort)
                    _item.setSataBay(_tmpSataBay)
                    _item.setIsFromLocal(_tmpIsFromLocal)
                    _item.setIsLocal(_tmpIsLocal)
                    _item.setChassis(_tmpChassis)
                    _item.setWowUserName(_tmpWowUserName)
                    _item.setWowPwd(_tmpWowPwd)
                    _item.setWowDevices(_tmpWowDevices)
                    _item.setEnableWow(_tmpEnableWow)
                    _item.setModifyTime(_tmpModifyTime)
                    // Each row adds exactly one entity. If the table holds duplicate rows, the
                    // list holds duplicate entities, because nothing here filters them.
                    _result.add(_item)
                }
                // The list is the lambda's value, so performBlocking returns it to the caller.
                _result
            } finally {
                // The statement is closed only after _result is complete, so the returned list
                // already holds every row before the statement is released.
                _stmt.close()
            }
        }
    }

    /**
     * Returns the single record with the greatest modifyTime, or null when the table has no rows.
     * The row-to-entity mapping is the same as in getLoginInfoList, repeated here in full.
     */
    override fun getLastLoginInfo(): LoginInfoEntity? {
        // LIMIT 1 keeps only the first row of the DESC ordering. If two rows share the greatest
        // modifyTime, which one comes back is not fixed. A row with NULL modifyTime is returned
        // only when every row's modifyTime is NULL.
        val _sql: String = "SELECT * FROM table_loginInfo ORDER BY modifyTime DESC LIMIT 1"
        // Like the list query, this read uses a read-only connection and no transaction.
        return performBlocking(this.__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The finally block closes the statement on both paths, whether a row was found or
            // not.
            try {
                // These lookups are repeated inside each query method, and no code is shared with
                // getLoginInfoList. Renaming a column therefore means editing it in all four query
                // methods.
                val _cursorIndexOfHost: Int = getColumnIndexOrThrow(_stmt, "host")
                val _cursorIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
                val _cursorIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _cursorIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
                val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_stmt,
                        "description")
                val _cursorIndexOfUseHttps: Int = getColumnIndexOrThrow(_stmt,
                        "isUseHttps")
                val _cursorIndexOfIdentifyMessage: Int = getColumnIndexOrThrow(_stmt,
                        "identifyMessage")
                val _cursorIndexOfIdentifyPassport: Int = getColumnIndexOrThrow(_stmt,
                        "identifyPassport")
                val _cursorIndexOfPassport: Int = getColumnIndexOrThrow(_stmt,
                        "passport")
                val _cursorIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt,
                        "cloudId")
                val _cursorIndexOfDdns: Int = getColumnIndexOrThrow(_stmt, "ddns")
                val _cursorIndexOfMId: Int = getColumnIndexOrThrow(_stmt, "hostId")
                val _cursorIndexOfPortHttp: Int = getColumnIndexOrThrow(_stmt,
                        "portHttp")
                val _cursorIndexOfPortHttps: Int = getColumnIndexOrThrow(_stmt,
                        "portHttps")
                val _cursorIndexOfMacArray: Int = getColumnIndexOrThrow(_stmt,
                        "macArray")
                val _cursorIndexOfIpArray: Int = getColumnIndexOrThrow(_stmt,
                        "ipArray")
                val _cursorIndexOfWanIp: Int = getColumnIndexOrThrow(_stmt,
                        "wanIp")
                val _cursorIndexOfServerName: Int = getColumnIndexOrThrow(_stmt,
                        "serverName")
                val _cursorIndexOfIsAdmin: Int = getColumnIndexOrThrow(_stmt,
                        "isAdministrators")
                val _cursorIndexOfIsAdminGroup: Int = getColumnIndexOrThrow(_stmt,
                        "isAdminGroup")
                val _cursorIndexOfOsbit: Int = getColumnIndexOrThrow(_stmt,
                        "osbit")
                val _cursorIndexOfCanHotPlug: Int = getColumnIndexOrThrow(_stmt,
                        "canHotPlug")
                val _cursorIndexOfCanSuspend: Int = getColumnIndexOrThrow(_stmt,
                        "canSuspend")
                val _cursorIndexOfHasLastState: Int = getColumnIndexOrThrow(_stmt,
                        "hasLastState")
                val _cursorIndexOfHasLcm: Int = getColumnIndexOrThrow(_stmt,
                        "hasLcm")
                val _cursorIndexOfHasMyArchive: Int = getColumnIndexOrThrow(_stmt,
                        "hasMyArchive")
                val _cursorIndexOfHasOtBackup: Int = getColumnIndexOrThrow(_stmt,
                        "hasOtBackup")
                val _cursorIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
                val _cursorIndexOfSerial: Int = getColumnIndexOrThrow(_stmt,
                        "serial")
                val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_stmt,
                        "version")
                val _cursorIndexOfPlatform: Int = getColumnIndexOrThrow(_stmt,
                        "platform")
                val _cursorIndexOfLanPort: Int = getColumnIndexOrThrow(_stmt,
                        "lanPort")
                val _cursorIndexOfSataPort: Int = getColumnIndexOrThrow(_stmt,
                        "sataPort")
                val _cursorIndexOfSataBay: Int = getColumnIndexOrThrow(_stmt,
                        "sataBay")
                val _cursorIndexOfIsFromLocal: Int = getColumnIndexOrThrow(_stmt,
                        "isFromLocal")
                val _cursorIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt,
                        "isLocal")
                val _cursorIndexOfChassis: Int = getColumnIndexOrThrow(_stmt,
                        "chassis")
                val _cursorIndexOfWowUserName: Int = getColumnIndexOrThrow(_stmt,
                        "wowUserName")
                val _cursorIndexOfWowPwd: Int = getColumnIndexOrThrow(_stmt,
                        "wowPwd")
                val _cursorIndexOfWowDevices: Int = getColumnIndexOrThrow(_stmt,
                        "wowDevices")
                val _cursorIndexOfEnableWow: Int = getColumnIndexOrThrow(_stmt,
                        "enableWow")
                val _cursorIndexOfModifyTime: Int = getColumnIndexOrThrow(_stmt,
                        "modifyTime")
                // _result is assigned on exactly one of the two branches. It holds the mapped
                // entity when a row exists, and null otherwise.
                val _result: LoginInfoEntity?
                if (_stmt.step()) {
                    val _tmpHost: String?
                    if (_stmt.isNull(_cursorIndexOfHost)) {
                        _tmpHost = null
                    } else {
                        _tmpHost = _stmt.getText(_cursorIndexOfHost)
                    }
                    // As in the list query, account is read without an isNull test into a non-null
                    // String.
                    val _tmpAccount: String
                    _tmpAccount = _stmt.getText(_cursorIndexOfAccount)
                    val _tmpPassword: String?
                    if (_stmt.isNull(_cursorIndexOfPassword)) {
                        _tmpPassword = null
                    } else {
                        _tmpPassword = _stmt.getText(_cursorIndexOfPassword)
                    }
                    val _tmpPort: String?
                    if (_stmt.isNull(_cursorIndexOfPort)) {
                        _tmpPort = null
                    } else {
                        _tmpPort = _stmt.getText(_cursorIndexOfPort)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
                    }
                    // This uses the same nonzero test as the list query. A stored 0 or NULL reads
                    // as false, and any other integer reads as true.
                    val _tmpUseHttps: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_cursorIndexOfUseHttps).toInt()
                    _tmpUseHttps = _tmp != 0
                    val _tmpIdentifyMessage: String?
                    if (_stmt.isNull(_cursorIndexOfIdentifyMessage)) {
                        _tmpIdentifyMessage = null
                    } else {
                        _tmpIdentifyMessage = _stmt.getText(_cursorIndexOfIdentifyMessage)
                    }
                    val _tmpIdentifyPassport: String?
                    if (_stmt.isNull(_cursorIndexOfIdentifyPassport)) {
                        _tmpIdentifyPassport = null
                    } else {
                        _tmpIdentifyPassport = _stmt.getText(_cursorIndexOfIdentifyPassport)
                    }
                    val _tmpPassport: String?
                    if (_stmt.isNull(_cursorIndexOfPassport)) {
                        _tmpPassport = null
                    } else {
                        _tmpPassport = _stmt.getText(_cursorIndexOfPassport)
                    }
                    val _tmpCloudId: String?
                    if (_stmt.isNull(_cursorIndexOfCloudId)) {
                        _tmpCloudId = null
                    } else {
                        _tmpCloudId = _stmt.getText(_cursorIndexOfCloudId)
                    }
                    val _tmpDdns: String?
                    if (_stmt.isNull(_cursorIndexOfDdns)) {
                        _tmpDdns = null
                    } else {
                        _tmpDdns = _stmt.getText(_cursorIndexOfDdns)
                    }
                    // hostId is read the same unchecked way and reaches setHostId through _tmpMId.
                    val _tmpMId: String
                    _tmpMId = _stmt.getText(_cursorIndexOfMId)
                    val _tmpPortHttp: String?
                    if (_stmt.isNull(_cursorIndexOfPortHttp)) {
                        _tmpPortHttp = null
                    } else {
                        _tmpPortHttp = _stmt.getText(_cursorIndexOfPortHttp)
                    }
                    val _tmpPortHttps: String?
                    if (_stmt.isNull(_cursorIndexOfPortHttps)) {
                        _tmpPortHttps = null
                    } else {
                        _tmpPortHttps = _stmt.getText(_cursorIndexOfPortHttps)
                    }
                    val _tmpMacArray: String?
                    if (_stmt.isNull(_cursorIndexOfMacArray)) {
                        _tmpMacArray = null
                    } else {
                        _tmpMacArray = _stmt.getText(_cursorIndexOfMacArray)
                    }
                    val _tmpIpArray: String?
                    if (_stmt.isNull(_cursorIndexOfIpArray)) {
                        _tmpIpArray = null
                    } else {
                        _tmpIpArray = _stmt.getText(_cursorIndexOfIpArray)
                    }
                    val _tmpWanIp: String?
                    if (_stmt.isNull(_cursorIndexOfWanIp)) {
                        _tmpWanIp = null
                    } else {
                        _tmpWanIp = _stmt.getText(_cursorIndexOfWanIp)
                    }
                    val _tmpServerName: String?
                    if (_stmt.isNull(_cursorIndexOfServerName)) {
                        _tmpServerName = null
                    } else {
                        _tmpServerName = _stmt.getText(_cursorIndexOfServerName)
                    }
                    val _tmpIsAdministrators: String?
                    if (_stmt.isNull(_cursorIndexOfIsAdmin)) {
                        _tmpIsAdministrators = null
                    } else {
                        _tmpIsAdministrators = _stmt.getText(_cursorIndexOfIsAdmin)
                    }
                    val _tmpIsAdminGroup: String?
                    if (_stmt.isNull(_cursorIndexOfIsAdminGroup)) {
                        _tmpIsAdminGroup = null
                    } else {
                        _tmpIsAdminGroup = _stmt.getText(_cursorIndexOfIsAdminGroup)
                    }
                    val _tmpOsbit: String?
                    if (_stmt.isNull(_cursorIndexOfOsbit)) {
                        _tmpOsbit = null
                    } else {
                        _tmpOsbit = _stmt.getText(_cursorIndexOfOsbit)
                    }
                    val _tmpCanHotPlug: String?
                    if (_stmt.isNull(_cursorIndexOfCanHotPlug)) {
                        _tmpCanHotPlug = null
                    } else {
                        _tmpCanHotPlug = _stmt.getText(_cursorIndexOfCanHotPlug)
                    }
                    val _tmpCanSuspend: String?
                    if (_stmt.isNull(_cursorIndexOfCanSuspend)) {
                        _tmpCanSuspend = null
                    } else {
                        _tmpCanSuspend = _stmt.getText(_cursorIndexOfCanSuspend)
                    }
                    val _tmpHasLastState: String?
                    if (_stmt.isNull(_cursorIndexOfHasLastState)) {
                        _tmpHasLastState = null
                    } else {
                        _tmpHasLastState = _stmt.getText(_cursorIndexOfHasLastState)
                    }
                    val _tmpHasLcm: String?
                    if (_stmt.isNull(_cursorIndexOfHasLcm)) {
                        _tmpHasLcm = null
                    } else {
                        _tmpHasLcm = _stmt.getText(_cursorIndexOfHasLcm)
                    }
                    val _tmpHasMyArchive: String?
                    if (_stmt.isNull(_cursorIndexOfHasMyArchive)) {
                        _tmpHasMyArchive = null
                    } else {
                        _tmpHasMyArchive = _stmt.getText(_cursorIndexOfHasMyArchive)
                    }
                    val _tmpHasOtBackup: String?
                    if (_stmt.isNull(_cursorIndexOfHasOtBackup)) {
                        _tmpHasOtBackup = null
                    } else {
                        _tmpHasOtBackup = _stmt.getText(_cursorIndexOfHasOtBackup)
                    }
                    val _tmpModel: String?
                    if (_stmt.isNull(_cursorIndexOfModel)) {
                        _tmpModel = null
                    } else {
                        _tmpModel = _stmt.getText(_cursorIndexOfModel)
                    }
                    val _tmpSerial: String?
                    if (_stmt.isNull(_cursorIndexOfSerial)) {
                        _tmpSerial = null
                    } else {
                        _tmpSerial = _stmt.getText(_cursorIndexOfSerial)
                    }
                    val _tmpVersion: String?
                    if (_stmt.isNull(_cursorIndexOfVersion)) {
                        _tmpVersion = null
                    } else {
                        _tmpVersion = _stmt.getText(_cursorIndexOfVersion)
                    }
                    val _tmpPlatform: String?
                    if (_stmt.isNull(_cursorIndexOfPlatform)) {
                        _tmpPlatform = null
                    } else {
                        _tmpPlatform = _stmt.getText(_cursorIndexOfPlatform)
                    }
                    val _tmpLanPort: String?
                    if (_stmt.isNull(_cursorIndexOfLanPort)) {
                        _tmpLanPort = null
                    } else {
                        _tmpLanPort = _stmt.getText(_cursorIndexOfLanPort)
                    }
                    val _tmpSataPort: String?
                    if (_stmt.isNull(_cursorIndexOfSataPort)) {
                        _tmpSataPort = null
                    } else {
                        _tmpSataPort = _stmt.getText(_cursorIndexOfSataPort)
                    }
                    val _tmpSataBay: String?
                    if (_stmt.isNull(_cursorIndexOfSataBay)) {
                        _tmpSataBay = null
                    } else {
                        _tmpSataBay = _stmt.getText(_cursorIndexOfSataBay)
                    }
                    val _tmpIsFromLocal: String?
                    if (_stmt.isNull(_cursorIndexOfIsFromLocal)) {
                        _tmpIsFromLocal = null
                    } else {
                        _tmpIsFromLocal = _stmt.getText(_cursorIndexOfIsFromLocal)
                    }
                    val _tmpIsLocal: String?
                    if (_stmt.isNull(_cursorIndexOfIsLocal)) {
                        _tmpIsLocal = null
                    } else {
                        _tmpIsLocal = _stmt.getText(_cursorIndexOfIsLocal)
                    }
                    val _tmpChassis: String?
                    if (_stmt.isNull(_cursorIndexOfChassis)) {
                        _tmpChassis = null
                    } else {
                        _tmpChassis = _stmt.getText(_cursorIndexOfChassis)
                    }
                    val _tmpWowUserName: String?
                    if (_stmt.isNull(_cursorIndexOfWowUserName)) {
                        _tmpWowUserName = null
                    } else {
                        _tmpWowUserName = _stmt.getText(_cursorIndexOfWowUserName)
                    }
                    val _tmpWowPwd: String?
                    if (_stmt.isNull(_cursorIndexOfWowPwd)) {
                        _tmpWowPwd = null
                    } else {
                        _tmpWowPwd = _stmt.getText(_cursorIndexOfWowPwd)
                    }
                    val _tmpWowDevices: String?
                    if (_stmt.isNull(_cursorIndexOfWowDevices)) {
                        _tmpWowDevices = null
                    } else {
                        _tmpWowDevices = _stmt.getText(_cursorIndexOfWowDevices)
                    }
                    val _tmpEnableWow: String?
                    if (_stmt.isNull(_cursorIndexOfEnableWow)) {
                        _tmpEnableWow = null
                    } else {
                        _tmpEnableWow = _stmt.getText(_cursorIndexOfEnableWow)
                    }
                    val _tmpModifyTime: String?
                    if (_stmt.isNull(_cursorIndexOfModifyTime)) {
                        _tmpModifyTime = null
                    } else {
                        _tmpModifyTime = _stmt.getText(_cursorIndexOfModifyTime)
                    }
                    // The entity is filled through the same setters, in the same order, as in
                    // getLoginInfoList. Leaving a setter out here would leave that field at its
                    // default in this one query's result.
                    val _entity = LoginInfoEntity()
                    _entity.setHost(_tmpHost)
                    _entity.setAccount(_tmpAccount)
                    _entity.setPassword(_tmpPassword)
                    _entity.setPort(_tmpPort)
                    _entity.setDescription(_tmpDescription)
                    _entity.setUseHttps(_tmpUseHttps)
                    _entity.setIdentifyMessage(_tmpIdentifyMessage)
                    _entity.setIdentifyPassport(_tmpIdentifyPassport)
                    _entity.setPassport(_tmpPassport)
                    _entity.setCloudId(_tmpCloudId)
                    _entity.setDdns(_tmpDdns)
                    _entity.setHostId(_tmpMId)
                    _entity.setPortHttp(_tmpPortHttp)
                    _entity.setPortHttps(_tmpPortHttps)
                    _entity.setMacArray(_tmpMacArray)
                    _entity.setIpArray(_tmpIpArray)
                    _entity.setWanIp(_tmpWanIp)
                    _entity.setServerName(_tmpServerName)
                    _entity.setIsAdministrators(_tmpIsAdministrators)
                    _entity.setIsAdminGroup(_tmpIsAdminGroup)
                    _entity.setOsBit(_tmpOsbit)
                    _entity.setCanHotPlug(_tmpCanHotPlug)
                    _entity.setCanSuspend(_tmpCanSuspend)
                    _entity.setHasLastState(_tmpHasLastState)
                    _entity.setHasLcm(_tmpHasLcm)
                    _entity.setHasMyArchive(_tmpHasMyArchive)
                    _entity.setHasOtBackup(_tmpHasOtBackup)
                    _entity.setModel(_tmpModel)
                    _entity.setSerial(_tmpSerial)
                    _entity.setVersion(_tmpVersion)
                    _entity.setPlatform(_tmpPlatform)
                    _entity.setLanPort(_tmpLanPort)
                    _entity.setSataPort(_tmpSataPort)
                    _entity.setSataBay(_tmpSataBay)
                    _entity.setIsFromLocal(_tmpIsFromLocal)
                    _entity.setIsLocal(_tmpIsLocal)
                    _entity.setChassis(_tmpChassis)
                    _entity.setWowUserName(_tmpWowUserName)
                    _entity.setWowPwd(_tmpWowPwd)
                    _entity.setWowDevices(_tmpWowDevices)
                    _entity.setEnableWow(_tmpEnableWow)
                    _entity.setModifyTime(_tmpModifyTime)
                    // The entity that was found becomes the lambda's value.
                    _result = _entity
                } else {
                    // When no row is found, the method returns null, not an empty entity.
                    _result = null
                }
                _result
            } finally {
                // Closing happens after the single row has been copied into plain strings, so the
                // returned entity does not depend on the open statement.
                _stmt.close()
            }
        }
    }

    /**
     * Returns every record except those whose hostId and account both equal the arguments. The
     * result is ordered oldest modifyTime first. The WHERE clause (hostId != ? OR account != ?) is
     * the negation of the key match used by getLoginInfo: a row is kept when either part differs.
     * For example, with rows (h1,a1), (h1,a2) and (h2,a1) and arguments h1 and a1, the result
     * holds (h1,a2) and (h2,a1).
     */
    override fun getLoginInfoListWithout(hostId: String?, account: String?): List<LoginInfoEntity> {
        // ORDER BY modifyTime has no DESC here, so this list runs from smallest to largest, the
        // reverse of getLoginInfoList. Rows with NULL modifyTime come first. The order of rows
        // with equal values is not fixed.
        val _sql: String = "SELECT * FROM table_loginInfo WHERE (hostId != ? OR account != ?) ORDER BY modifyTime"
        return performBlocking(this.__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Parameters are numbered from 1 in the order the ? marks appear in the SQL: 1 is
                // hostId and 2 is account.
                var _argIndex: Int = 1
                // A null argument is bound as SQL NULL, not as text. A comparison with != against
                // NULL is never true, so that half of the OR drops out. For example, a null hostId
                // keeps only rows whose account differs from the given one, and two nulls give an
                // empty list.
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                _argIndex = 2
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                // Binding is done before the column lookups. The lookups read only the statement's
                // result columns and do not depend on the bound values.
                val _cursorIndexOfHost: Int = getColumnIndexOrThrow(_stmt, "host")
                val _cursorIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
                val _cursorIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _cursorIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
                val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_stmt,
                        "description")
                val _cursorIndexOfUseHttps: Int = getColumnIndexOrThrow(_stmt,
                        "isUseHttps")
                val _cursorIndexOfIdentifyMessage: Int = getColumnIndexOrThrow(_stmt,
                        "identifyMessage")
                val _cursorIndexOfIdentifyPassport: Int = getColumnIndexOrThrow(_stmt,
                        "identifyPassport")
                val _cursorIndexOfPassport: Int = getColumnIndexOrThrow(_stmt,
                        "passport")
                val _cursorIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt,
                        "cloudId")
                val _cursorIndexOfDdns: Int = getColumnIndexOrThrow(_stmt, "ddns")
                val _cursorIndexOfMId: Int = getColumnIndexOrThrow(_stmt, "hostId")
                val _cursorIndexOfPortHttp: Int = getColumnIndexOrThrow(_stmt,
                        "portHttp")
                val _cursorIndexOfPortHttps: Int = getColumnIndexOrThrow(_stmt,
                        "portHttps")
                val _cursorIndexOfMacArray: Int = getColumnIndexOrThrow(_stmt,
                        "macArray")
                val _cursorIndexOfIpArray: Int = getColumnIndexOrThrow(_stmt,
                        "ipArray")
                val _cursorIndexOfWanIp: Int = getColumnIndexOrThrow(_stmt,
                        "wanIp")
                val _cursorIndexOfServerName: Int = getColumnIndexOrThrow(_stmt,
                        "serverName")
                val _cursorIndexOfIsAdmin: Int = getColumnIndexOrThrow(_stmt,
                        "isAdministrators")
                val _cursorIndexOfIsAdminGroup: Int = getColumnIndexOrThrow(_stmt,
                        "isAdminGroup")
                val _cursorIndexOfOsbit: Int = getColumnIndexOrThrow(_stmt,
                        "osbit")
                val _cursorIndexOfCanHotPlug: Int = getColumnIndexOrThrow(_stmt,
                        "canHotPlug")
                val _cursorIndexOfCanSuspend: Int = getColumnIndexOrThrow(_stmt,
                        "canSuspend")
                val _cursorIndexOfHasLastState: Int = getColumnIndexOrThrow(_stmt,
                        "hasLastState")
                val _cursorIndexOfHasLcm: Int = getColumnIndexOrThrow(_stmt,
                        "hasLcm")
                val _cursorIndexOfHasMyArchive: Int = getColumnIndexOrThrow(_stmt,
                        "hasMyArchive")
                val _cursorIndexOfHasOtBackup: Int = getColumnIndexOrThrow(_stmt,
                        "hasOtBackup")
                val _cursorIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
                val _cursorIndexOfSerial: Int = getColumnIndexOrThrow(_stmt,
                        "serial")
                val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_stmt,
                        "version")
                val _cursorIndexOfPlatform: Int = getColumnIndexOrThrow(_stmt,
                        "platform")
                val _cursorIndexOfLanPort: Int = getColumnIndexOrThrow(_stmt,
                        "lanPort")
                val _cursorIndexOfSataPort: Int = getColumnIndexOrThrow(_stmt,
                        "sataPort")
                val _cursorIndexOfSataBay: Int = getColumnIndexOrThrow(_stmt,
                        "sataBay")
                val _cursorIndexOfIsFromLocal: Int = getColumnIndexOrThrow(_stmt,
                        "isFromLocal")
                val _cursorIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt,
                        "isLocal")
                val _cursorIndexOfChassis: Int = getColumnIndexOrThrow(_stmt,
                        "chassis")
                val _cursorIndexOfWowUserName: Int = getColumnIndexOrThrow(_stmt,
                        "wowUserName")
                val _cursorIndexOfWowPwd: Int = getColumnIndexOrThrow(_stmt,
                        "wowPwd")
                val _cursorIndexOfWowDevices: Int = getColumnIndexOrThrow(_stmt,
                        "wowDevices")
                val _cursorIndexOfEnableWow: Int = getColumnIndexOrThrow(_stmt,
                        "enableWow")
                val _cursorIndexOfModifyTime: Int = getColumnIndexOrThrow(_stmt,
                        "modifyTime")
                // Apart from the filter and the sort direction, each row is mapped exactly as in
                // getLoginInfoList.
                val _result: MutableList<LoginInfoEntity> = mutableListOf()
                // The loop ends when step() returns false. If every row carries the excluded key,
                // or the table is empty, the list comes back empty.
                while (_stmt.step()) {
                    val _item: LoginInfoEntity
                    val _tmpHost: String?
                    if (_stmt.isNull(_cursorIndexOfHost)) {
                        _tmpHost = null
                    } else {
                        _tmpHost = _stmt.getText(_cursorIndexOfHost)
                    }
                    val _tmpAccount: String
                    // account is read without a null check. A row whose account differs from the
                    // argument still needs a value here, because this line reads it into a
                    // non-null String.
                    _tmpAccount = _stmt.getText(_cursorIndexOfAccount)
                    val _tmpPassword: String?
                    if (_stmt.isNull(_cursorIndexOfPassword)) {
                        _tmpPassword = null
                    } else {
                        _tmpPassword = _stmt.getText(_cursorIndexOfPassword)
                    }
                    val _tmpPort: String?
                    if (_stmt.isNull(_cursorIndexOfPort)) {
                        _tmpPort = null
                    } else {
                        _tmpPort = _stmt.getText(_cursorIndexOfPort)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
                    }
                    val _tmpUseHttps: Boolean
                    val _tmp: Int
                    // isUseHttps goes through the same integer-to-Boolean conversion as in the
                    // other queries.
                    _tmp = _stmt.getLong(_cursorIndexOfUseHttps).toInt()
                    _tmpUseHttps = _tmp != 0
                    val _tmpIdentifyMessage: String?
                    if (_stmt.isNull(_cursorIndexOfIdentifyMessage)) {
                        _tmpIdentifyMessage = null
                    } else {
                        _tmpIdentifyMessage = _stmt.getText(_cursorIndexOfIdentifyMessage)
                    }
                    val _tmpIdentifyPassport: String?
                    if (_stmt.isNull(_cursorIndexOfIdentifyPassport)) {
                        _tmpIdentifyPassport = null
                    } else {
                        _tmpIdentifyPassport = _stmt.getText(_cursorIndexOfIdentifyPassport)
                    }
                    val _tmpPassport: String?
                    if (_stmt.isNull(_cursorIndexOfPassport)) {
                        _tmpPassport = null
                    } else {
                        _tmpPassport = _stmt.getText(_cursorIndexOfPassport)
                    }
                    val _tmpCloudId: String?
                    if (_stmt.isNull(_cursorIndexOfCloudId)) {
                        _tmpCloudId = null
                    } else {
                        _tmpCloudId = _stmt.getText(_cursorIndexOfCloudId)
                    }
                    val _tmpDdns: String?
                    if (_stmt.isNull(_cursorIndexOfDdns)) {
                        _tmpDdns = null
                    } else {
                        _tmpDdns = _stmt.getText(_cursorIndexOfDdns)
                    }
                    val _tmpMId: String
                    _tmpMId = _stmt.getText(_cursorIndexOfMId)
                    val _tmpPortHttp: String?
                    if (_stmt.isNull(_cursorIndexOfPortHttp)) {
                        _tmpPortHttp = null
                    } else {
                        _tmpPortHttp = _stmt.getText(_cursorIndexOfPortHttp)
                    }
                    val _tmpPortHttps: String?
                    if (_stmt.isNull(_cursorIndexOfPortHttps)) {
                        _tmpPortHttps = null
                    } else {
                        _tmpPortHttps = _stmt.getText(_cursorIndexOfPortHttps)
                    }
                    val _tmpMacArray: String?
                    if (_stmt.isNull(_cursorIndexOfMacArray)) {
                        _tmpMacArray = null
                    } else {
                        _tmpMacArray = _stmt.getText(_cursorIndexOfMacArray)
                    }
                    val _tmpIpArray: String?
                    if (_stmt.isNull(_cursorIndexOfIpArray)) {
                        _tmpIpArray = null
                    } else {
                        _tmpIpArray = _stmt.getText(_cursorIndexOfIpArray)
                    }
                    val _tmpWanIp: String?
                    if (_stmt.isNull(_cursorIndexOfWanIp)) {
                        _tmpWanIp = null
                    } else {
                        _tmpWanIp = _stmt.getText(_cursorIndexOfWanIp)
                    }
                    val _tmpServerName: String?
                    if (_stmt.isNull(_cursorIndexOfServerName)) {
                        _tmpServerName = null
                    } else {
                        _tmpServerName = _stmt.getText(_cursorIndexOfServerName)
                    }
                    val _tmpIsAdministrators: String?
                    if (_stmt.isNull(_cursorIndexOfIsAdmin)) {
                        _tmpIsAdministrators = null
                    } else {
                        _tmpIsAdministrators = _stmt.getText(_cursorIndexOfIsAdmin)
                    }
                    val _tmpIsAdminGroup: String?
                    if (_stmt.isNull(_cursorIndexOfIsAdminGroup)) {
                        _tmpIsAdminGroup = null
                    } else {
                        _tmpIsAdminGroup = _stmt.getText(_cursorIndexOfIsAdminGroup)
                    }
                    val _tmpOsbit: String?
                    if (_stmt.isNull(_cursorIndexOfOsbit)) {
                        _tmpOsbit = null
                    } else {
                        _tmpOsbit = _stmt.getText(_cursorIndexOfOsbit)
                    }
                    val _tmpCanHotPlug: String?
                    if (_stmt.isNull(_cursorIndexOfCanHotPlug)) {
                        _tmpCanHotPlug = null
                    } else {
                        _tmpCanHotPlug = _stmt.getText(_cursorIndexOfCanHotPlug)
                    }
                    val _tmpCanSuspend: String?
                    if (_stmt.isNull(_cursorIndexOfCanSuspend)) {
                        _tmpCanSuspend = null
                    } else {
                        _tmpCanSuspend = _stmt.getText(_cursorIndexOfCanSuspend)
                    }
                    val _tmpHasLastState: String?
                    if (_stmt.isNull(_cursorIndexOfHasLastState)) {
                        _tmpHasLastState = null
                    } else {
                        _tmpHasLastState = _stmt.getText(_cursorIndexOfHasLastState)
                    }
                    val _tmpHasLcm: String?
                    if (_stmt.isNull(_cursorIndexOfHasLcm)) {
                        _tmpHasLcm = null
                    } else {
                        _tmpHasLcm = _stmt.getText(_cursorIndexOfHasLcm)
                    }
                    val _tmpHasMyArchive: String?
                    if (_stmt.isNull(_cursorIndexOfHasMyArchive)) {
                        _tmpHasMyArchive = null
                    } else {
                        _tmpHasMyArchive = _stmt.getText(_cursorIndexOfHasMyArchive)
                    }
                    val _tmpHasOtBackup: String?
                    if (_stmt.isNull(_cursorIndexOfHasOtBackup)) {
                        _tmpHasOtBackup = null
                    } else {
                        _tmpHasOtBackup = _stmt.getText(_cursorIndexOfHasOtBackup)
                    }
                    val _tmpModel: String?
                    if (_stmt.isNull(_cursorIndexOfModel)) {
                        _tmpModel = null
                    } else {
                        _tmpModel = _stmt.getText(_cursorIndexOfModel)
                    }
                    val _tmpSerial: String?
                    if (_stmt.isNull(_cursorIndexOfSerial)) {
                        _tmpSerial = null
                    } else {
                        _tmpSerial = _stmt.getText(_cursorIndexOfSerial)
                    }
                    val _tmpVersion: String?
                    if (_stmt.isNull(_cursorIndexOfVersion)) {
                        _tmpVersion = null
                    } else {
                        _tmpVersion = _stmt.getText(_cursorIndexOfVersion)
                    }
                    val _tmpPlatform: String?
                    if (_stmt.isNull(_cursorIndexOfPlatform)) {
                        _tmpPlatform = null
                    } else {
                        _tmpPlatform = _stmt.getText(_cursorIndexOfPlatform)
                    }
                    val _tmpLanPort: String?
                    if (_stmt.isNull(_cursorIndexOfLanPort)) {
                        _tmpLanPort = null
                    } else {
                        _tmpLanPort = _stmt.getText(_cursorIndexOfLanPort)
                    }
                    val _tmpSataPort: String?
                    if (_stmt.isNull(_cursorIndexOfSataPort)) {
                        _tmpSataPort = null
                    } else {
                        _tmpSataPort = _stmt.getText(_cursorIndexOfSataPort)
                    }
                    val _tmpSataBay: String?
                    if (_stmt.isNull(_cursorIndexOfSataBay)) {
                        _tmpSataBay = null
                    } else {
                        _tmpSataBay = _stmt.getText(_cursorIndexOfSataBay)
                    }
                    val _tmpIsFromLocal: String?
                    if (_stmt.isNull(_cursorIndexOfIsFromLocal)) {
                        _tmpIsFromLocal = null
                    } else {
                        _tmpIsFromLocal = _stmt.getText(_cursorIndexOfIsFromLocal)
                    }
                    val _tmpIsLocal: String?
                    if (_stmt.isNull(_cursorIndexOfIsLocal)) {
                        _tmpIsLocal = null
                    } else {
                        _tmpIsLocal = _stmt.getText(_cursorIndexOfIsLocal)
                    }
                    val _tmpChassis: String?
                    if (_stmt.isNull(_cursorIndexOfChassis)) {
                        _tmpChassis = null
                    } else {
                        _tmpChassis = _stmt.getText(_cursorIndexOfChassis)
                    }
                    val _tmpWowUserName: String?
                    if (_stmt.isNull(_cursorIndexOfWowUserName)) {
                        _tmpWowUserName = null
                    } else {
                        _tmpWowUserName = _stmt.getText(_cursorIndexOfWowUserName)
                    }
                    val _tmpWowPwd: String?
                    if (_stmt.isNull(_cursorIndexOfWowPwd)) {
                        _tmpWowPwd = null
                    } else {
                        _tmpWowPwd = _stmt.getText(_cursorIndexOfWowPwd)
                    }
                    val _tmpWowDevices: String?
                    if (_stmt.isNull(_cursorIndexOfWowDevices)) {
                        _tmpWowDevices = null
                    } else {
                        _tmpWowDevices = _stmt.getText(_cursorIndexOfWowDevices)
                    }
                    val _tmpEnableWow: String?
                    if (_stmt.isNull(_cursorIndexOfEnableWow)) {
                        _tmpEnableWow = null
                    } else {
                        _tmpEnableWow = _stmt.getText(_cursorIndexOfEnableWow)
                    }
                    val _tmpModifyTime: String?
                    if (_stmt.isNull(_cursorIndexOfModifyTime)) {
                        _tmpModifyTime = null
                    } else {
                        _tmpModifyTime = _stmt.getText(_cursorIndexOfModifyTime)
                    }
                    // Each kept row becomes its own new entity. No entity object is shared between
                    // list positions.
                    _item = LoginInfoEntity()
                    _item.setHost(_tmpHost)
                    _item.setAccount(_tmpAccount)
                    _item.setPassword(_tmpPassword)
                    _item.setPort(_tmpPort)
                    _item.setDescription(_tmpDescription)
                    _item.setUseHttps(_tmpUseHttps)
                    _item.setIdentifyMessage(_tmpIdentifyMessage)
                    _item.setIdentifyPassport(_tmpIdentifyPassport)
                    _item.setPassport(_tmpPassport)
                    _item.setCloudId(_tmpCloudId)
                    _item.setDdns(_tmpDdns)
                    _item.setHostId(_tmpMId)
                    _item.setPortHttp(_tmpPortHttp)
                    _item.setPortHttps(_tmpPortHttps)
                    _item.setMacArray(_tmpMacArray)
                    _item.setIpArray(_tmpIpArray)
                    _item.setWanIp(_tmpWanIp)
                    _item.setServerName(_tmpServerName)
                    _item.setIsAdministrators(_tmpIsAdministrators)
                    _item.setIsAdminGroup(_tmpIsAdminGroup)
                    _item.setOsBit(_tmpOsbit)
                    _item.setCanHotPlug(_tmpCanHotPlug)
                    _item.setCanSuspend(_tmpCanSuspend)
                    _item.setHasLastState(_tmpHasLastState)
                    _item.setHasLcm(_tmpHasLcm)
                    _item.setHasMyArchive(_tmpHasMyArchive)
                    _item.setHasOtBackup(_tmpHasOtBackup)
                    _item.setModel(_tmpModel)
                    _item.setSerial(_tmpSerial)
                    _item.setVersion(_tmpVersion)
                    _item.setPlatform(_tmpPlatform)
                    _item.setLanPort(_tmpLanPort)
                    _item.setSataPort(_tmpSataPort)
                    _item.setSataBay(_tmpSataBay)
                    _item.setIsFromLocal(_tmpIsFromLocal)
                    _item.setIsLocal(_tmpIsLocal)
                    _item.setChassis(_tmpChassis)
                    _item.setWowUserName(_tmpWowUserName)
                    _item.setWowPwd(_tmpWowPwd)
                    _item.setWowDevices(_tmpWowDevices)
                    _item.setEnableWow(_tmpEnableWow)
                    _item.setModifyTime(_tmpModifyTime)
                    // Rows are appended in ascending modifyTime order, as the query returns them.
                    _result.add(_item)
                }
                // The filtered list becomes the method's result. It is never null.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Looks up the record for one hostId and account pair, and returns null when none matches.
     * With no LIMIT and no ORDER BY, if several rows shared the pair, only the first one step()
     * reaches would be returned. Which row that is would not be fixed.
     */
    override fun getLoginInfo(hostId: String?, account: String?): LoginInfoEntity? {
        // Both conditions must hold. If either argument is null it is bound as NULL, and "= NULL"
        // is never true in SQL. In that case the method returns null without matching any row.
        val _sql: String = "SELECT * FROM table_loginInfo WHERE (hostId = ? AND account = ?)"
        return performBlocking(this.__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Argument 1 is hostId and argument 2 is account, matching the order of the ?
                // marks in the WHERE clause.
                var _argIndex: Int = 1
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                _argIndex = 2
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                // These are the same by-name lookups as in the list queries. They must run after
                // prepare and before the first column read.
                val _cursorIndexOfHost: Int = getColumnIndexOrThrow(_stmt, "host")
                val _cursorIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
                val _cursorIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _cursorIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
                val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_stmt,
                        "description")
                val _cursorIndexOfUseHttps: Int = getColumnIndexOrThrow(_stmt,
                        "isUseHttps")
                val _cursorIndexOfIdentifyMessage: Int = getColumnIndexOrThrow(_stmt,
                        "identifyMessage")
                val _cursorIndexOfIdentifyPassport: Int = getColumnIndexOrThrow(_stmt,
                        "identifyPassport")
                val _cursorIndexOfPassport: Int = getColumnIndexOrThrow(_stmt,
                        "passport")
                val _cursorIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt,
                        "cloudId")
                val _cursorIndexOfDdns: Int = getColumnIndexOrThrow(_stmt, "ddns")
                val _cursorIndexOfMId: Int = getColumnIndexOrThrow(_stmt, "hostId")
                val _cursorIndexOfPortHttp: Int = getColumnIndexOrThrow(_stmt,
                        "portHttp")
                val _cursorIndexOfPortHttps: Int = getColumnIndexOrThrow(_stmt,
                        "portHttps")
                val _cursorIndexOfMacArray: Int = getColumnIndexOrThrow(_stmt,
                        "macArray")
                val _cursorIndexOfIpArray: Int = getColumnIndexOrThrow(_stmt,
                        "ipArray")
                val _cursorIndexOfWanIp: Int = getColumnIndexOrThrow(_stmt,
                        "wanIp")
                val _cursorIndexOfServerName: Int = getColumnIndexOrThrow(_stmt,
                        "serverName")
                val _cursorIndexOfIsAdmin: Int = getColumnIndexOrThrow(_stmt,
                        "isAdministrators")
                val _cursorIndexOfIsAdminGroup: Int = getColumnIndexOrThrow(_stmt,
                        "isAdminGroup")
                val _cursorIndexOfOsbit: Int = getColumnIndexOrThrow(_stmt,
                        "osbit")
                val _cursorIndexOfCanHotPlug: Int = getColumnIndexOrThrow(_stmt,
                        "canHotPlug")
                val _cursorIndexOfCanSuspend: Int = getColumnIndexOrThrow(_stmt,
                        "canSuspend")
                val _cursorIndexOfHasLastState: Int = getColumnIndexOrThrow(_stmt,
                        "hasLastState")
                val _cursorIndexOfHasLcm: Int = getColumnIndexOrThrow(_stmt,
                        "hasLcm")
                val _cursorIndexOfHasMyArchive: Int = getColumnIndexOrThrow(_stmt,
                        "hasMyArchive")
                val _cursorIndexOfHasOtBackup: Int = getColumnIndexOrThrow(_stmt,
                        "hasOtBackup")
                val _cursorIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
                val _cursorIndexOfSerial: Int = getColumnIndexOrThrow(_stmt,
                        "serial")
                val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_stmt,
                        "version")
                val _cursorIndexOfPlatform: Int = getColumnIndexOrThrow(_stmt,
                        "platform")
                val _cursorIndexOfLanPort: Int = getColumnIndexOrThrow(_stmt,
                        "lanPort")
                val _cursorIndexOfSataPort: Int = getColumnIndexOrThrow(_stmt,
                        "sataPort")
                val _cursorIndexOfSataBay: Int = getColumnIndexOrThrow(_stmt,
                        "sataBay")
                val _cursorIndexOfIsFromLocal: Int = getColumnIndexOrThrow(_stmt,
                        "isFromLocal")
                val _cursorIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt,
                        "isLocal")
                val _cursorIndexOfChassis: Int = getColumnIndexOrThrow(_stmt,
                        "chassis")
                val _cursorIndexOfWowUserName: Int = getColumnIndexOrThrow(_stmt,
                        "wowUserName")
                val _cursorIndexOfWowPwd: Int = getColumnIndexOrThrow(_stmt,
                        "wowPwd")
                val _cursorIndexOfWowDevices: Int = getColumnIndexOrThrow(_stmt,
                        "wowDevices")
                val _cursorIndexOfEnableWow: Int = getColumnIndexOrThrow(_stmt,
                        "enableWow")
                val _cursorIndexOfModifyTime: Int = getColumnIndexOrThrow(_stmt,
                        "modifyTime")
                // _result stays null unless step() produces a row.
                val _result: LoginInfoEntity?
                if (_stmt.step()) {
                    val _tmpHost: String?
                    if (_stmt.isNull(_cursorIndexOfHost)) {
                        _tmpHost = null
                    } else {
                        _tmpHost = _stmt.getText(_cursorIndexOfHost)
                    }
                    // account comes back as stored. When a row matches, it equals the argument,
                    // because the WHERE clause required it.
                    val _tmpAccount: String
                    _tmpAccount = _stmt.getText(_cursorIndexOfAccount)
                    val _tmpPassword: String?
                    if (_stmt.isNull(_cursorIndexOfPassword)) {
                        _tmpPassword = null
                    } else {
                        _tmpPassword = _stmt.getText(_cursorIndexOfPassword)
                    }
                    val _tmpPort: String?
                    if (_stmt.isNull(_cursorIndexOfPort)) {
                        _tmpPort = null
                    } else {
                        _tmpPort = _stmt.getText(_cursorIndexOfPort)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
                    }
                    // The nonzero test is unchanged: 1 maps to true, and 0 or NULL maps to false.
                    val _tmpUseHttps: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_cursorIndexOfUseHttps).toInt()
                    _tmpUseHttps = _tmp != 0
                    val _tmpIdentifyMessage: String?
                    if (_stmt.isNull(_cursorIndexOfIdentifyMessage)) {
                        _tmpIdentifyMessage = null
                    } else {
                        _tmpIdentifyMessage = _stmt.getText(_cursorIndexOfIdentifyMessage)
                    }
                    val _tmpIdentifyPassport: String?
                    if (_stmt.isNull(_cursorIndexOfIdentifyPassport)) {
                        _tmpIdentifyPassport = null
                    } else {
                        _tmpIdentifyPassport = _stmt.getText(_cursorIndexOfIdentifyPassport)
                    }
                    val _tmpPassport: String?
                    if (_stmt.isNull(_cursorIndexOfPassport)) {
                        _tmpPassport = null
                    } else {
                        _tmpPassport = _stmt.getText(_cursorIndexOfPassport)
                    }
                    val _tmpCloudId: String?
                    if (_stmt.isNull(_cursorIndexOfCloudId)) {
                        _tmpCloudId = null
                    } else {
                        _tmpCloudId = _stmt.getText(_cursorIndexOfCloudId)
                    }
                    val _tmpDdns: String?
                    if (_stmt.isNull(_cursorIndexOfDdns)) {
                        _tmpDdns = null
                    } else {
                        _tmpDdns = _stmt.getText(_cursorIndexOfDdns)
                    }
                    // hostId likewise equals the argument when a row is returned.
                    val _tmpMId: String
                    _tmpMId = _stmt.getText(_cursorIndexOfMId)
                    val _tmpPortHttp: String?
                    if (_stmt.isNull(_cursorIndexOfPortHttp)) {
                        _tmpPortHttp = null
                    } else {
                        _tmpPortHttp = _stmt.getText(_cursorIndexOfPortHttp)
                    }
                    val _tmpPortHttps: String?
                    if (_stmt.isNull(_cursorIndexOfPortHttps)) {
                        _tmpPortHttps = null
                    } else {
                        _tmpPortHttps = _stmt.getText(_cursorIndexOfPortHttps)
                    }
                    val _tmpMacArray: String?
                    if (_stmt.isNull(_cursorIndexOfMacArray)) {
                        _tmpMacArray = null
                    } else {
                        _tmpMacArray = _stmt.getText(_cursorIndexOfMacArray)
                    }
                    val _tmpIpArray: String?
                    if (_stmt.isNull(_cursorIndexOfIpArray)) {
                        _tmpIpArray = null
                    } else {
                        _tmpIpArray = _stmt.getText(_cursorIndexOfIpArray)
                    }
                    val _tmpWanIp: String?
                    if (_stmt.isNull(_cursorIndexOfWanIp)) {
                        _tmpWanIp = null
                    } else {
                        _tmpWanIp = _stmt.getText(_cursorIndexOfWanIp)
                    }
                    val _tmpServerName: String?
                    if (_stmt.isNull(_cursorIndexOfServerName)) {
                        _tmpServerName = null
                    } else {
                        _tmpServerName = _stmt.getText(_cursorIndexOfServerName)
                    }
                    val _tmpIsAdministrators: String?
                    if (_stmt.isNull(_cursorIndexOfIsAdmin)) {
                        _tmpIsAdministrators = null
                    } else {
                        _tmpIsAdministrators = _stmt.getText(_cursorIndexOfIsAdmin)
                    }
                    val _tmpIsAdminGroup: String?
                    if (_stmt.isNull(_cursorIndexOfIsAdminGroup)) {
                        _tmpIsAdminGroup = null
                    } else {
                        _tmpIsAdminGroup = _stmt.getText(_cursorIndexOfIsAdminGroup)
                    }
                    val _tmpOsbit: String?
                    if (_stmt.isNull(_cursorIndexOfOsbit)) {
                        _tmpOsbit = null
                    } else {
                        _tmpOsbit = _stmt.getText(_cursorIndexOfOsbit)
                    }
                    val _tmpCanHotPlug: String?
                    if (_stmt.isNull(_cursorIndexOfCanHotPlug)) {
                        _tmpCanHotPlug = null
                    } else {
                        _tmpCanHotPlug = _stmt.getText(_cursorIndexOfCanHotPlug)
                    }
                    val _tmpCanSuspend: String?
                    if (_stmt.isNull(_cursorIndexOfCanSuspend)) {
                        _tmpCanSuspend = null
                    } else {
                        _tmpCanSuspend = _stmt.getText(_cursorIndexOfCanSuspend)
                    }
                    val _tmpHasLastState: String?
                    if (_stmt.isNull(_cursorIndexOfHasLastState)) {
                        _tmpHasLastState = null
                    } else {
                        _tmpHasLastState = _stmt.getText(_cursorIndexOfHasLastState)
                    }
                    val _tmpHasLcm: String?
                    if (_stmt.isNull(_cursorIndexOfHasLcm)) {
                        _tmpHasLcm = null
                    } else {
                        _tmpHasLcm = _stmt.getText(_cursorIndexOfHasLcm)
                    }
                    val _tmpHasMyArchive: String?
                    if (_stmt.isNull(_cursorIndexOfHasMyArchive)) {
                        _tmpHasMyArchive = null
                    } else {
                        _tmpHasMyArchive = _stmt.getText(_cursorIndexOfHasMyArchive)
                    }
                    val _tmpHasOtBackup: String?
                    if (_stmt.isNull(_cursorIndexOfHasOtBackup)) {
                        _tmpHasOtBackup = null
                    } else {
                        _tmpHasOtBackup = _stmt.getText(_cursorIndexOfHasOtBackup)
                    }
                    val _tmpModel: String?
                    if (_stmt.isNull(_cursorIndexOfModel)) {
                        _tmpModel = null
                    } else {
                        _tmpModel = _stmt.getText(_cursorIndexOfModel)
                    }
                    val _tmpSerial: String?
                    if (_stmt.isNull(_cursorIndexOfSerial)) {
                        _tmpSerial = null
                    } else {
                        _tmpSerial = _stmt.getText(_cursorIndexOfSerial)
                    }
                    val _tmpVersion: String?
                    if (_stmt.isNull(_cursorIndexOfVersion)) {
                        _tmpVersion = null
                    } else {
                        _tmpVersion = _stmt.getText(_cursorIndexOfVersion)
                    }
                    val _tmpPlatform: String?
                    if (_stmt.isNull(_cursorIndexOfPlatform)) {
                        _tmpPlatform = null
                    } else {
                        _tmpPlatform = _stmt.getText(_cursorIndexOfPlatform)
                    }
                    val _tmpLanPort: String?
                    if (_stmt.isNull(_cursorIndexOfLanPort)) {
                        _tmpLanPort = null
                    } else {
                        _tmpLanPort = _stmt.getText(_cursorIndexOfLanPort)
                    }
                    val _tmpSataPort: String?
                    if (_stmt.isNull(_cursorIndexOfSataPort)) {
                        _tmpSataPort = null
                    } else {
                        _tmpSataPort = _stmt.getText(_cursorIndexOfSataPort)
                    }
                    val _tmpSataBay: String?
                    if (_stmt.isNull(_cursorIndexOfSataBay)) {
                        _tmpSataBay = null
                    } else {
                        _tmpSataBay = _stmt.getText(_cursorIndexOfSataBay)
                    }
                    val _tmpIsFromLocal: String?
                    if (_stmt.isNull(_cursorIndexOfIsFromLocal)) {
                        _tmpIsFromLocal = null
                    } else {
                        _tmpIsFromLocal = _stmt.getText(_cursorIndexOfIsFromLocal)
                    }
                    val _tmpIsLocal: String?
                    if (_stmt.isNull(_cursorIndexOfIsLocal)) {
                        _tmpIsLocal = null
                    } else {
                        _tmpIsLocal = _stmt.getText(_cursorIndexOfIsLocal)
                    }
                    val _tmpChassis: String?
                    if (_stmt.isNull(_cursorIndexOfChassis)) {
                        _tmpChassis = null
                    } else {
                        _tmpChassis = _stmt.getText(_cursorIndexOfChassis)
                    }
                    val _tmpWowUserName: String?
                    if (_stmt.isNull(_cursorIndexOfWowUserName)) {
                        _tmpWowUserName = null
                    } else {
                        _tmpWowUserName = _stmt.getText(_cursorIndexOfWowUserName)
                    }
                    val _tmpWowPwd: String?
                    if (_stmt.isNull(_cursorIndexOfWowPwd)) {
                        _tmpWowPwd = null
                    } else {
                        _tmpWowPwd = _stmt.getText(_cursorIndexOfWowPwd)
                    }
                    val _tmpWowDevices: String?
                    if (_stmt.isNull(_cursorIndexOfWowDevices)) {
                        _tmpWowDevices = null
                    } else {
                        _tmpWowDevices = _stmt.getText(_cursorIndexOfWowDevices)
                    }
                    val _tmpEnableWow: String?
                    if (_stmt.isNull(_cursorIndexOfEnableWow)) {
                        _tmpEnableWow = null
                    } else {
                        _tmpEnableWow = _stmt.getText(_cursorIndexOfEnableWow)
                    }
                    val _tmpModifyTime: String?
                    if (_stmt.isNull(_cursorIndexOfModifyTime)) {
                        _tmpModifyTime = null
                    } else {
                        _tmpModifyTime = _stmt.getText(_cursorIndexOfModifyTime)
                    }
                    // On a match, every column is copied into a new entity, so the caller receives
                    // the whole record, not only the key.
                    val _entity = LoginInfoEntity()
                    _entity.setHost(_tmpHost)
                    _entity.setAccount(_tmpAccount)
                    _entity.setPassword(_tmpPassword)
                    _entity.setPort(_tmpPort)
                    _entity.setDescription(_tmpDescription)
                    _entity.setUseHttps(_tmpUseHttps)
                    _entity.setIdentifyMessage(_tmpIdentifyMessage)
                    _entity.setIdentifyPassport(_tmpIdentifyPassport)
                    _entity.setPassport(_tmpPassport)
                    _entity.setCloudId(_tmpCloudId)
                    _entity.setDdns(_tmpDdns)
                    _entity.setHostId(_tmpMId)
                    _entity.setPortHttp(_tmpPortHttp)
                    _entity.setPortHttps(_tmpPortHttps)
                    _entity.setMacArray(_tmpMacArray)
                    _entity.setIpArray(_tmpIpArray)
                    _entity.setWanIp(_tmpWanIp)
                    _entity.setServerName(_tmpServerName)
                    _entity.setIsAdministrators(_tmpIsAdministrators)
                    _entity.setIsAdminGroup(_tmpIsAdminGroup)
                    _entity.setOsBit(_tmpOsbit)
                    _entity.setCanHotPlug(_tmpCanHotPlug)
                    _entity.setCanSuspend(_tmpCanSuspend)
                    _entity.setHasLastState(_tmpHasLastState)
                    _entity.setHasLcm(_tmpHasLcm)
                    _entity.setHasMyArchive(_tmpHasMyArchive)
                    _entity.setHasOtBackup(_tmpHasOtBackup)
                    _entity.setModel(_tmpModel)
                    _entity.setSerial(_tmpSerial)
                    _entity.setVersion(_tmpVersion)
                    _entity.setPlatform(_tmpPlatform)
                    _entity.setLanPort(_tmpLanPort)
                    _entity.setSataPort(_tmpSataPort)
                    _entity.setSataBay(_tmpSataBay)
                    _entity.setIsFromLocal(_tmpIsFromLocal)
                    _entity.setIsLocal(_tmpIsLocal)
                    _entity.setChassis(_tmpChassis)
                    _entity.setWowUserName(_tmpWowUserName)
                    _entity.setWowPwd(_tmpWowPwd)
                    _entity.setWowDevices(_tmpWowDevices)
                    _entity.setEnableWow(_tmpEnableWow)
                    _entity.setModifyTime(_tmpModifyTime)
                    _result = _entity
                } else {
                    // No matching pair gives null. This covers both a null argument and an unknown
                    // pair.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns how many rows carry the given hostId and account, as an Int. A result of 0 means the
     * pair is absent. A value above 1 can only occur if the table holds duplicate pairs.
     */
    override fun checkLoginInfoExist(hostId: String?, account: String?): Int {
        // Count(hostId) counts matching rows whose hostId is not NULL. Since the WHERE clause
        // already requires hostId to equal a bound value, every matched row is counted. An
        // aggregate with no GROUP BY always produces one row, so when nothing matches the result
        // is 0 rather than no row at all.
        val _sql: String = "SELECT Count(hostId) FROM table_loginInfo WHERE (hostId = ? AND account = ?)"
        return performBlocking(this.__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The binding order is the same as in getLoginInfo: hostId at 1, account at 2.
                // Null arguments again match nothing, so they yield 0.
                var _argIndex: Int = 1
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                _argIndex = 2
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                // The count is taken from the single aggregate row. No column lookup by name is
                // needed.
                val _result: Int
                // step() returns true for the one aggregate row. The else branch, which gives 0,
                // only runs if the statement produces no row.
                if (_stmt.step()) {
                    // Column 0 is the count, the only result column. getLong reads it, and toInt
                    // narrows it to the Int that the method returns.
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Overwrites 33 columns of the row matching hostId and account in one UPDATE, including
     * passport and modifyTime. It leaves isLocal, the wow columns, ddns, wanIp, cloudId, portHttp
     * and portHttps as they are. A null argument writes NULL into its column; it does not mean
     * "keep the old value." No changed-row count is returned, so a call that matches nothing does
     * nothing and raises no error.
     */
    override fun updateLoginInfo(
        host: String?,
        account: String?,
        password: String?,
        hostId: String?,
        port: String?,
        description: String?,
        isUseHttps: Boolean,
        passport: String?,
        isAdministrators: String?,
        isAdminGroup: String?,
        enableWow: String?,
        version: String?,
        serial: String?,
        model: String?,
        platform: String?,
        serverName: String?,
        ipArray: String?,
        macArray: String?,
        osBit: String?,
        chassis: String?,
        hasLcm: String?,
        hasLastState: String?,
        hasMyArchive: String?,
        hasOtBackup: String?,
        canHotPlug: String?,
        canSuspend: String?,
        sataPort: String?,
        sataBay: String?,
        lanPort: String?,
        isFromLocal: String?,
        modifyTime: String?,
        identifyMessage: String?,
        identifyPassport: String?,
    ) {
        // The statement has 35 placeholders. The 33 SET values are numbered 1 to 33 in the order
        // listed, then hostId is 34 and account is 35 in the WHERE clause. Adding or moving a
        // column in this string means renumbering every bind below it.
        val _sql: String = "UPDATE table_loginInfo SET host = ?, account = ?, password = ?, hostId = ?, port = ?, description = ?, isUseHttps = ?, passport = ?, isAdministrators = ?, isAdminGroup = ?, enableWow = ?, version = ?, serial = ?, model = ?, platform = ?, serverName = ?, ipArray = ?, macArray = ?, osBit = ?, chassis = ?, hasLcm = ?, hasLastState = ?, hasMyArchive = ?, hasOtBackup = ?, canHotPlug = ?, canSuspend = ?, sataPort = ?, sataBay = ?, lanPort = ?, isFromLocal = ?, modifyTime = ?, identifyMessage = ?, identifyPassport = ?  WHERE (hostId = ? AND account = ?)"
        // The write runs in a transaction. If a bind or the step throws, no column of the row is
        // changed.
        performBlocking(this.__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // host is bound at 1. Each later _argIndex assignment must equal the position of
                // its column in the SET list, or values would land in the wrong columns.
                var _argIndex: Int = 1
                if (host == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, host)
                }
                // account is bound here for the SET list, and again at 35 for the WHERE clause,
                // with the same value. The key column is therefore written back with the value it
                // already holds.
                _argIndex = 2
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                _argIndex = 3
                if (password == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, password)
                }
                // hostId at 4 is the SET copy. The same argument is bound at 34 to find the row,
                // so this statement never changes a row's hostId.
                _argIndex = 4
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                _argIndex = 5
                if (port == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, port)
                }
                _argIndex = 6
                if (description == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, description)
                }
                // isUseHttps is stored as an integer: true binds 1 and false binds 0. This matches
                // the nonzero test the queries use when reading it back.
                _argIndex = 7
                val _tmp: Int = if (isUseHttps) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                // passport is at position 8. Of the two positional updateLoginInfo overloads, only
                // this one writes it.
                _argIndex = 8
                if (passport == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, passport)
                }
                _argIndex = 9
                if (isAdministrators == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, isAdministrators)
                }
                _argIndex = 10
                if (isAdminGroup == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, isAdminGroup)
                }
                _argIndex = 11
                if (enableWow == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, enableWow)
                }
                _argIndex = 12
                if (version == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, version)
                }
                _argIndex = 13
                if (serial == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, serial)
                }
                _argIndex = 14
                if (model == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, model)
                }
                _argIndex = 15
                if (platform == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, platform)
                }
                _argIndex = 16
                if (serverName == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, serverName)
                }
                // ipArray comes before macArray in this SET list at 17 and 18. That is the reverse
                // of the order in which the queries read them, but binding follows this string,
                // not the read order.
                _argIndex = 17
                if (ipArray == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, ipArray)
                }
                _argIndex = 18
                if (macArray == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, macArray)
                }
                // osBit at 19 is written under that spelling and is the same column the queries
                // read as osbit.
                _argIndex = 19
                if (osBit == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, osBit)
                }
                _argIndex = 20
                if (chassis == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, chassis)
                }
                _argIndex = 21
                if (hasLcm == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hasLcm)
                }
                _argIndex = 22
                if (hasLastState == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hasLastState)
                }
                _argIndex = 23
                if (hasMyArchive == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hasMyArchive)
                }
                _argIndex = 24
                if (hasOtBackup == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hasOtBackup)
                }
                _argIndex = 25
                if (canHotPlug == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, canHotPlug)
                }
                _argIndex = 26
                if (canSuspend == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, canSuspend)
                }
                _argIndex = 27
                if (sataPort == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, sataPort)
                }
                _argIndex = 28
                if (sataBay == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, sataBay)
                }
                _argIndex = 29
                if (lanPort == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, lanPort)
                }
                _argIndex = 30
                if (isFromLocal == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, isFromLocal)
                }
                // modifyTime at 31 is written by this overload only, among the positional UPDATEs.
                // Since the queries sort by this column, an update here can move the record within
                // getLoginInfoList and change what getLastLoginInfo returns.
                _argIndex = 31
                if (modifyTime == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, modifyTime)
                }
                // identifyMessage and identifyPassport at 32 and 33 close the SET list. Binding
                // either as null clears it.
                _argIndex = 32
                if (identifyMessage == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, identifyMessage)
                }
                _argIndex = 33
                if (identifyPassport == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, identifyPassport)
                }
                // Positions 34 and 35 are the WHERE key. If either value is null, the statement
                // matches no row.
                _argIndex = 34
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                _argIndex = 35
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                // A single step() executes the UPDATE. Its Boolean result is thrown away, and the
                // method returns Unit.
                _stmt.step()
            } finally {
                // The statement is closed on both the success path and the exception path.
                _stmt.close()
            }
        }
    }

    /**
     * Overwrites 40 columns of the matching row. Compared with the 33-column overload, it adds
     * isLocal, the wow columns, ddns, wanIp, cloudId, portHttp and portHttps, but leaves passport
     * and modifyTime as stored. Because modifyTime is untouched, a record updated here keeps its
     * place in the lists sorted by that column. As elsewhere, null arguments write NULL.
     */
    override fun updateLoginInfo(
        host: String?,
        account: String?,
        password: String?,
        hostId: String?,
        port: String?,
        description: String?,
        isUseHttps: Boolean,
        isAdministrators: String?,
        isAdminGroup: String?,
        enableWow: String?,
        version: String?,
        serial: String?,
        model: String?,
        platform: String?,
        serverName: String?,
        ipArray: String?,
        macArray: String?,
        osBit: String?,
        chassis: String?,
        hasLcm: String?,
        hasLastState: String?,
        hasMyArchive: String?,
        hasOtBackup: String?,
        canHotPlug: String?,
        canSuspend: String?,
        sataPort: String?,
        sataBay: String?,
        lanPort: String?,
        isFromLocal: String?,
        identifyMessage: String?,
        identifyPassport: String?,
        isLocal: String?,
        wowUserName: String?,
        wowPwd: String?,
        wowDevices: String?,
        ddns: String?,
        wanIp: String?,
        cloudId: String?,
        portHttp: String?,
        portHttps: String?,
    ) {
        // The statement has 42 placeholders: 40 in SET, then hostId at 41 and account at 42. The
        // SET columns run in the same order as the bind blocks below, and each block sets its own
        // position.
        val _sql: String = "UPDATE table_loginInfo SET host = ?, account = ?, password = ?, hostId = ?, port = ?, description = ?, isUseHttps = ?, isAdministrators = ?, isAdminGroup = ?, enableWow = ?, version = ?, serial = ?, model = ?, platform = ?, serverName = ?, ipArray = ?, macArray = ?, osBit = ?, chassis = ?, hasLcm = ?, hasLastState = ?, hasMyArchive = ?, hasOtBackup = ?, canHotPlug = ?, canSuspend = ?, sataPort = ?, sataBay = ?, lanPort = ?, isFromLocal = ?, identifyMessage = ?, identifyPassport = ?, isLocal = ?, wowUserName = ?, wowPwd = ?,wowDevices = ?, ddns = ?, wanIp = ?, cloudId = ?, portHttp = ?, portHttps = ? WHERE (hostId = ? AND account = ?)"
        // This write has the same transaction behavior as the other overload.
        performBlocking(this.__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Positions 1 to 6 (host, account, password, hostId, port, description) line up
                // with the other overload.
                var _argIndex: Int = 1
                if (host == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, host)
                }
                _argIndex = 2
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                _argIndex = 3
                if (password == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, password)
                }
                _argIndex = 4
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                _argIndex = 5
                if (port == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, port)
                }
                _argIndex = 6
                if (description == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, description)
                }
                // Position 7 holds isUseHttps in both overloads. From 8 onward the numbering
                // differs, because passport is absent here. Bind blocks therefore cannot be copied
                // between the two overloads without renumbering them.
                _argIndex = 7
                val _tmp: Int = if (isUseHttps) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                // isAdministrators is at 8 here, where the other overload puts passport.
                _argIndex = 8
                if (isAdministrators == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, isAdministrators)
                }
                _argIndex = 9
                if (isAdminGroup == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, isAdminGroup)
                }
                _argIndex = 10
                if (enableWow == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, enableWow)
                }
                _argIndex = 11
                if (version == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, version)
                }
                _argIndex = 12
                if (serial == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, serial)
                }
                _argIndex = 13
                if (model == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, model)
                }
                _argIndex = 14
                if (platform == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, platform)
                }
                _argIndex = 15
                if (serverName == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, serverName)
                }
                _argIndex = 16
                if (ipArray == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, ipArray)
                }
                _argIndex = 17
                if (macArray == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, macArray)
                }
                _argIndex = 18
                if (osBit == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, osBit)
                }
                _argIndex = 19
                if (chassis == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, chassis)
                }
                _argIndex = 20
                if (hasLcm == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hasLcm)
                }
                _argIndex = 21
                if (hasLastState == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hasLastState)
                }
                _argIndex = 22
                if (hasMyArchive == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hasMyArchive)
                }
                _argIndex = 23
                if (hasOtBackup == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hasOtBackup)
                }
                _argIndex = 24
                if (canHotPlug == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, canHotPlug)
                }
                _argIndex = 25
                if (canSuspend == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, canSuspend)
                }
                _argIndex = 26
                if (sataPort == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, sataPort)
                }
                _argIndex = 27
                if (sataBay == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, sataBay)
                }
                _argIndex = 28
                if (lanPort == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, lanPort)
                }
                _argIndex = 29
                if (isFromLocal == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, isFromLocal)
                }
                // identifyMessage and identifyPassport sit at 30 and 31 here, two places earlier
                // than in the other overload, because passport and modifyTime are missing.
                _argIndex = 30
                if (identifyMessage == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, identifyMessage)
                }
                _argIndex = 31
                if (identifyPassport == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, identifyPassport)
                }
                // The columns from 32 to 40 are written only by this overload among the two
                // positional updateLoginInfo methods.
                _argIndex = 32
                if (isLocal == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, isLocal)
                }
                _argIndex = 33
                if (wowUserName == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, wowUserName)
                }
                _argIndex = 34
                if (wowPwd == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, wowPwd)
                }
                _argIndex = 35
                if (wowDevices == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, wowDevices)
                }
                // ddns, wanIp and cloudId at 36 to 38 each also have a single-column update
                // method. Writing null here clears a value that those methods may have set.
                _argIndex = 36
                if (ddns == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, ddns)
                }
                _argIndex = 37
                if (wanIp == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, wanIp)
                }
                _argIndex = 38
                if (cloudId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, cloudId)
                }
                // portHttp and portHttps at 39 and 40 overlap with what updateGeneral writes.
                _argIndex = 39
                if (portHttp == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, portHttp)
                }
                _argIndex = 40
                if (portHttps == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, portHttps)
                }
                // Positions 41 and 42 carry the key. Because the key appears in both SET and WHERE
                // with the same arguments, the matched row keeps its hostId and account.
                _argIndex = 41
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                _argIndex = 42
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                // The step() result is discarded, and the caller learns nothing about how many
                // rows matched.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Changes only password, description, port and isUseHttps on the row matching hostId and
     * account, and returns how many rows changed. For example, an existing pair gives 1, while an
     * unknown pair or a null key gives 0.
     */
    override fun updateUserKeyIn(
        hostId: String?,
        account: String?,
        password: String?,
        description: String?,
        port: String?,
        isUseHttps: Boolean,
    ): Int {
        // Placeholders 1 to 4 are the SET values, and 5 and 6 are the key, in the order hostId
        // then account. The parameter list itself puts hostId and account first.
        val _sql: String = "UPDATE table_loginInfo SET password = ?, description = ?, port = ?, isUseHttps = ? WHERE (hostId = ? AND account = ?)"
        return performBlocking(this.__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // password is bound at 1 even though it is the third parameter. Positions follow
                // the SQL text, not the method signature.
                var _argIndex: Int = 1
                if (password == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, password)
                }
                _argIndex = 2
                if (description == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, description)
                }
                _argIndex = 3
                if (port == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, port)
                }
                // isUseHttps at 4 is converted to 1 or 0, like the other integer binds in this
                // class.
                _argIndex = 4
                val _tmp: Int = if (isUseHttps) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                // The key is bound at 5 and 6 only. This statement does not touch the key columns.
                _argIndex = 5
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                _argIndex = 6
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                // step() runs the UPDATE before the count is read. If the order were swapped, the
                // count would describe whatever statement last ran on this connection.
                _stmt.step()
                // getTotalChangedRows reports how many rows the last statement on this connection
                // changed. As the lambda's last expression it becomes the method's return value.
                // It has to run on this same connection inside this block.
                getTotalChangedRows(_connection)
            } finally {
                // The statement is closed after the count has been taken. The count comes from the
                // connection, not from the statement.
                _stmt.close()
            }
        }
    }

    /**
     * Sets only the ddns column of the matching row. Every other column, modifyTime included,
     * keeps its value, so the record's place in the sorted lists does not change.
     */
    override fun updateDdns(hostId: String?, account: String?, ddns: String?) {
        val _sql: String = "UPDATE table_loginInfo SET ddns = ? WHERE (hostId = ? AND account = ?) "
        performBlocking(this.__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The new value is bound first at 1, then the key at 2 and 3. The parameter list
                // puts the key first, so binding follows the SQL and not the signature.
                var _argIndex: Int = 1
                // A null ddns writes NULL and clears the stored value.
                if (ddns == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, ddns)
                }
                _argIndex = 2
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                _argIndex = 3
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                // The outcome is not checked. A pair that matches no row leaves the table
                // unchanged, and no error is raised.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Sets only wanIp for the matching row. The binding layout matches updateDdns: the value at 1,
     * hostId at 2, account at 3.
     */
    override fun updateWanIp(hostId: String?, account: String?, wanIp: String?) {
        val _sql: String = "UPDATE table_loginInfo SET wanIp = ? WHERE (hostId = ? AND account = ?) "
        performBlocking(this.__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // A null wanIp clears the column. It does not skip the update.
                if (wanIp == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, wanIp)
                }
                _argIndex = 2
                // A null hostId or account makes the WHERE clause false, so nothing is updated.
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                _argIndex = 3
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                // The number of rows changed is not reported to the caller.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Sets only cloudId for the matching row and leaves every other column as stored.
     */
    override fun updateCloudId(hostId: String?, account: String?, cloudId: String?) {
        val _sql: String = "UPDATE table_loginInfo SET cloudId = ? WHERE (hostId = ? AND account = ?) "
        performBlocking(this.__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The value goes at position 1, ahead of the key, as in the other single-column
                // setters.
                if (cloudId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, cloudId)
                }
                _argIndex = 2
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                _argIndex = 3
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                // The result of the single step() is dropped. Success and "no such row" look the
                // same to the caller.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Replaces portHttp and portHttps together on the matching row. Passing null for one of them
     * clears that column, even if only the other was meant to change.
     */
    override fun updateGeneral(
        hostId: String?,
        account: String?,
        portHttp: String?,
        portHttps: String?,
    ) {
        val _sql: String = "UPDATE table_loginInfo SET portHttp = ?, portHttps = ? WHERE (hostId = ? AND account = ?) "
        performBlocking(this.__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Positions 1 and 2 are the two port values, and 3 and 4 are the key.
                var _argIndex: Int = 1
                if (portHttp == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, portHttp)
                }
                _argIndex = 2
                if (portHttps == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, portHttps)
                }
                // The key is bound from hostId at 3 and account at 4, following the WHERE text.
                _argIndex = 3
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                _argIndex = 4
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                // The statement runs once, in a transaction. Both ports change together or, on
                // failure, neither does.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Replaces the three wow columns together on the matching row. Each null argument clears its
     * column.
     */
    override fun updateWow(
        hostId: String?,
        account: String?,
        wowUserName: String?,
        wowPwd: String?,
        wowDevices: String?,
    ) {
        val _sql: String = "UPDATE table_loginInfo SET wowUserName = ?, wowPwd = ?, wowDevices = ? WHERE (hostId = ? AND account = ?) "
        performBlocking(this.__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // wowUserName, wowPwd and wowDevices are bound at 1 to 3 in the order of the SET
                // list. The key follows at 4 and 5.
                var _argIndex: Int = 1
                if (wowUserName == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, wowUserName)
                }
                _argIndex = 2
                if (wowPwd == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, wowPwd)
                }
                _argIndex = 3
                if (wowDevices == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, wowDevices)
                }
                // hostId at 4 and account at 5 select the row. If either is null, the statement
                // matches nothing.
                _argIndex = 4
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                _argIndex = 5
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                // Nothing is returned, so callers cannot confirm the write reached a row.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Sets only passport on the matching row. The 33-column updateLoginInfo also writes this
     * column, and the 40-column one does not.
     */
    override fun updatePassport(hostId: String?, account: String?, passport: String?) {
        val _sql: String = "UPDATE table_loginInfo SET passport = ? WHERE (hostId = ? AND account = ?)"
        performBlocking(this.__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // passport is at 1, followed by the key at 2 and 3.
                var _argIndex: Int = 1
                if (passport == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, passport)
                }
                _argIndex = 2
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                _argIndex = 3
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                // A single step() runs the UPDATE, and its result is ignored.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes every row matching account and hostId. Unlike the other methods here, this one takes
     * account first and hostId second. A caller passing them in the usual hostId, account order
     * would match no row unless the two values happened to fit when swapped.
     */
    override fun deleteLoginInfo(account: String?, hostId: String?) {
        // Both conditions must hold. If either argument is null, nothing is deleted. If duplicate
        // pairs existed, all of them would be removed in one statement.
        val _sql: String = "DELETE FROM table_loginInfo WHERE account = ? AND hostId = ?"
        performBlocking(this.__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Binding follows the WHERE text: account at 1 and hostId at 2. This matches the
                // parameter order.
                var _argIndex: Int = 1
                if (account == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, account)
                }
                _argIndex = 2
                if (hostId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, hostId)
                }
                // The DELETE runs in a write transaction. The number of rows removed is not
                // returned.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes every row in table_loginInfo in one transaction. Afterwards getLastLoginInfo returns
     * null, the list queries return empty lists, and checkLoginInfoExist returns 0 for any pair.
     */
    override fun clearLoginInfo() {
        val _sql: String = "DELETE FROM table_loginInfo"
        performBlocking(this.__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // With no WHERE clause and no parameters, one step() clears the whole table.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Exposes, without an instance, the list of type converter classes this DAO needs.
     */
    public companion object {
        /**
         * The list is empty because every column is read and written directly as text or as an
         * integer. The only conversion, Boolean to 0 or 1, is done inline.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
