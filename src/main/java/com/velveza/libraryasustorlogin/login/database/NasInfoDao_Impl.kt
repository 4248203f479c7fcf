/*
 * Implements NasInfoDao on a Room database by preparing and binding SQLite statements directly.
 * Writes go through two adapters built once in init: an INSERT OR REPLACE statement for batch
 * inserts and an UPDATE OR REPLACE statement keyed on hostId and account. Every method runs on the
 * shared __db inside performBlocking or performSuspending. Reads pass read-only without a
 * transaction, and writes pass not read-only inside a transaction. Query methods prepare one
 * statement per call, bind positional arguments, step it and close it in finally.
 */
package com.velveza.libraryasustorlogin.login.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["ClassName", "LocalVariableName", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "DEPRECATION"])
public class NasInfoDao_Impl(
  __db: RoomDatabase,
) : NasInfoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfNasInfoEntity: EntityInsertAdapter<NasInfoEntity>

  private val __updateAdapterOfNasInfoEntity: EntityDeleteOrUpdateAdapter<NasInfoEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfNasInfoEntity = object : EntityInsertAdapter<NasInfoEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `table_nas_info` (`hostId`,`account`,`version`,`data`) VALUES (?,?,?,?)"

      // Positions 1 to 4 follow the column list in createQuery. The nullable version and data are
      // bound as SQL NULL when absent, not as text.
      protected override fun bind(statement: SQLiteStatement, entity: NasInfoEntity) {
        statement.bindText(1, entity.hostId)
        statement.bindText(2, entity.account)
        val _tmpVersion: String? = entity.version
        if (_tmpVersion == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpVersion)
        }
        val _tmpData: String? = entity.data
        if (_tmpData == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpData)
        }
      }
    }
    this.__updateAdapterOfNasInfoEntity = object : EntityDeleteOrUpdateAdapter<NasInfoEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `table_nas_info` SET `hostId` = ?,`account` = ?,`version` = ?,`data` = ? WHERE `hostId` = ? AND `account` = ?"

      // Positions 1 to 4 hold the new values and 5 to 6 repeat hostId and account for the WHERE
      // clause. Because both take the same entity fields, this update can never change a row's
      // key.
      protected override fun bind(statement: SQLiteStatement, entity: NasInfoEntity) {
        statement.bindText(1, entity.hostId)
        statement.bindText(2, entity.account)
        val _tmpVersion: String? = entity.version
        if (_tmpVersion == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpVersion)
        }
        val _tmpData: String? = entity.data
        if (_tmpData == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpData)
        }
        statement.bindText(5, entity.hostId)
        statement.bindText(6, entity.account)
      }
    }
  }

  public override fun insertNasInfo(entities: MutableList<NasInfoEntity>) {
    // Runs in a write transaction, so the whole list is inserted or none of it. An empty list
    // writes nothing.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfNasInfoEntity.insert(_connection, entities)
    }
  }

  public override suspend fun suspendInsertNasInfo(entities: MutableList<NasInfoEntity>) {
    // Same insert as insertNasInfo, but it suspends instead of blocking the calling thread.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfNasInfoEntity.insert(_connection, entities)
    }
  }

  public override fun updateNasInfo(entity: NasInfoEntity) {
    // If no row has the entity's hostId and account, nothing changes and no error is raised.
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfNasInfoEntity.handle(_connection, entity)
    }
  }

  public override fun getNasInfo(hostId: String, account: String): NasInfoEntity? {
    val _sql: String = "SELECT * FROM table_nas_info WHERE (hostId = ? AND account = ?)"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, hostId)
        _argIndex = 2
        _stmt.bindText(_argIndex, account)
        // Columns are found by name, so the mapping does not depend on the column order of SELECT
        // *. A missing column throws.
        val _columnIndexOfHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        // Only the first row is read. If nothing matches, step() returns false and the result is
        // null.
        val _result: NasInfoEntity?
        if (_stmt.step()) {
          val _tmpHostId: String
          // hostId and account are read without a null check because the entity takes them as
          // non-null.
          _tmpHostId = _stmt.getText(_columnIndexOfHostId)
          val _tmpAccount: String
          _tmpAccount = _stmt.getText(_columnIndexOfAccount)
          val _tmpVersion: String?
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null
          } else {
            _tmpVersion = _stmt.getText(_columnIndexOfVersion)
          }
          val _tmpData: String?
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null
          } else {
            _tmpData = _stmt.getText(_columnIndexOfData)
          }
          _result = NasInfoEntity(_tmpHostId,_tmpAccount,_tmpVersion,_tmpData)
        } else {
          _result = null
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun checkNasInfoExist(hostId: String?, account: String?): Int {
    val _sql: String = "SELECT Count(hostId) FROM table_nas_info WHERE (hostId = ? AND account = ?)"
    // Returns the number of rows matching both keys. Count always yields one row, so the 0 in the
    // else branch is only a fallback.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null is bound as NULL, and `hostId = NULL` is never true in SQL. So a null hostId or
        // account always counts 0.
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
        if (_stmt.step()) {
          val _tmp: Int
          // Count comes back as a 64-bit integer and is narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteNasInfo(account: String?, hostId: String?) {
    val _sql: String = "DELETE FROM table_nas_info WHERE account = ? AND hostId = ?"
    // Stepping once executes the DELETE inside a write transaction. A null account or hostId
    // matches no row, so nothing is deleted.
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
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * An empty list, since every column is bound and read directly as text or NULL.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
