/*
 * Maps `ShareTaskEntity` objects to and from rows of `table_share`, which holds queued share
 * tasks. Writes go through two adapters built once in `init`: one inserts rows and one updates a
 * row matched by `uId`. Both bind the same 18 columns in the same order. Reads prepare a
 * statement, look up each column's index by name, convert rows back into entities and close the
 * statement in `finally`. Blocking calls run through `performBlocking`. `readTaskFlowWithLimit`
 * instead returns a Flow that runs its query again whenever `table_share` changes, so every
 * insert, update or clear made here reaches its collectors.
 */
package com.velveza.library.asustorfileaccess.kt.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements `ShareFileDao` on top of the `RoomDatabase` passed in, which every method uses for
 * its connection. Its only state is that database and the two adapters, all set once in `init` and
 * never reassigned, so one instance can serve repeated calls. Each read method writes its SQL as a
 * local string and prepares a fresh statement per call; no statement is kept between calls.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class ShareFileDao_Impl(
  __db: RoomDatabase,
) : ShareFileDao {
  /**
   * The database used for every query. Blocking calls use it through `performBlocking`, and the
   * Flow query uses it through `createFlow`.
   */
  private val __db: RoomDatabase

  /**
   * Builds and binds the INSERT statement used by `insertShareTasks`. Every element of a list is
   * bound to this one statement shape.
   */
  private val __insertAdapterOfShareTaskEntity: EntityInsertAdapter<ShareTaskEntity>

  /**
   * Builds and binds the UPDATE statement used by `updateShareTasks`. Its `handle` result is the
   * number of rows the statement changed.
   */
  private val __updateAdapterOfShareTaskEntity: EntityDeleteOrUpdateAdapter<ShareTaskEntity>
  /**
   * The fields are plain `val`s, so they must all be set here before any method runs. The database
   * comes first because the adapters are only used later, against connections from it.
   */
  init {
    this.__db = __db
    // `INSERT OR IGNORE` skips, without an error, any row that breaks a constraint, so one failing
    // element does not stop the rest of a list. `nullif(?, 0)` turns a `uId` of 0 into NULL before
    // it is stored. For example, `uId` 0 is written as NULL while `uId` 12 is written as 12.
    this.__insertAdapterOfShareTaskEntity = object : EntityInsertAdapter<ShareTaskEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `table_share` (`uId`,`serverName`,`hostId`,`account`,`path`,`targetPath`,`fileName`,`fileType`,`fileInfo`,`fileSize`,`fileModifyTime`,`uploadLength`,`errorCode`,`status`,`cloudType`,`accessTime`,`overwrite`,`mediaTableAddTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The bind positions must match the order of the column list in `createQuery`: 1 is `uId`
      // and 2 through 18 are the text columns in the listed order. Moving a column in either place
      // without the other would write values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: ShareTaskEntity) {
        // `uId` is a non-null Long and is bound directly. A value of 0 is turned into NULL by
        // `nullif` in the SQL, not here.
        statement.bindLong(1, entity.uId)
        // Each nullable String field follows the same pattern: NULL is bound when the field is
        // null, and the text otherwise. An empty string is stored as text, not as NULL.
        val _tmpServerName: String? = entity.serverName
        if (_tmpServerName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpServerName)
        }
        val _tmpHostId: String? = entity.hostId
        if (_tmpHostId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpHostId)
        }
        val _tmpAccount: String? = entity.account
        if (_tmpAccount == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAccount)
        }
        val _tmpPath: String? = entity.path
        if (_tmpPath == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPath)
        }
        val _tmpTargetPath: String? = entity.targetPath
        if (_tmpTargetPath == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpTargetPath)
        }
        val _tmpFileName: String? = entity.fileName
        if (_tmpFileName == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpFileName)
        }
        val _tmpFileType: String? = entity.fileType
        if (_tmpFileType == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpFileType)
        }
        val _tmpFileInfo: String? = entity.fileInfo
        if (_tmpFileInfo == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpFileInfo)
        }
        // `fileSize` is bound as text, like every column after `uId`, so the binding applies no
        // numeric conversion.
        val _tmpFileSize: String? = entity.fileSize
        if (_tmpFileSize == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFileSize)
        }
        val _tmpFileModifyTime: String? = entity.fileModifyTime
        if (_tmpFileModifyTime == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpFileModifyTime)
        }
        val _tmpUploadLength: String? = entity.uploadLength
        if (_tmpUploadLength == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpUploadLength)
        }
        val _tmpErrorCode: String? = entity.errorCode
        if (_tmpErrorCode == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpErrorCode)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpStatus)
        }
        val _tmpCloudType: String? = entity.cloudType
        if (_tmpCloudType == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpCloudType)
        }
        val _tmpAccessTime: String? = entity.accessTime
        if (_tmpAccessTime == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpAccessTime)
        }
        val _tmpOverwrite: String? = entity.overwrite
        if (_tmpOverwrite == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpOverwrite)
        }
        // Position 18 is the last column placeholder. It must stay in step with the 18 columns
        // named in the INSERT.
        val _tmpMediaTableAddTime: String? = entity.mediaTableAddTime
        if (_tmpMediaTableAddTime == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpMediaTableAddTime)
        }
      }
    }
    // `UPDATE OR IGNORE` leaves the row unchanged and reports no change if the update would break
    // a constraint. The `WHERE uId = ?` clause uses a 19th placeholder, so the entity's key picks
    // the row and also writes it back.
    this.__updateAdapterOfShareTaskEntity = object : EntityDeleteOrUpdateAdapter<ShareTaskEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR IGNORE `table_share` SET `uId` = ?,`serverName` = ?,`hostId` = ?,`account` = ?,`path` = ?,`targetPath` = ?,`fileName` = ?,`fileType` = ?,`fileInfo` = ?,`fileSize` = ?,`fileModifyTime` = ?,`uploadLength` = ?,`errorCode` = ?,`status` = ?,`cloudType` = ?,`accessTime` = ?,`overwrite` = ?,`mediaTableAddTime` = ? WHERE `uId` = ?"

      // Positions 1 through 18 follow the SET list in the same order as the insert binding.
      // Position 19 then fills the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: ShareTaskEntity) {
        // `uId` is written to itself. The SET value and the WHERE value come from the same field,
        // so an update never moves a row to a new key.
        statement.bindLong(1, entity.uId)
        val _tmpServerName: String? = entity.serverName
        if (_tmpServerName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpServerName)
        }
        val _tmpHostId: String? = entity.hostId
        if (_tmpHostId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpHostId)
        }
        val _tmpAccount: String? = entity.account
        if (_tmpAccount == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAccount)
        }
        val _tmpPath: String? = entity.path
        if (_tmpPath == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPath)
        }
        val _tmpTargetPath: String? = entity.targetPath
        if (_tmpTargetPath == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpTargetPath)
        }
        val _tmpFileName: String? = entity.fileName
        if (_tmpFileName == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpFileName)
        }
        val _tmpFileType: String? = entity.fileType
        if (_tmpFileType == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpFileType)
        }
        val _tmpFileInfo: String? = entity.fileInfo
        if (_tmpFileInfo == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpFileInfo)
        }
        val _tmpFileSize: String? = entity.fileSize
        if (_tmpFileSize == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFileSize)
        }
        val _tmpFileModifyTime: String? = entity.fileModifyTime
        if (_tmpFileModifyTime == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpFileModifyTime)
        }
        val _tmpUploadLength: String? = entity.uploadLength
        if (_tmpUploadLength == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpUploadLength)
        }
        val _tmpErrorCode: String? = entity.errorCode
        if (_tmpErrorCode == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpErrorCode)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpStatus)
        }
        val _tmpCloudType: String? = entity.cloudType
        if (_tmpCloudType == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpCloudType)
        }
        val _tmpAccessTime: String? = entity.accessTime
        if (_tmpAccessTime == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpAccessTime)
        }
        val _tmpOverwrite: String? = entity.overwrite
        if (_tmpOverwrite == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpOverwrite)
        }
        val _tmpMediaTableAddTime: String? = entity.mediaTableAddTime
        if (_tmpMediaTableAddTime == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpMediaTableAddTime)
        }
        // The WHERE placeholder gets the same `uId` as position 1. For example, an entity with
        // `uId` 5 runs `SET uId = 5, ... WHERE uId = 5`, and no row changes if none has `uId` 5.
        statement.bindLong(19, entity.uId)
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction, so all elements of `entities` are inserted
   * in one transaction. An empty list runs no INSERT, and rows skipped by `OR IGNORE` are not
   * reported to the caller.
   */
  override fun insertShareTasks(entities: List<ShareTaskEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfShareTaskEntity.insert(_connection, entities)
  }

  /**
   * Returns how many rows the update changed. It is 0 when no row has the entity's `uId` or when
   * `OR IGNORE` skipped the update. Like the insert, it runs in a write transaction.
   */
  override fun updateShareTasks(uploadTaskEntity: ShareTaskEntity): Int = performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    // `handle` reports the changed-row count for this one entity, which is added to the starting
    // value of 0.
    _result += __updateAdapterOfShareTaskEntity.handle(_connection, uploadTaskEntity)
    _result
  }

  /**
   * Returns the single row with the given `status` that sorts first by `accessTime` ascending, or
   * null when none matches. SQLite sorts NULL `accessTime` values first in ascending order, so a
   * matching row with a null `accessTime` is returned before any with a value.
   */
  override fun readShareTask(status: String?): ShareTaskEntity? {
    val _sql: String =
        "SELECT * FROM table_share WHERE status = ? ORDER BY accessTime ASC LIMIT 1"
    // Read-only and outside a transaction. The block's value, an entity or null, becomes the
    // method's return value.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Passing null binds NULL. In SQL, `status = NULL` is never true, so a null `status`
        // always leads to the null result below.
        if (status == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, status)
        }
        // Each index is looked up by column name once, before stepping, and the call throws if the
        // result has no such column. Reading by name keeps the mapping correct whatever order
        // `SELECT *` returns the columns in.
        val _columnIndexOfUId: Int = getColumnIndexOrThrow(_stmt, "uId")
        val _columnIndexOfServerName: Int = getColumnIndexOrThrow(_stmt, "serverName")
        val _columnIndexOfHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfTargetPath: Int = getColumnIndexOrThrow(_stmt, "targetPath")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _columnIndexOfFileInfo: Int = getColumnIndexOrThrow(_stmt, "fileInfo")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfFileModifyTime: Int = getColumnIndexOrThrow(_stmt, "fileModifyTime")
        val _columnIndexOfUploadLength: Int = getColumnIndexOrThrow(_stmt, "uploadLength")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCloudType: Int = getColumnIndexOrThrow(_stmt, "cloudType")
        val _columnIndexOfAccessTime: Int = getColumnIndexOrThrow(_stmt, "accessTime")
        val _columnIndexOfOverwrite: Int = getColumnIndexOrThrow(_stmt, "overwrite")
        val _columnIndexOfMediaTableAddTime: Int = getColumnIndexOrThrow(_stmt, "mediaTableAddTime")
        val _result: ShareTaskEntity?
        if (_stmt.step()) {
          val _tmpUId: Long
          // `uId` is read without a null check because the entity field is a non-null Long. Every
          // other column is checked with `isNull` first, so a SQL NULL becomes a Kotlin null
          // rather than a converted value.
          _tmpUId = _stmt.getLong(_columnIndexOfUId)
          val _tmpServerName: String?
          if (_stmt.isNull(_columnIndexOfServerName)) {
            _tmpServerName = null
          } else {
            _tmpServerName = _stmt.getText(_columnIndexOfServerName)
          }
          val _tmpHostId: String?
          if (_stmt.isNull(_columnIndexOfHostId)) {
            _tmpHostId = null
          } else {
            _tmpHostId = _stmt.getText(_columnIndexOfHostId)
          }
          val _tmpAccount: String?
          if (_stmt.isNull(_columnIndexOfAccount)) {
            _tmpAccount = null
          } else {
            _tmpAccount = _stmt.getText(_columnIndexOfAccount)
          }
          val _tmpPath: String?
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath)
          }
          val _tmpTargetPath: String?
          if (_stmt.isNull(_columnIndexOfTargetPath)) {
            _tmpTargetPath = null
          } else {
            _tmpTargetPath = _stmt.getText(_columnIndexOfTargetPath)
          }
          val _tmpFileName: String?
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          }
          val _tmpFileType: String?
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType)
          }
          val _tmpFileInfo: String?
          if (_stmt.isNull(_columnIndexOfFileInfo)) {
            _tmpFileInfo = null
          } else {
            _tmpFileInfo = _stmt.getText(_columnIndexOfFileInfo)
          }
          val _tmpFileSize: String?
          if (_stmt.isNull(_columnIndexOfFileSize)) {
            _tmpFileSize = null
          } else {
            _tmpFileSize = _stmt.getText(_columnIndexOfFileSize)
          }
          val _tmpFileModifyTime: String?
          if (_stmt.isNull(_columnIndexOfFileModifyTime)) {
            _tmpFileModifyTime = null
          } else {
            _tmpFileModifyTime = _stmt.getText(_columnIndexOfFileModifyTime)
          }
          val _tmpUploadLength: String?
          if (_stmt.isNull(_columnIndexOfUploadLength)) {
            _tmpUploadLength = null
          } else {
            _tmpUploadLength = _stmt.getText(_columnIndexOfUploadLength)
          }
          val _tmpErrorCode: String?
          if (_stmt.isNull(_columnIndexOfErrorCode)) {
            _tmpErrorCode = null
          } else {
            _tmpErrorCode = _stmt.getText(_columnIndexOfErrorCode)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpCloudType: String?
          if (_stmt.isNull(_columnIndexOfCloudType)) {
            _tmpCloudType = null
          } else {
            _tmpCloudType = _stmt.getText(_columnIndexOfCloudType)
          }
          val _tmpAccessTime: String?
          if (_stmt.isNull(_columnIndexOfAccessTime)) {
            _tmpAccessTime = null
          } else {
            _tmpAccessTime = _stmt.getText(_columnIndexOfAccessTime)
          }
          val _tmpOverwrite: String?
          if (_stmt.isNull(_columnIndexOfOverwrite)) {
            _tmpOverwrite = null
          } else {
            _tmpOverwrite = _stmt.getText(_columnIndexOfOverwrite)
          }
          val _tmpMediaTableAddTime: String?
          if (_stmt.isNull(_columnIndexOfMediaTableAddTime)) {
            _tmpMediaTableAddTime = null
          } else {
            _tmpMediaTableAddTime = _stmt.getText(_columnIndexOfMediaTableAddTime)
          }
          // The constructor arguments are positional and must stay in the entity's parameter
          // order: `uId` first, then the 17 text fields as listed in the INSERT.
          _result = ShareTaskEntity(_tmpUId,_tmpServerName,_tmpHostId,_tmpAccount,_tmpPath,_tmpTargetPath,_tmpFileName,_tmpFileType,_tmpFileInfo,_tmpFileSize,_tmpFileModifyTime,_tmpUploadLength,_tmpErrorCode,_tmpStatus,_tmpCloudType,_tmpAccessTime,_tmpOverwrite,_tmpMediaTableAddTime)
        } else {
          // No matching row gives null, not an empty entity.
          _result = null
        }
        _result
      } finally {
        // The statement is closed on every path, including when a column lookup or conversion
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns a Flow that runs this query when it is collected and again each time `table_share` is
   * invalidated by a write, such as the insert, update or delete methods here. It emits a fresh
   * list each time. For example, after `insertShareTasks` adds a row with the matching status,
   * collectors receive a new list that can include it.
   */
  override fun readTaskFlowWithLimit(status: String, limit: Int): Flow<List<ShareTaskEntity>> {
    val _sql: String =
        "SELECT * FROM table_share WHERE status = ? ORDER BY accessTime ASC LIMIT ?"
    // `false` means the query runs without a transaction. `arrayOf("table_share")` is the set of
    // tables whose changes cause the query to run again.
    return createFlow(__db, false, arrayOf("table_share")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // `status` is non-null here, so it is always bound as text and an empty string matches
        // only rows whose status is empty text.
        _stmt.bindText(1, status)
        // `limit` is widened to Long for binding. SQLite returns no rows for a LIMIT of 0 and
        // applies no limit for a negative value, so -1 returns every matching row.
        _stmt.bindLong(2, limit.toLong())
        val _columnIndexOfUId: Int = getColumnIndexOrThrow(_stmt, "uId")
        val _columnIndexOfServerName: Int = getColumnIndexOrThrow(_stmt, "serverName")
        val _columnIndexOfHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfTargetPath: Int = getColumnIndexOrThrow(_stmt, "targetPath")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _columnIndexOfFileInfo: Int = getColumnIndexOrThrow(_stmt, "fileInfo")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfFileModifyTime: Int = getColumnIndexOrThrow(_stmt, "fileModifyTime")
        val _columnIndexOfUploadLength: Int = getColumnIndexOrThrow(_stmt, "uploadLength")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCloudType: Int = getColumnIndexOrThrow(_stmt, "cloudType")
        val _columnIndexOfAccessTime: Int = getColumnIndexOrThrow(_stmt, "accessTime")
        val _columnIndexOfOverwrite: Int = getColumnIndexOrThrow(_stmt, "overwrite")
        val _columnIndexOfMediaTableAddTime: Int = getColumnIndexOrThrow(_stmt, "mediaTableAddTime")
        // A new list is built for each run, so an emitted list is not changed by later runs.
        val _result: MutableList<ShareTaskEntity> = mutableListOf()
        // Steps until SQLite reports no more rows. At most `limit` rows arrive, in ascending
        // `accessTime` order, and the list keeps that order.
        while (_stmt.step()) {
          val _item: ShareTaskEntity
          val _tmpUId: Long
          _tmpUId = _stmt.getLong(_columnIndexOfUId)
          val _tmpServerName: String?
          if (_stmt.isNull(_columnIndexOfServerName)) {
            _tmpServerName = null
          } else {
            _tmpServerName = _stmt.getText(_columnIndexOfServerName)
          }
          val _tmpHostId: String?
          if (_stmt.isNull(_columnIndexOfHostId)) {
            _tmpHostId = null
          } else {
            _tmpHostId = _stmt.getText(_columnIndexOfHostId)
          }
          val _tmpAccount: String?
          if (_stmt.isNull(_columnIndexOfAccount)) {
            _tmpAccount = null
          } else {
            _tmpAccount = _stmt.getText(_columnIndexOfAccount)
          }
          val _tmpPath: String?
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath)
          }
          val _tmpTargetPath: String?
          if (_stmt.isNull(_columnIndexOfTargetPath)) {
            _tmpTargetPath = null
          } else {
            _tmpTargetPath = _stmt.getText(_columnIndexOfTargetPath)
          }
          val _tmpFileName: String?
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          }
          val _tmpFileType: String?
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType)
          }
          val _tmpFileInfo: String?
          if (_stmt.isNull(_columnIndexOfFileInfo)) {
            _tmpFileInfo = null
          } else {
            _tmpFileInfo = _stmt.getText(_columnIndexOfFileInfo)
          }
          val _tmpFileSize: String?
          if (_stmt.isNull(_columnIndexOfFileSize)) {
            _tmpFileSize = null
          } else {
            _tmpFileSize = _stmt.getText(_columnIndexOfFileSize)
          }
          val _tmpFileModifyTime: String?
          if (_stmt.isNull(_columnIndexOfFileModifyTime)) {
            _tmpFileModifyTime = null
          } else {
            _tmpFileModifyTime = _stmt.getText(_columnIndexOfFileModifyTime)
          }
          val _tmpUploadLength: String?
          if (_stmt.isNull(_columnIndexOfUploadLength)) {
            _tmpUploadLength = null
          } else {
            _tmpUploadLength = _stmt.getText(_columnIndexOfUploadLength)
          }
          val _tmpErrorCode: String?
          if (_stmt.isNull(_columnIndexOfErrorCode)) {
            _tmpErrorCode = null
          } else {
            _tmpErrorCode = _stmt.getText(_columnIndexOfErrorCode)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpCloudType: String?
          if (_stmt.isNull(_columnIndexOfCloudType)) {
            _tmpCloudType = null
          } else {
            _tmpCloudType = _stmt.getText(_columnIndexOfCloudType)
          }
          val _tmpAccessTime: String?
          if (_stmt.isNull(_columnIndexOfAccessTime)) {
            _tmpAccessTime = null
          } else {
            _tmpAccessTime = _stmt.getText(_columnIndexOfAccessTime)
          }
          val _tmpOverwrite: String?
          if (_stmt.isNull(_columnIndexOfOverwrite)) {
            _tmpOverwrite = null
          } else {
            _tmpOverwrite = _stmt.getText(_columnIndexOfOverwrite)
          }
          val _tmpMediaTableAddTime: String?
          if (_stmt.isNull(_columnIndexOfMediaTableAddTime)) {
            _tmpMediaTableAddTime = null
          } else {
            _tmpMediaTableAddTime = _stmt.getText(_columnIndexOfMediaTableAddTime)
          }
          // Same positional mapping as `readShareTask`. Each row becomes one new entity appended
          // in query order.
          _item = ShareTaskEntity(_tmpUId,_tmpServerName,_tmpHostId,_tmpAccount,_tmpPath,_tmpTargetPath,_tmpFileName,_tmpFileType,_tmpFileInfo,_tmpFileSize,_tmpFileModifyTime,_tmpUploadLength,_tmpErrorCode,_tmpStatus,_tmpCloudType,_tmpAccessTime,_tmpOverwrite,_tmpMediaTableAddTime)
          _result.add(_item)
        }
        // An empty list, not null, is emitted when no row matches.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same query as `readTaskFlowWithLimit` but only once, blocking on a read-only
   * connection. Later writes do not change the returned list. For example, with three rows of the
   * given status and `limit` 2, the two with the smallest `accessTime` are returned.
   */
  override fun readTaskListWithLimit(status: String, limit: Int): List<ShareTaskEntity> {
    val _sql: String =
        "SELECT * FROM table_share WHERE status = ? ORDER BY accessTime ASC LIMIT ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, status)
        _stmt.bindLong(2, limit.toLong())
        val _columnIndexOfUId: Int = getColumnIndexOrThrow(_stmt, "uId")
        val _columnIndexOfServerName: Int = getColumnIndexOrThrow(_stmt, "serverName")
        val _columnIndexOfHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfTargetPath: Int = getColumnIndexOrThrow(_stmt, "targetPath")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _columnIndexOfFileInfo: Int = getColumnIndexOrThrow(_stmt, "fileInfo")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfFileModifyTime: Int = getColumnIndexOrThrow(_stmt, "fileModifyTime")
        val _columnIndexOfUploadLength: Int = getColumnIndexOrThrow(_stmt, "uploadLength")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCloudType: Int = getColumnIndexOrThrow(_stmt, "cloudType")
        val _columnIndexOfAccessTime: Int = getColumnIndexOrThrow(_stmt, "accessTime")
        val _columnIndexOfOverwrite: Int = getColumnIndexOrThrow(_stmt, "overwrite")
        val _columnIndexOfMediaTableAddTime: Int = getColumnIndexOrThrow(_stmt, "mediaTableAddTime")
        val _result: MutableList<ShareTaskEntity> = mutableListOf()
        // Builds entities exactly as the Flow version does. The two loops must be kept in step if
        // a column is added to the entity.
        while (_stmt.step()) {
          val _item: ShareTaskEntity
          val _tmpUId: Long
          _tmpUId = _stmt.getLong(_columnIndexOfUId)
          val _tmpServerName: String?
          if (_stmt.isNull(_columnIndexOfServerName)) {
            _tmpServerName = null
          } else {
            _tmpServerName = _stmt.getText(_columnIndexOfServerName)
          }
          val _tmpHostId: String?
          if (_stmt.isNull(_columnIndexOfHostId)) {
            _tmpHostId = null
          } else {
            _tmpHostId = _stmt.getText(_columnIndexOfHostId)
          }
          val _tmpAccount: String?
          if (_stmt.isNull(_columnIndexOfAccount)) {
            _tmpAccount = null
          } else {
            _tmpAccount = _stmt.getText(_columnIndexOfAccount)
          }
          val _tmpPath: String?
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath)
          }
          val _tmpTargetPath: String?
          if (_stmt.isNull(_columnIndexOfTargetPath)) {
            _tmpTargetPath = null
          } else {
            _tmpTargetPath = _stmt.getText(_columnIndexOfTargetPath)
          }
          val _tmpFileName: String?
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          }
          val _tmpFileType: String?
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType)
          }
          val _tmpFileInfo: String?
          if (_stmt.isNull(_columnIndexOfFileInfo)) {
            _tmpFileInfo = null
          } else {
            _tmpFileInfo = _stmt.getText(_columnIndexOfFileInfo)
          }
          val _tmpFileSize: String?
          if (_stmt.isNull(_columnIndexOfFileSize)) {
            _tmpFileSize = null
          } else {
            _tmpFileSize = _stmt.getText(_columnIndexOfFileSize)
          }
          val _tmpFileModifyTime: String?
          if (_stmt.isNull(_columnIndexOfFileModifyTime)) {
            _tmpFileModifyTime = null
          } else {
            _tmpFileModifyTime = _stmt.getText(_columnIndexOfFileModifyTime)
          }
          val _tmpUploadLength: String?
          if (_stmt.isNull(_columnIndexOfUploadLength)) {
            _tmpUploadLength = null
          } else {
            _tmpUploadLength = _stmt.getText(_columnIndexOfUploadLength)
          }
          val _tmpErrorCode: String?
          if (_stmt.isNull(_columnIndexOfErrorCode)) {
            _tmpErrorCode = null
          } else {
            _tmpErrorCode = _stmt.getText(_columnIndexOfErrorCode)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpCloudType: String?
          if (_stmt.isNull(_columnIndexOfCloudType)) {
            _tmpCloudType = null
          } else {
            _tmpCloudType = _stmt.getText(_columnIndexOfCloudType)
          }
          val _tmpAccessTime: String?
          if (_stmt.isNull(_columnIndexOfAccessTime)) {
            _tmpAccessTime = null
          } else {
            _tmpAccessTime = _stmt.getText(_columnIndexOfAccessTime)
          }
          val _tmpOverwrite: String?
          if (_stmt.isNull(_columnIndexOfOverwrite)) {
            _tmpOverwrite = null
          } else {
            _tmpOverwrite = _stmt.getText(_columnIndexOfOverwrite)
          }
          val _tmpMediaTableAddTime: String?
          if (_stmt.isNull(_columnIndexOfMediaTableAddTime)) {
            _tmpMediaTableAddTime = null
          } else {
            _tmpMediaTableAddTime = _stmt.getText(_columnIndexOfMediaTableAddTime)
          }
          _item = ShareTaskEntity(_tmpUId,_tmpServerName,_tmpHostId,_tmpAccount,_tmpPath,_tmpTargetPath,_tmpFileName,_tmpFileType,_tmpFileInfo,_tmpFileSize,_tmpFileModifyTime,_tmpUploadLength,_tmpErrorCode,_tmpStatus,_tmpCloudType,_tmpAccessTime,_tmpOverwrite,_tmpMediaTableAddTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts rows whose `status` is exactly the literal `wait`; the match is case-sensitive under
   * SQLite's default text comparison. `COUNT(uId)` counts only rows whose `uId` is not NULL.
   */
  override fun queryWaitTaskCount(): Long {
    val _sql: String = "SELECT COUNT(uId) FROM table_share WHERE status = 'wait'"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        // An aggregate query without GROUP BY returns one row even when nothing matches, which
        // gives 0. The else branch also returns 0 if no row comes back.
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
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
   * Deletes every row of `table_share` in a write transaction. As a write to that table, it makes
   * active Flows from `readTaskFlowWithLimit` run again and emit an empty list.
   */
  override fun clearShareTable(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM table_share"
    // `use` closes the statement after the single `step` that runs the DELETE, even if that step
    // throws.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Lists type converters this DAO depends on. The list is empty because every column is read and
   * written as a Long or String with no conversion.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
