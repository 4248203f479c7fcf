/*
 * Saves, reads and edits NAS login records in the SQLite table table_nas_login_info through Room,
 * implementing NasLoginInfoDao with explicit SQL strings and positional argument binding. The
 * constructor builds three entity adapters once, for insert, delete and whole-row update, and the
 * list- and entity-based methods hand their work to them. Every other method prepares its own
 * statement, binds its arguments by index, steps it and closes it in a finally block. All work
 * runs through performBlocking or performSuspending on the one shared RoomDatabase: writes run
 * inside a write transaction, while reads run read-only without one. Rows are matched on the pair
 * hostId and account, and every read copies one row, column by column, onto a fresh
 * NasLoginInfoEntity.
 */
package com.velveza.libraryasustorlogin.login.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * The single constructor argument is the database that every statement below runs against; nothing
 * in this class opens, closes or replaces it, so its lifetime is owned by whoever creates this
 * object.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class NasLoginInfoDao_Impl(
  __db: RoomDatabase,
) : NasLoginInfoDao {
  /**
   * Passed as the first argument of every performBlocking and performSuspending call, so all reads
   * and writes share this database's connection pool and transaction handling.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by both insert methods, so the insert SQL and its 27-slot
   * binding layout live in one place and stay in step.
   */
  private val __insertAdapterOfNasLoginInfoEntity: EntityInsertAdapter<NasLoginInfoEntity>

  /**
   * Matches rows only by hostId and account, so every other property of an entity passed for
   * deletion is ignored.
   */
  private val __deleteAdapterOfNasLoginInfoEntity: EntityDeleteOrUpdateAdapter<NasLoginInfoEntity>

  /**
   * Rewrites all 27 columns of the row whose hostId and account match the entity, taking the new
   * values from that same entity.
   */
  private val __updateAdapterOfNasLoginInfoEntity: EntityDeleteOrUpdateAdapter<NasLoginInfoEntity>
  /**
   * The three adapters are vals assigned here, so they exist before any DAO method can be called
   * and never change afterwards.
   */
  init {
    this.__db = __db
    // INSERT OR IGNORE means an entity whose key already exists is skipped without an error and
    // the stored row keeps its old values. Inserting an existing login therefore does not refresh
    // it; the update methods must be used for that.
    this.__insertAdapterOfNasLoginInfoEntity = object : EntityInsertAdapter<NasLoginInfoEntity>() {
      // The 27 placeholders are filled by position in bind below, so adding, removing or
      // reordering a column means changing this list and every index in bind together, or values
      // land in the wrong columns.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `table_nas_login_info` (`hostId`,`account`,`ipv6Local`,`ipv6Global`,`host`,`password`,`port`,`description`,`isUseHttps`,`identifyMessage`,`identifyPassport`,`passport`,`cloudId`,`ddns`,`portHttp`,`portHttps`,`macArray`,`ipArray`,`wanIp`,`serverName`,`serial`,`wowUserName`,`wowPwd`,`wowDevices`,`enableWow`,`enableWol`,`modifyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds each nullable property as SQL NULL when it is null and as text otherwise; only
      // hostId, account and enableWol are bound with no null check, so the entity types those
      // three as non-null.
      protected override fun bind(statement: SQLiteStatement, entity: NasLoginInfoEntity) {
        // Slots 1 and 2 hold the key pair; they are bound directly, without the null branch the
        // optional columns use.
        statement.bindText(1, entity.hostId)
        statement.bindText(2, entity.account)
        // The entity property ipv6LocalArray is stored in the column ipv6Local, and
        // ipv6GlobalArray in ipv6Global, so the names differ between the class and the table.
        val _tmpIpv6LocalArray: String? = entity.ipv6LocalArray
        if (_tmpIpv6LocalArray == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpIpv6LocalArray)
        }
        val _tmpIpv6GlobalArray: String? = entity.ipv6GlobalArray
        if (_tmpIpv6GlobalArray == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpIpv6GlobalArray)
        }
        val _tmpHost: String? = entity.host
        if (_tmpHost == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpHost)
        }
        val _tmpPassword: String? = entity.password
        if (_tmpPassword == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPassword)
        }
        val _tmpPort: String? = entity.port
        if (_tmpPort == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpPort)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDescription)
        }
        // SQLite has no boolean type, so isUseHttps is stored as the integer 1 for true and 0 for
        // false; the readers below turn any nonzero value back into true.
        val _tmp: Int = if (entity.isUseHttps) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmpIdentifyMessage: String? = entity.identifyMessage
        if (_tmpIdentifyMessage == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpIdentifyMessage)
        }
        val _tmpIdentifyPassport: String? = entity.identifyPassport
        if (_tmpIdentifyPassport == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpIdentifyPassport)
        }
        val _tmpPassport: String? = entity.passport
        if (_tmpPassport == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpPassport)
        }
        val _tmpCloudId: String? = entity.cloudId
        if (_tmpCloudId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpCloudId)
        }
        val _tmpDdns: String? = entity.ddns
        if (_tmpDdns == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpDdns)
        }
        val _tmpPortHttp: String? = entity.portHttp
        if (_tmpPortHttp == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpPortHttp)
        }
        val _tmpPortHttps: String? = entity.portHttps
        if (_tmpPortHttps == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpPortHttps)
        }
        val _tmpMacArray: String? = entity.macArray
        if (_tmpMacArray == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpMacArray)
        }
        val _tmpIpArray: String? = entity.ipArray
        if (_tmpIpArray == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpIpArray)
        }
        val _tmpWanIp: String? = entity.wanIp
        if (_tmpWanIp == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpWanIp)
        }
        val _tmpServerName: String? = entity.serverName
        if (_tmpServerName == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpServerName)
        }
        val _tmpSerial: String? = entity.serial
        if (_tmpSerial == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpSerial)
        }
        val _tmpWowUserName: String? = entity.wowUserName
        if (_tmpWowUserName == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpWowUserName)
        }
        val _tmpWowPwd: String? = entity.wowPwd
        if (_tmpWowPwd == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpWowPwd)
        }
        val _tmpWowDevices: String? = entity.wowDevices
        if (_tmpWowDevices == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpWowDevices)
        }
        // enableWow is text and may be null, unlike the boolean isUseHttps, so it is stored as
        // whatever string the entity holds.
        val _tmpEnableWow: String? = entity.enableWow
        if (_tmpEnableWow == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpEnableWow)
        }
        // enableWol is bound with no null check, unlike enableWow just above, so it must always be
        // set on any entity passed in.
        statement.bindText(26, entity.enableWol)
        val _tmpModifyTime: String? = entity.modifyTime
        if (_tmpModifyTime == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpModifyTime)
        }
      }
    }
    this.__deleteAdapterOfNasLoginInfoEntity = object :
        EntityDeleteOrUpdateAdapter<NasLoginInfoEntity>() {
      // Only the key pair is needed, so a deleted entity can be a bare object holding just hostId
      // and account.
      protected override fun createQuery(): String = "DELETE FROM `table_nas_login_info` WHERE `hostId` = ? AND `account` = ?"

      // Binds the same two key properties, in the same order, that the WHERE clause lists.
      protected override fun bind(statement: SQLiteStatement, entity: NasLoginInfoEntity) {
        statement.bindText(1, entity.hostId)
        statement.bindText(2, entity.account)
      }
    }
    this.__updateAdapterOfNasLoginInfoEntity = object :
        EntityDeleteOrUpdateAdapter<NasLoginInfoEntity>() {
      // The SET list includes hostId and account, but bind fills them from the same entity values
      // as the WHERE clause, so this path never moves a row to a new key. OR REPLACE means a
      // constraint conflict during the update removes the conflicting row instead of aborting.
      protected override fun createQuery(): String = "UPDATE OR REPLACE `table_nas_login_info` SET `hostId` = ?,`account` = ?,`ipv6Local` = ?,`ipv6Global` = ?,`host` = ?,`password` = ?,`port` = ?,`description` = ?,`isUseHttps` = ?,`identifyMessage` = ?,`identifyPassport` = ?,`passport` = ?,`cloudId` = ?,`ddns` = ?,`portHttp` = ?,`portHttps` = ?,`macArray` = ?,`ipArray` = ?,`wanIp` = ?,`serverName` = ?,`serial` = ?,`wowUserName` = ?,`wowPwd` = ?,`wowDevices` = ?,`enableWow` = ?,`enableWol` = ?,`modifyTime` = ? WHERE `hostId` = ? AND `account` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: NasLoginInfoEntity) {
        // Slots 1 to 27 use exactly the same order and null handling as the insert binding, so a
        // change to one column has to be made in both adapters.
        statement.bindText(1, entity.hostId)
        statement.bindText(2, entity.account)
        val _tmpIpv6LocalArray: String? = entity.ipv6LocalArray
        if (_tmpIpv6LocalArray == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpIpv6LocalArray)
        }
        val _tmpIpv6GlobalArray: String? = entity.ipv6GlobalArray
        if (_tmpIpv6GlobalArray == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpIpv6GlobalArray)
        }
        val _tmpHost: String? = entity.host
        if (_tmpHost == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpHost)
        }
        val _tmpPassword: String? = entity.password
        if (_tmpPassword == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPassword)
        }
        val _tmpPort: String? = entity.port
        if (_tmpPort == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpPort)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDescription)
        }
        val _tmp: Int = if (entity.isUseHttps) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmpIdentifyMessage: String? = entity.identifyMessage
        if (_tmpIdentifyMessage == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpIdentifyMessage)
        }
        val _tmpIdentifyPassport: String? = entity.identifyPassport
        if (_tmpIdentifyPassport == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpIdentifyPassport)
        }
        val _tmpPassport: String? = entity.passport
        if (_tmpPassport == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpPassport)
        }
        val _tmpCloudId: String? = entity.cloudId
        if (_tmpCloudId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpCloudId)
        }
        val _tmpDdns: String? = entity.ddns
        if (_tmpDdns == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpDdns)
        }
        val _tmpPortHttp: String? = entity.portHttp
        if (_tmpPortHttp == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpPortHttp)
        }
        val _tmpPortHttps: String? = entity.portHttps
        if (_tmpPortHttps == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpPortHttps)
        }
        val _tmpMacArray: String? = entity.macArray
        if (_tmpMacArray == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpMacArray)
        }
        val _tmpIpArray: String? = entity.ipArray
        if (_tmpIpArray == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpIpArray)
        }
        val _tmpWanIp: String? = entity.wanIp
        if (_tmpWanIp == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpWanIp)
        }
        val _tmpServerName: String? = entity.serverName
        if (_tmpServerName == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpServerName)
        }
        val _tmpSerial: String? = entity.serial
        if (_tmpSerial == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpSerial)
        }
        val _tmpWowUserName: String? = entity.wowUserName
        if (_tmpWowUserName == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpWowUserName)
        }
        val _tmpWowPwd: String? = entity.wowPwd
        if (_tmpWowPwd == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpWowPwd)
        }
        val _tmpWowDevices: String? = entity.wowDevices
        if (_tmpWowDevices == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpWowDevices)
        }
        val _tmpEnableWow: String? = entity.enableWow
        if (_tmpEnableWow == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpEnableWow)
        }
        statement.bindText(26, entity.enableWol)
        val _tmpModifyTime: String? = entity.modifyTime
        if (_tmpModifyTime == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpModifyTime)
        }
        // Slots 28 and 29 feed the WHERE clause and equal slots 1 and 2, which is why the key is
        // written back unchanged.
        statement.bindText(28, entity.hostId)
        statement.bindText(29, entity.account)
      }
    }
  }

  /**
   * The whole list is inserted inside one write transaction, so an exception part way rolls back
   * the earlier inserts of the same call. Entities skipped by IGNORE give no signal here; an empty
   * list just runs an empty transaction.
   */
  public override fun insertNasLoginInfo(entities: List<NasLoginInfoEntity>) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfNasLoginInfoEntity.insert(_connection, entities)
    }
  }

  /**
   * Returns one entry per entity, in list order: the new row id for each inserted row, or -1 for
   * one that IGNORE skipped. For example, two entities where the second's hostId and account
   * already exist give an array such as [newRowId, -1].
   */
  public override suspend fun suspendInsertNasLoginInfo(entities: List<NasLoginInfoEntity>): LongArray = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfNasLoginInfoEntity.insertAndReturnIdsArray(_connection, entities)
  }

  /**
   * Deletes each entity by its key within one transaction; entities that match no row are passed
   * over silently, and the count of deleted rows is discarded.
   */
  public override fun deleteLoginInfo(loginInfoEntities: List<NasLoginInfoEntity>) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfNasLoginInfoEntity.handleMultiple(_connection, loginInfoEntities)
    }
  }

  /**
   * Returns the number of rows changed: 1 when a row with the entity's hostId and account exists,
   * 0 when none does. A missing row is not created, so callers wanting upsert behaviour have to
   * insert on a 0 result.
   */
  public override fun updateLoginNasInfo(entity: NasLoginInfoEntity): Int = performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    // handle returns the changed-row count for this single entity, which is added to the starting
    // value of 0.
    _result += __updateAdapterOfNasLoginInfoEntity.handle(_connection, entity)
    _result
  }

  /**
   * Counts rows whose hostId and account both equal the arguments. Because `= NULL` is never true
   * in SQL, passing null for either argument always yields 0, even if a row holds a NULL there.
   */
  public override fun checkNasLoginInfoExist(hostId: String?, account: String?): Int {
    val _sql: String = "SELECT Count(hostId) FROM table_nas_login_info WHERE (hostId = ? AND account = ?)"
    // The second argument marks the call read-only and the third asks for no transaction, so this
    // query does not take the write lock.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments are bound by position in the order the placeholders appear: 1 for hostId, 2
        // for account.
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
        val _result: Int
        // An aggregate COUNT always returns one row, so step succeeds and column 0 holds the
        // count; the else branch only sets a 0 default.
        if (_stmt.step()) {
          val _tmp: Int
          // SQLite returns the count as a Long, which is narrowed to Int for the interface's
          // return type.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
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
   * Takes non-null key arguments and returns the first matching row mapped to an entity, or null
   * when no row matches.
   */
  public override fun getNasLoginInfo(hostId: String, account: String): NasLoginInfoEntity? {
    val _sql: String = "SELECT * FROM table_nas_login_info WHERE (hostId = ? AND account = ?)"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, hostId)
        _argIndex = 2
        _stmt.bindText(_argIndex, account)
        // Column positions are looked up by name once, before any row is stepped, so the order of
        // columns under SELECT * does not matter. getColumnIndexOrThrow throws if a named column
        // is missing from the table, which surfaces a schema that does not match this mapping.
        val _columnIndexOfHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        val _columnIndexOfIpv6Local: Int = getColumnIndexOrThrow(_stmt, "ipv6Local")
        val _columnIndexOfIpv6Global: Int = getColumnIndexOrThrow(_stmt, "ipv6Global")
        val _columnIndexOfHost: Int = getColumnIndexOrThrow(_stmt, "host")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfUseHttps: Int = getColumnIndexOrThrow(_stmt, "isUseHttps")
        val _columnIndexOfIdentifyMessage: Int = getColumnIndexOrThrow(_stmt, "identifyMessage")
        val _columnIndexOfIdentifyPassport: Int = getColumnIndexOrThrow(_stmt, "identifyPassport")
        val _columnIndexOfPassport: Int = getColumnIndexOrThrow(_stmt, "passport")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfDdns: Int = getColumnIndexOrThrow(_stmt, "ddns")
        val _columnIndexOfPortHttp: Int = getColumnIndexOrThrow(_stmt, "portHttp")
        val _columnIndexOfPortHttps: Int = getColumnIndexOrThrow(_stmt, "portHttps")
        val _columnIndexOfMacArray: Int = getColumnIndexOrThrow(_stmt, "macArray")
        val _columnIndexOfIpArray: Int = getColumnIndexOrThrow(_stmt, "ipArray")
        val _columnIndexOfWanIp: Int = getColumnIndexOrThrow(_stmt, "wanIp")
        val _columnIndexOfServerName: Int = getColumnIndexOrThrow(_stmt, "serverName")
        val _columnIndexOfSerial: Int = getColumnIndexOrThrow(_stmt, "serial")
        val _columnIndexOfWowUserName: Int = getColumnIndexOrThrow(_stmt, "wowUserName")
        val _columnIndexOfWowPwd: Int = getColumnIndexOrThrow(_stmt, "wowPwd")
        val _columnIndexOfWowDevices: Int = getColumnIndexOrThrow(_stmt, "wowDevices")
        val _columnIndexOfEnableWow: Int = getColumnIndexOrThrow(_stmt, "enableWow")
        val _columnIndexOfEnableWol: Int = getColumnIndexOrThrow(_stmt, "enableWol")
        val _columnIndexOfModifyTime: Int = getColumnIndexOrThrow(_stmt, "modifyTime")
        val _result: NasLoginInfoEntity?
        if (_stmt.step()) {
          // A new entity is built with the no-argument constructor and then filled property by
          // property from the row.
          val _entity: NasLoginInfoEntity = NasLoginInfoEntity()
          // hostId and account are read with no null check, matching how the insert and update
          // adapters bind them as non-null.
          _entity.hostId = _stmt.getText(_columnIndexOfHostId)
          _entity.account = _stmt.getText(_columnIndexOfAccount)
          // Each nullable column is checked with isNull first, so an SQL NULL becomes a Kotlin
          // null rather than being read through getText.
          if (_stmt.isNull(_columnIndexOfIpv6Local)) {
            _entity.ipv6LocalArray = null
          } else {
            _entity.ipv6LocalArray = _stmt.getText(_columnIndexOfIpv6Local)
          }
          if (_stmt.isNull(_columnIndexOfIpv6Global)) {
            _entity.ipv6GlobalArray = null
          } else {
            _entity.ipv6GlobalArray = _stmt.getText(_columnIndexOfIpv6Global)
          }
          if (_stmt.isNull(_columnIndexOfHost)) {
            _entity.host = null
          } else {
            _entity.host = _stmt.getText(_columnIndexOfHost)
          }
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _entity.password = null
          } else {
            _entity.password = _stmt.getText(_columnIndexOfPassword)
          }
          if (_stmt.isNull(_columnIndexOfPort)) {
            _entity.port = null
          } else {
            _entity.port = _stmt.getText(_columnIndexOfPort)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _entity.description = null
          } else {
            _entity.description = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmp: Int
          // The stored integer becomes a boolean: 0 reads as false, and 1 or any other nonzero
          // value reads as true.
          _tmp = _stmt.getLong(_columnIndexOfUseHttps).toInt()
          _entity.isUseHttps = _tmp != 0
          if (_stmt.isNull(_columnIndexOfIdentifyMessage)) {
            _entity.identifyMessage = null
          } else {
            _entity.identifyMessage = _stmt.getText(_columnIndexOfIdentifyMessage)
          }
          if (_stmt.isNull(_columnIndexOfIdentifyPassport)) {
            _entity.identifyPassport = null
          } else {
            _entity.identifyPassport = _stmt.getText(_columnIndexOfIdentifyPassport)
          }
          if (_stmt.isNull(_columnIndexOfPassport)) {
            _entity.passport = null
          } else {
            _entity.passport = _stmt.getText(_columnIndexOfPassport)
          }
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _entity.cloudId = null
          } else {
            _entity.cloudId = _stmt.getText(_columnIndexOfCloudId)
          }
          if (_stmt.isNull(_columnIndexOfDdns)) {
            _entity.ddns = null
          } else {
            _entity.ddns = _stmt.getText(_columnIndexOfDdns)
          }
          if (_stmt.isNull(_columnIndexOfPortHttp)) {
            _entity.portHttp = null
          } else {
            _entity.portHttp = _stmt.getText(_columnIndexOfPortHttp)
          }
          if (_stmt.isNull(_columnIndexOfPortHttps)) {
            _entity.portHttps = null
          } else {
            _entity.portHttps = _stmt.getText(_columnIndexOfPortHttps)
          }
          if (_stmt.isNull(_columnIndexOfMacArray)) {
            _entity.macArray = null
          } else {
            _entity.macArray = _stmt.getText(_columnIndexOfMacArray)
          }
          if (_stmt.isNull(_columnIndexOfIpArray)) {
            _entity.ipArray = null
          } else {
            _entity.ipArray = _stmt.getText(_columnIndexOfIpArray)
          }
          if (_stmt.isNull(_columnIndexOfWanIp)) {
            _entity.wanIp = null
          } else {
            _entity.wanIp = _stmt.getText(_columnIndexOfWanIp)
          }
          if (_stmt.isNull(_columnIndexOfServerName)) {
            _entity.serverName = null
          } else {
            _entity.serverName = _stmt.getText(_columnIndexOfServerName)
          }
          if (_stmt.isNull(_columnIndexOfSerial)) {
            _entity.serial = null
          } else {
            _entity.serial = _stmt.getText(_columnIndexOfSerial)
          }
          if (_stmt.isNull(_columnIndexOfWowUserName)) {
            _entity.wowUserName = null
          } else {
            _entity.wowUserName = _stmt.getText(_columnIndexOfWowUserName)
          }
          if (_stmt.isNull(_columnIndexOfWowPwd)) {
            _entity.wowPwd = null
          } else {
            _entity.wowPwd = _stmt.getText(_columnIndexOfWowPwd)
          }
          if (_stmt.isNull(_columnIndexOfWowDevices)) {
            _entity.wowDevices = null
          } else {
            _entity.wowDevices = _stmt.getText(_columnIndexOfWowDevices)
          }
          if (_stmt.isNull(_columnIndexOfEnableWow)) {
            _entity.enableWow = null
          } else {
            _entity.enableWow = _stmt.getText(_columnIndexOfEnableWow)
          }
          // enableWol is read without an isNull check, the same way the adapters write it without
          // one.
          _entity.enableWol = _stmt.getText(_columnIndexOfEnableWol)
          if (_stmt.isNull(_columnIndexOfModifyTime)) {
            _entity.modifyTime = null
          } else {
            _entity.modifyTime = _stmt.getText(_columnIndexOfModifyTime)
          }
          _result = _entity
        } else {
          // No matching row gives null rather than an empty entity, so callers must handle the
          // missing case.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every saved login, newest first by modifyTime, or an empty list for an empty table.
   * modifyTime is stored as text, so ordering uses string comparison: "9" sorts ahead of "10" in
   * this descending order unless values share a fixed width, and rows with a NULL modifyTime come
   * last.
   */
  public override fun getNasLoginInfoList(): List<NasLoginInfoEntity> {
    val _sql: String = "SELECT * FROM table_nas_login_info ORDER BY modifyTime DESC"
    // Read-only and outside a transaction, like the other queries in this class.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        val _columnIndexOfIpv6Local: Int = getColumnIndexOrThrow(_stmt, "ipv6Local")
        val _columnIndexOfIpv6Global: Int = getColumnIndexOrThrow(_stmt, "ipv6Global")
        val _columnIndexOfHost: Int = getColumnIndexOrThrow(_stmt, "host")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfUseHttps: Int = getColumnIndexOrThrow(_stmt, "isUseHttps")
        val _columnIndexOfIdentifyMessage: Int = getColumnIndexOrThrow(_stmt, "identifyMessage")
        val _columnIndexOfIdentifyPassport: Int = getColumnIndexOrThrow(_stmt, "identifyPassport")
        val _columnIndexOfPassport: Int = getColumnIndexOrThrow(_stmt, "passport")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfDdns: Int = getColumnIndexOrThrow(_stmt, "ddns")
        val _columnIndexOfPortHttp: Int = getColumnIndexOrThrow(_stmt, "portHttp")
        val _columnIndexOfPortHttps: Int = getColumnIndexOrThrow(_stmt, "portHttps")
        val _columnIndexOfMacArray: Int = getColumnIndexOrThrow(_stmt, "macArray")
        val _columnIndexOfIpArray: Int = getColumnIndexOrThrow(_stmt, "ipArray")
        val _columnIndexOfWanIp: Int = getColumnIndexOrThrow(_stmt, "wanIp")
        val _columnIndexOfServerName: Int = getColumnIndexOrThrow(_stmt, "serverName")
        val _columnIndexOfSerial: Int = getColumnIndexOrThrow(_stmt, "serial")
        val _columnIndexOfWowUserName: Int = getColumnIndexOrThrow(_stmt, "wowUserName")
        val _columnIndexOfWowPwd: Int = getColumnIndexOrThrow(_stmt, "wowPwd")
        val _columnIndexOfWowDevices: Int = getColumnIndexOrThrow(_stmt, "wowDevices")
        val _columnIndexOfEnableWow: Int = getColumnIndexOrThrow(_stmt, "enableWow")
        val _columnIndexOfEnableWol: Int = getColumnIndexOrThrow(_stmt, "enableWol")
        val _columnIndexOfModifyTime: Int = getColumnIndexOrThrow(_stmt, "modifyTime")
        // Filled in the order the statement returns rows, so the list keeps the ORDER BY sequence.
        val _result: MutableList<NasLoginInfoEntity> = mutableListOf()
        // step returns true for each row and false after the last, which ends the loop; zero rows
        // leave the list empty.
        while (_stmt.step()) {
          // A separate entity is created for every row, so the list items share no state with one
          // another.
          val _item: NasLoginInfoEntity = NasLoginInfoEntity()
          _item.hostId = _stmt.getText(_columnIndexOfHostId)
          _item.account = _stmt.getText(_columnIndexOfAccount)
          if (_stmt.isNull(_columnIndexOfIpv6Local)) {
            _item.ipv6LocalArray = null
          } else {
            _item.ipv6LocalArray = _stmt.getText(_columnIndexOfIpv6Local)
          }
          if (_stmt.isNull(_columnIndexOfIpv6Global)) {
            _item.ipv6GlobalArray = null
          } else {
            _item.ipv6GlobalArray = _stmt.getText(_columnIndexOfIpv6Global)
          }
          if (_stmt.isNull(_columnIndexOfHost)) {
            _item.host = null
          } else {
            _item.host = _stmt.getText(_columnIndexOfHost)
          }
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _item.password = null
          } else {
            _item.password = _stmt.getText(_columnIndexOfPassword)
          }
          if (_stmt.isNull(_columnIndexOfPort)) {
            _item.port = null
          } else {
            _item.port = _stmt.getText(_columnIndexOfPort)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item.description = null
          } else {
            _item.description = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfUseHttps).toInt()
          _item.isUseHttps = _tmp != 0
          if (_stmt.isNull(_columnIndexOfIdentifyMessage)) {
            _item.identifyMessage = null
          } else {
            _item.identifyMessage = _stmt.getText(_columnIndexOfIdentifyMessage)
          }
          if (_stmt.isNull(_columnIndexOfIdentifyPassport)) {
            _item.identifyPassport = null
          } else {
            _item.identifyPassport = _stmt.getText(_columnIndexOfIdentifyPassport)
          }
          if (_stmt.isNull(_columnIndexOfPassport)) {
            _item.passport = null
          } else {
            _item.passport = _stmt.getText(_columnIndexOfPassport)
          }
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _item.cloudId = null
          } else {
            _item.cloudId = _stmt.getText(_columnIndexOfCloudId)
          }
          if (_stmt.isNull(_columnIndexOfDdns)) {
            _item.ddns = null
          } else {
            _item.ddns = _stmt.getText(_columnIndexOfDdns)
          }
          if (_stmt.isNull(_columnIndexOfPortHttp)) {
            _item.portHttp = null
          } else {
            _item.portHttp = _stmt.getText(_columnIndexOfPortHttp)
          }
          if (_stmt.isNull(_columnIndexOfPortHttps)) {
            _item.portHttps = null
          } else {
            _item.portHttps = _stmt.getText(_columnIndexOfPortHttps)
          }
          if (_stmt.isNull(_columnIndexOfMacArray)) {
            _item.macArray = null
          } else {
            _item.macArray = _stmt.getText(_columnIndexOfMacArray)
          }
          if (_stmt.isNull(_columnIndexOfIpArray)) {
            _item.ipArray = null
          } else {
            _item.ipArray = _stmt.getText(_columnIndexOfIpArray)
          }
          if (_stmt.isNull(_columnIndexOfWanIp)) {
            _item.wanIp = null
          } else {
            _item.wanIp = _stmt.getText(_columnIndexOfWanIp)
          }
          if (_stmt.isNull(_columnIndexOfServerName)) {
            _item.serverName = null
          } else {
            _item.serverName = _stmt.getText(_columnIndexOfServerName)
          }
          if (_stmt.isNull(_columnIndexOfSerial)) {
            _item.serial = null
          } else {
            _item.serial = _stmt.getText(_columnIndexOfSerial)
          }
          if (_stmt.isNull(_columnIndexOfWowUserName)) {
            _item.wowUserName = null
          } else {
            _item.wowUserName = _stmt.getText(_columnIndexOfWowUserName)
          }
          if (_stmt.isNull(_columnIndexOfWowPwd)) {
            _item.wowPwd = null
          } else {
            _item.wowPwd = _stmt.getText(_columnIndexOfWowPwd)
          }
          if (_stmt.isNull(_columnIndexOfWowDevices)) {
            _item.wowDevices = null
          } else {
            _item.wowDevices = _stmt.getText(_columnIndexOfWowDevices)
          }
          if (_stmt.isNull(_columnIndexOfEnableWow)) {
            _item.enableWow = null
          } else {
            _item.enableWow = _stmt.getText(_columnIndexOfEnableWow)
          }
          // enableWol is again read as non-null text, in line with the other readers and the
          // adapters.
          _item.enableWol = _stmt.getText(_columnIndexOfEnableWol)
          if (_stmt.isNull(_columnIndexOfModifyTime)) {
            _item.modifyTime = null
          } else {
            _item.modifyTime = _stmt.getText(_columnIndexOfModifyTime)
          }
          // The finished entity is appended only after all 27 columns are copied, so no
          // half-filled item enters the list.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same ordering as getNasLoginInfoList with LIMIT 1, so it returns the first element that list
   * would hold, or null when the table is empty. When several rows share the top modifyTime, which
   * one comes back is left to SQLite.
   */
  public override fun getLastNasLoginInfo(): NasLoginInfoEntity? {
    // LIMIT 1 lets SQLite stop after one row, so at most one entity is mapped.
    val _sql: String = "SELECT * FROM table_nas_login_info ORDER BY modifyTime DESC LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        val _columnIndexOfIpv6Local: Int = getColumnIndexOrThrow(_stmt, "ipv6Local")
        val _columnIndexOfIpv6Global: Int = getColumnIndexOrThrow(_stmt, "ipv6Global")
        val _columnIndexOfHost: Int = getColumnIndexOrThrow(_stmt, "host")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfUseHttps: Int = getColumnIndexOrThrow(_stmt, "isUseHttps")
        val _columnIndexOfIdentifyMessage: Int = getColumnIndexOrThrow(_stmt, "identifyMessage")
        val _columnIndexOfIdentifyPassport: Int = getColumnIndexOrThrow(_stmt, "identifyPassport")
        val _columnIndexOfPassport: Int = getColumnIndexOrThrow(_stmt, "passport")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfDdns: Int = getColumnIndexOrThrow(_stmt, "ddns")
        val _columnIndexOfPortHttp: Int = getColumnIndexOrThrow(_stmt, "portHttp")
        val _columnIndexOfPortHttps: Int = getColumnIndexOrThrow(_stmt, "portHttps")
        val _columnIndexOfMacArray: Int = getColumnIndexOrThrow(_stmt, "macArray")
        val _columnIndexOfIpArray: Int = getColumnIndexOrThrow(_stmt, "ipArray")
        val _columnIndexOfWanIp: Int = getColumnIndexOrThrow(_stmt, "wanIp")
        val _columnIndexOfServerName: Int = getColumnIndexOrThrow(_stmt, "serverName")
        val _columnIndexOfSerial: Int = getColumnIndexOrThrow(_stmt, "serial")
        val _columnIndexOfWowUserName: Int = getColumnIndexOrThrow(_stmt, "wowUserName")
        val _columnIndexOfWowPwd: Int = getColumnIndexOrThrow(_stmt, "wowPwd")
        val _columnIndexOfWowDevices: Int = getColumnIndexOrThrow(_stmt, "wowDevices")
        val _columnIndexOfEnableWow: Int = getColumnIndexOrThrow(_stmt, "enableWow")
        val _columnIndexOfEnableWol: Int = getColumnIndexOrThrow(_stmt, "enableWol")
        val _columnIndexOfModifyTime: Int = getColumnIndexOrThrow(_stmt, "modifyTime")
        // The result stays null unless step finds a row.
        val _result: NasLoginInfoEntity?
        if (_stmt.step()) {
          val _entity: NasLoginInfoEntity = NasLoginInfoEntity()
          _entity.hostId = _stmt.getText(_columnIndexOfHostId)
          _entity.account = _stmt.getText(_columnIndexOfAccount)
          if (_stmt.isNull(_columnIndexOfIpv6Local)) {
            _entity.ipv6LocalArray = null
          } else {
            _entity.ipv6LocalArray = _stmt.getText(_columnIndexOfIpv6Local)
          }
          if (_stmt.isNull(_columnIndexOfIpv6Global)) {
            _entity.ipv6GlobalArray = null
          } else {
            _entity.ipv6GlobalArray = _stmt.getText(_columnIndexOfIpv6Global)
          }
          if (_stmt.isNull(_columnIndexOfHost)) {
            _entity.host = null
          } else {
            _entity.host = _stmt.getText(_columnIndexOfHost)
          }
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _entity.password = null
          } else {
            _entity.password = _stmt.getText(_columnIndexOfPassword)
          }
          if (_stmt.isNull(_columnIndexOfPort)) {
            _entity.port = null
          } else {
            _entity.port = _stmt.getText(_columnIndexOfPort)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _entity.description = null
          } else {
            _entity.description = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfUseHttps).toInt()
          _entity.isUseHttps = _tmp != 0
          if (_stmt.isNull(_columnIndexOfIdentifyMessage)) {
            _entity.identifyMessage = null
          } else {
            _entity.identifyMessage = _stmt.getText(_columnIndexOfIdentifyMessage)
          }
          if (_stmt.isNull(_columnIndexOfIdentifyPassport)) {
            _entity.identifyPassport = null
          } else {
            _entity.identifyPassport = _stmt.getText(_columnIndexOfIdentifyPassport)
          }
          if (_stmt.isNull(_columnIndexOfPassport)) {
            _entity.passport = null
          } else {
            _entity.passport = _stmt.getText(_columnIndexOfPassport)
          }
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _entity.cloudId = null
          } else {
            _entity.cloudId = _stmt.getText(_columnIndexOfCloudId)
          }
          if (_stmt.isNull(_columnIndexOfDdns)) {
            _entity.ddns = null
          } else {
            _entity.ddns = _stmt.getText(_columnIndexOfDdns)
          }
          if (_stmt.isNull(_columnIndexOfPortHttp)) {
            _entity.portHttp = null
          } else {
            _entity.portHttp = _stmt.getText(_columnIndexOfPortHttp)
          }
          if (_stmt.isNull(_columnIndexOfPortHttps)) {
            _entity.portHttps = null
          } else {
            _entity.portHttps = _stmt.getText(_columnIndexOfPortHttps)
          }
          if (_stmt.isNull(_columnIndexOfMacArray)) {
            _entity.macArray = null
          } else {
            _entity.macArray = _stmt.getText(_columnIndexOfMacArray)
          }
          if (_stmt.isNull(_columnIndexOfIpArray)) {
            _entity.ipArray = null
          } else {
            _entity.ipArray = _stmt.getText(_columnIndexOfIpArray)
          }
          if (_stmt.isNull(_columnIndexOfWanIp)) {
            _entity.wanIp = null
          } else {
            _entity.wanIp = _stmt.getText(_columnIndexOfWanIp)
          }
          if (_stmt.isNull(_columnIndexOfServerName)) {
            _entity.serverName = null
          } else {
            _entity.serverName = _stmt.getText(_columnIndexOfServerName)
          }
          if (_stmt.isNull(_columnIndexOfSerial)) {
            _entity.serial = null
          } else {
            _entity.serial = _stmt.getText(_columnIndexOfSerial)
          }
          if (_stmt.isNull(_columnIndexOfWowUserName)) {
            _entity.wowUserName = null
          } else {
            _entity.wowUserName = _stmt.getText(_columnIndexOfWowUserName)
          }
          if (_stmt.isNull(_columnIndexOfWowPwd)) {
            _entity.wowPwd = null
          } else {
            _entity.wowPwd = _stmt.getText(_columnIndexOfWowPwd)
          }
          if (_stmt.isNull(_columnIndexOfWowDevices)) {
            _entity.wowDevices = null
          } else {
            _entity.wowDevices = _stmt.getText(_columnIndexOfWowDevices)
          }
          if (_stmt.isNull(_columnIndexOfEnableWow)) {
            _entity.enableWow = null
          } else {
            _entity.enableWow = _stmt.getText(_columnIndexOfEnableWow)
          }
          _entity.enableWol = _stmt.getText(_columnIndexOfEnableWol)
          if (_stmt.isNull(_columnIndexOfModifyTime)) {
            _entity.modifyTime = null
          } else {
            _entity.modifyTime = _stmt.getText(_columnIndexOfModifyTime)
          }
          _result = _entity
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row except the one whose hostId and account both match, newest first by
   * modifyTime; a row that matches only one of the two is still returned.
   */
  public override fun getLoginInfoListWithout(hostId: String?, account: String?):
      List<NasLoginInfoEntity> {
    // With a null argument, that comparison yields NULL, so the OR depends on the other half
    // alone. For example, hostId null and account "a" returns only rows whose account is not "a",
    // whatever their host. If both arguments are null, no row is returned.
    val _sql: String = "SELECT * FROM table_nas_login_info WHERE (hostId != ? OR account != ?) ORDER BY modifyTime DESC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Slot 1 takes hostId and slot 2 takes account, following the placeholder order in the
        // WHERE clause.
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
        val _columnIndexOfHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        val _columnIndexOfIpv6Local: Int = getColumnIndexOrThrow(_stmt, "ipv6Local")
        val _columnIndexOfIpv6Global: Int = getColumnIndexOrThrow(_stmt, "ipv6Global")
        val _columnIndexOfHost: Int = getColumnIndexOrThrow(_stmt, "host")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfUseHttps: Int = getColumnIndexOrThrow(_stmt, "isUseHttps")
        val _columnIndexOfIdentifyMessage: Int = getColumnIndexOrThrow(_stmt, "identifyMessage")
        val _columnIndexOfIdentifyPassport: Int = getColumnIndexOrThrow(_stmt, "identifyPassport")
        val _columnIndexOfPassport: Int = getColumnIndexOrThrow(_stmt, "passport")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfDdns: Int = getColumnIndexOrThrow(_stmt, "ddns")
        val _columnIndexOfPortHttp: Int = getColumnIndexOrThrow(_stmt, "portHttp")
        val _columnIndexOfPortHttps: Int = getColumnIndexOrThrow(_stmt, "portHttps")
        val _columnIndexOfMacArray: Int = getColumnIndexOrThrow(_stmt, "macArray")
        val _columnIndexOfIpArray: Int = getColumnIndexOrThrow(_stmt, "ipArray")
        val _columnIndexOfWanIp: Int = getColumnIndexOrThrow(_stmt, "wanIp")
        val _columnIndexOfServerName: Int = getColumnIndexOrThrow(_stmt, "serverName")
        val _columnIndexOfSerial: Int = getColumnIndexOrThrow(_stmt, "serial")
        val _columnIndexOfWowUserName: Int = getColumnIndexOrThrow(_stmt, "wowUserName")
        val _columnIndexOfWowPwd: Int = getColumnIndexOrThrow(_stmt, "wowPwd")
        val _columnIndexOfWowDevices: Int = getColumnIndexOrThrow(_stmt, "wowDevices")
        val _columnIndexOfEnableWow: Int = getColumnIndexOrThrow(_stmt, "enableWow")
        val _columnIndexOfEnableWol: Int = getColumnIndexOrThrow(_stmt, "enableWol")
        val _columnIndexOfModifyTime: Int = getColumnIndexOrThrow(_stmt, "modifyTime")
        // Collected in statement order, so the modifyTime DESC order carries through to the
        // caller.
        val _result: MutableList<NasLoginInfoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: NasLoginInfoEntity = NasLoginInfoEntity()
          _item.hostId = _stmt.getText(_columnIndexOfHostId)
          _item.account = _stmt.getText(_columnIndexOfAccount)
          if (_stmt.isNull(_columnIndexOfIpv6Local)) {
            _item.ipv6LocalArray = null
          } else {
            _item.ipv6LocalArray = _stmt.getText(_columnIndexOfIpv6Local)
          }
          if (_stmt.isNull(_columnIndexOfIpv6Global)) {
            _item.ipv6GlobalArray = null
          } else {
            _item.ipv6GlobalArray = _stmt.getText(_columnIndexOfIpv6Global)
          }
          if (_stmt.isNull(_columnIndexOfHost)) {
            _item.host = null
          } else {
            _item.host = _stmt.getText(_columnIndexOfHost)
          }
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _item.password = null
          } else {
            _item.password = _stmt.getText(_columnIndexOfPassword)
          }
          if (_stmt.isNull(_columnIndexOfPort)) {
            _item.port = null
          } else {
            _item.port = _stmt.getText(_columnIndexOfPort)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item.description = null
          } else {
            _item.description = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfUseHttps).toInt()
          _item.isUseHttps = _tmp != 0
          if (_stmt.isNull(_columnIndexOfIdentifyMessage)) {
            _item.identifyMessage = null
          } else {
            _item.identifyMessage = _stmt.getText(_columnIndexOfIdentifyMessage)
          }
          if (_stmt.isNull(_columnIndexOfIdentifyPassport)) {
            _item.identifyPassport = null
          } else {
            _item.identifyPassport = _stmt.getText(_columnIndexOfIdentifyPassport)
          }
          if (_stmt.isNull(_columnIndexOfPassport)) {
            _item.passport = null
          } else {
            _item.passport = _stmt.getText(_columnIndexOfPassport)
          }
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _item.cloudId = null
          } else {
            _item.cloudId = _stmt.getText(_columnIndexOfCloudId)
          }
          if (_stmt.isNull(_columnIndexOfDdns)) {
            _item.ddns = null
          } else {
            _item.ddns = _stmt.getText(_columnIndexOfDdns)
          }
          if (_stmt.isNull(_columnIndexOfPortHttp)) {
            _item.portHttp = null
          } else {
            _item.portHttp = _stmt.getText(_columnIndexOfPortHttp)
          }
          if (_stmt.isNull(_columnIndexOfPortHttps)) {
            _item.portHttps = null
          } else {
            _item.portHttps = _stmt.getText(_columnIndexOfPortHttps)
          }
          if (_stmt.isNull(_columnIndexOfMacArray)) {
            _item.macArray = null
          } else {
            _item.macArray = _stmt.getText(_columnIndexOfMacArray)
          }
          if (_stmt.isNull(_columnIndexOfIpArray)) {
            _item.ipArray = null
          } else {
            _item.ipArray = _stmt.getText(_columnIndexOfIpArray)
          }
          if (_stmt.isNull(_columnIndexOfWanIp)) {
            _item.wanIp = null
          } else {
            _item.wanIp = _stmt.getText(_columnIndexOfWanIp)
          }
          if (_stmt.isNull(_columnIndexOfServerName)) {
            _item.serverName = null
          } else {
            _item.serverName = _stmt.getText(_columnIndexOfServerName)
          }
          if (_stmt.isNull(_columnIndexOfSerial)) {
            _item.serial = null
          } else {
            _item.serial = _stmt.getText(_columnIndexOfSerial)
          }
          if (_stmt.isNull(_columnIndexOfWowUserName)) {
            _item.wowUserName = null
          } else {
            _item.wowUserName = _stmt.getText(_columnIndexOfWowUserName)
          }
          if (_stmt.isNull(_columnIndexOfWowPwd)) {
            _item.wowPwd = null
          } else {
            _item.wowPwd = _stmt.getText(_columnIndexOfWowPwd)
          }
          if (_stmt.isNull(_columnIndexOfWowDevices)) {
            _item.wowDevices = null
          } else {
            _item.wowDevices = _stmt.getText(_columnIndexOfWowDevices)
          }
          if (_stmt.isNull(_columnIndexOfEnableWow)) {
            _item.enableWow = null
          } else {
            _item.enableWow = _stmt.getText(_columnIndexOfEnableWow)
          }
          _item.enableWol = _stmt.getText(_columnIndexOfEnableWol)
          if (_stmt.isNull(_columnIndexOfModifyTime)) {
            _item.modifyTime = null
          } else {
            _item.modifyTime = _stmt.getText(_columnIndexOfModifyTime)
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The parameters come in the order account, then hostId, the reverse of most methods here, and
   * they are bound in that same order to match the SQL. A null argument or a key that matches no
   * row deletes nothing, and the caller gets no count back.
   */
  public override fun deleteNasLoginInfo(account: String?, hostId: String?) {
    val _sql: String = "DELETE FROM table_nas_login_info WHERE account = ? AND hostId = ?"
    // Runs as a write inside a transaction, so the delete commits as a whole or not at all.
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        // For a DELETE, step runs the statement to completion; its boolean result is not needed
        // and is dropped.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Overwrites 20 columns of the row keyed by hostId and account, leaving ipv6Local, ipv6Global,
   * identifyMessage, identifyPassport, passport, enableWol and modifyTime untouched. Because the
   * hostId and account written by SET equal the ones in WHERE, the row keeps its key. Nothing is
   * inserted when no row matches, and a null argument clears that column.
   */
  public override fun updateLoginNasInfo(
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
  ) {
    // Placeholders 1 to 20 belong to SET and 21 to 22 to WHERE, so hostId is bound at positions 4
    // and 21 and account at positions 2 and 22. As a plain UPDATE, a constraint conflict aborts
    // the statement instead of replacing rows.
    val _sql: String = "UPDATE table_nas_login_info SET host = ?, account = ?, password = ?, hostId = ?, port = ?, description = ?, isUseHttps = ?, enableWow = ?, serial = ?, serverName = ?, ipArray = ?, macArray = ?, wowUserName = ?, wowPwd = ?,wowDevices = ?, ddns = ?, wanIp = ?, cloudId = ?, portHttp = ?, portHttps = ? WHERE (hostId = ? AND account = ?)"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // _argIndex is reassigned before each bind, so each value's position can be checked
        // against the SQL text one by one.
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
        // Slot 4 is hostId in the SET list; it gets the same value as slot 21 in WHERE.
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
        _argIndex = 7
        // The boolean is stored as 1 or 0, the same encoding the entity adapters use for this
        // column.
        val _tmp: Int = if (isUseHttps) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 8
        if (enableWow == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, enableWow)
        }
        _argIndex = 9
        if (serial == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, serial)
        }
        _argIndex = 10
        if (serverName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, serverName)
        }
        _argIndex = 11
        if (ipArray == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, ipArray)
        }
        _argIndex = 12
        if (macArray == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, macArray)
        }
        _argIndex = 13
        if (wowUserName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, wowUserName)
        }
        _argIndex = 14
        if (wowPwd == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, wowPwd)
        }
        _argIndex = 15
        if (wowDevices == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, wowDevices)
        }
        _argIndex = 16
        if (ddns == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, ddns)
        }
        _argIndex = 17
        if (wanIp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, wanIp)
        }
        _argIndex = 18
        if (cloudId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, cloudId)
        }
        _argIndex = 19
        if (portHttp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, portHttp)
        }
        _argIndex = 20
        if (portHttps == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, portHttps)
        }
        // Slots 21 and 22 choose the row to update; with a null in either, `= NULL` matches
        // nothing and no row changes.
        _argIndex = 21
        if (hostId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, hostId)
        }
        _argIndex = 22
        if (account == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, account)
        }
        // step runs the UPDATE; no changed-row count is read, so the caller cannot tell whether a
        // row matched.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Updates only the four fields typed in by the user and returns how many rows changed: 1 when
   * the key matches, 0 when it does not or when either key argument is null.
   */
  public override fun updateUserKeyIn(
    hostId: String?,
    account: String?,
    password: String?,
    description: String?,
    port: String?,
    isUseHttps: Boolean,
  ): Int {
    // The key columns appear only in WHERE, so this update can never change a row's hostId or
    // account.
    val _sql: String = "UPDATE table_nas_login_info SET password = ?, description = ?, port = ?, isUseHttps = ? WHERE (hostId = ? AND account = ?)"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        _argIndex = 4
        // The boolean is stored as 1 or 0, as elsewhere for isUseHttps.
        val _tmp: Int = if (isUseHttps) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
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
        // step has to run before the count is read, since the count describes the statement that
        // ran last.
        _stmt.step()
        // getTotalChangedRows reports the change count of the latest statement on this connection,
        // so it has to stay straight after step and inside the same performBlocking block; moving
        // it after another statement would return that statement's count instead.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the two IPv6 columns of the keyed row, which the entity exposes as ipv6LocalArray and
   * ipv6GlobalArray; passing null for either clears it, and a missing row is silently left alone.
   */
  public override fun updateIpv6(
    hostId: String?,
    account: String?,
    v6Local: String?,
    v6Global: String?,
  ) {
    // Slots 1 and 2 are the new values and slots 3 and 4 the key, following the placeholder order.
    val _sql: String = "UPDATE table_nas_login_info SET ipv6Local = ?, ipv6Global = ? WHERE (hostId = ? AND account = ?) "
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (v6Local == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, v6Local)
        }
        _argIndex = 2
        if (v6Global == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, v6Global)
        }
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
        // Nothing reports how many rows changed; a key that matches no row is not an error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Replaces only the ddns column of the keyed row; null clears it, and no count is returned.
   */
  public override fun updateDdns(
    hostId: String?,
    account: String?,
    ddns: String?,
  ) {
    // Slot 1 holds the new ddns value, and slots 2 and 3 hold hostId and account for the WHERE
    // clause.
    val _sql: String = "UPDATE table_nas_login_info SET ddns = ? WHERE (hostId = ? AND account = ?) "
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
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
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Replaces only the wanIp column of the keyed row; null clears it, and a key that matches no row
   * changes nothing.
   */
  public override fun updateWanIp(
    hostId: String?,
    account: String?,
    wanIp: String?,
  ) {
    // The binding order is the new value first and then the key pair, the same layout as the other
    // single-column updates.
    val _sql: String = "UPDATE table_nas_login_info SET wanIp = ? WHERE (hostId = ? AND account = ?) "
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (wanIp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, wanIp)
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
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Replaces only the cloudId column of the keyed row; null clears it, and no count is returned.
   */
  public override fun updateCloudId(
    hostId: String?,
    account: String?,
    cloudId: String?,
  ) {
    // As in the sibling updates, a null hostId or account makes the WHERE clause match no row.
    val _sql: String = "UPDATE table_nas_login_info SET cloudId = ? WHERE (hostId = ? AND account = ?) "
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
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
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the HTTP and HTTPS port columns of the keyed row together in one statement; a null
   * argument clears that port, and the separate port column is left untouched.
   */
  public override fun updateGeneral(
    hostId: String?,
    account: String?,
    portHttp: String?,
    portHttps: String?,
  ) {
    // Slots 1 and 2 are portHttp and portHttps, and slots 3 and 4 are hostId and account.
    val _sql: String = "UPDATE table_nas_login_info SET portHttp = ?, portHttps = ? WHERE (hostId = ? AND account = ?) "
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes wowUserName, wowPwd and wowDevices of the keyed row together in one statement, leaving
   * enableWow unchanged; a null argument clears that column.
   */
  public override fun updateWow(
    hostId: String?,
    account: String?,
    wowUserName: String?,
    wowPwd: String?,
    wowDevices: String?,
  ) {
    // Three value slots come before the two key slots, so hostId is bound at 4 and account at 5.
    val _sql: String = "UPDATE table_nas_login_info SET wowUserName = ?, wowPwd = ?, wowDevices = ? WHERE (hostId = ? AND account = ?) "
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Replaces only the passport column of the keyed row; the full-row update with separate
   * arguments leaves this column alone, so this method is the way to change it apart from the
   * entity adapters.
   */
  public override fun updatePassport(
    hostId: String?,
    account: String?,
    passport: String?,
  ) {
    // Slot 1 is the new passport value, and slots 2 and 3 are hostId and account.
    val _sql: String = "UPDATE table_nas_login_info SET passport = ? WHERE (hostId = ? AND account = ?)"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports the type converters this DAO depends on.
   */
  public companion object {
    /**
     * The list is empty because every column is a String or the Boolean isUseHttps, which is
     * turned into 0 or 1 directly in the binding and reading code above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
