/*
 * Implements FileDao against the table table_download, whose rows map to DownloadTaskEntity.
 * Whole-entity insert, delete and update go through three private adapter classes. Each adapter
 * supplies its SQL and binds entity fields to numbered placeholders. The other methods prepare
 * their own SQL, bind nullable arguments, step the statement and close it in a finally block.
 * Every method runs through performBlocking on the one RoomDatabase given to the constructor:
 * reads open read-only without a transaction, and writes open writable inside a transaction.
 */
package com.velveza.library.asustorfileaccess.kt.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity

import kotlin.reflect.KClass

/**
 * The database and the three adapters are fixed at construction. Each method gets its connection
 * from performBlocking for that call only, and nothing is kept between calls.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "REDUNDANT_NULLABLE", "USELESS_CAST")
class FileDao_Impl(
  __db: RoomDatabase,
) : FileDao {
  /**
   * The only source of connections. Every public method passes it to performBlocking rather than
   * holding a connection itself.
   */
  private val __db: RoomDatabase

  /**
   * Used only by insertDownloadTasks. It binds all 17 columns of each entity in the list.
   */
  private val __insertAdapterOfDownloadTaskEntity: EntityInsertAdapter<DownloadTaskEntity>

  /**
   * Used only by deleteDownloadTask. Only the entity's uId reaches the SQL.
   */
  private val __deleteAdapterOfDownloadTaskEntity: EntityDeleteOrUpdateAdapter<DownloadTaskEntity>

  /**
   * Used only by updateDownloadTasks. It rewrites every column of the stored row that has the same
   * uId.
   */
  private val __updateAdapterOfDownloadTaskEntity: EntityDeleteOrUpdateAdapter<DownloadTaskEntity>

  /**
   * The adapters hold no database reference of their own. The connection is handed to them on each
   * insert or handle call, so creating them here opens nothing.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfDownloadTaskEntity = DownloadTaskInsertAdapter()
    this.__deleteAdapterOfDownloadTaskEntity = DownloadTaskDeleteAdapter()
    this.__updateAdapterOfDownloadTaskEntity = DownloadTaskUpdateAdapter()
  }

  /**
   * The whole list is written inside one transaction, so an exception on any entity rolls back the
   * entities already written by this call. An empty list writes nothing. An entity whose uId
   * matches a stored row replaces that row.
   */
  public override fun insertDownloadTasks(entities: List<DownloadTaskEntity>) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfDownloadTaskEntity.insert(_connection, entities)
    }
  }

  /**
   * Removes at most the one row whose uId equals the entity's uId, and the entity's other fields
   * play no part. Nothing is returned, so a uId with no stored row passes without error.
   */
  public override fun deleteDownloadTask(downloadTaskEntity: DownloadTaskEntity) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfDownloadTaskEntity.handle(_connection, downloadTaskEntity)
    }
  }

  /**
   * Returns the changed-row count from handle: 1 when a row with the entity's uId exists, 0 when
   * none does. All columns are overwritten, so a null field in the entity clears the stored value.
   */
  public override fun updateDownloadTasks(downloadTaskEntity: DownloadTaskEntity): Int {
    val _result: Int = performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfDownloadTaskEntity.handle(_connection, downloadTaskEntity)
    }
    return _result
  }

  public override fun readDownloadTable(): List<DownloadTaskEntity> {
    // The CASE ranks pause=1, wait=2, fail=3 and success=4; any other status, including NULL,
    // yields NULL, and SQLite sorts NULL first in ASC. Example: rows with statuses success, pause,
    // NULL come back as NULL, pause, success. Ties are broken by accessTime, which is compared as
    // text when stored as text, so "10" sorts before "9" unless the strings share one width.
    val _sql: String =
        "SELECT * FROM table_download ORDER BY (CASE status WHEN 'pause' THEN 1 WHEN 'wait' THEN 2 WHEN 'fail' THEN 3 WHEN 'success' THEN 4 END) ASC, accessTime ASC"
    // The flags ask for a read-only connection and no transaction, because this is a single
    // SELECT.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when a column lookup or a row read throws.
      try {
        // Looks up each column by name once, before the loop, so the mapping does not depend on
        // the column order SELECT * returns. A column missing from the table makes this call throw
        // before any row is read.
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
        val _columnIndexOfDownloadLength: Int = getColumnIndexOrThrow(_stmt, "downloadLength")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCloudType: Int = getColumnIndexOrThrow(_stmt, "cloudType")
        val _columnIndexOfAccessTime: Int = getColumnIndexOrThrow(_stmt, "accessTime")
        val _columnIndexOfOverwrite: Int = getColumnIndexOrThrow(_stmt, "overwrite")
        // Stays empty when the table has no rows, so callers get an empty list rather than null.
        val _result: MutableList<DownloadTaskEntity> = mutableListOf()
        // step returns true while another row is available and false once the result is exhausted,
        // which ends the loop.
        while (_stmt.step()) {
          val _item: DownloadTaskEntity
          _item = DownloadTaskEntity()
          // uId is the only column read as a number, and it has no null check.
          _item.uId = _stmt.getLong(_columnIndexOfUId)
          // Each text column is tested with isNull first, so a SQL NULL becomes a Kotlin null
          // instead of being read as text.
          if (_stmt.isNull(_columnIndexOfServerName)) {
            _item.serverName = null
          } else {
            _item.serverName = _stmt.getText(_columnIndexOfServerName)
          }
          if (_stmt.isNull(_columnIndexOfHostId)) {
            _item.hostId = null
          } else {
            _item.hostId = _stmt.getText(_columnIndexOfHostId)
          }
          if (_stmt.isNull(_columnIndexOfAccount)) {
            _item.account = null
          } else {
            _item.account = _stmt.getText(_columnIndexOfAccount)
          }
          if (_stmt.isNull(_columnIndexOfPath)) {
            _item.path = null
          } else {
            _item.path = _stmt.getText(_columnIndexOfPath)
          }
          if (_stmt.isNull(_columnIndexOfTargetPath)) {
            _item.targetPath = null
          } else {
            _item.targetPath = _stmt.getText(_columnIndexOfTargetPath)
          }
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _item.fileName = null
          } else {
            _item.fileName = _stmt.getText(_columnIndexOfFileName)
          }
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _item.fileType = null
          } else {
            _item.fileType = _stmt.getText(_columnIndexOfFileType)
          }
          if (_stmt.isNull(_columnIndexOfFileInfo)) {
            _item.fileInfo = null
          } else {
            _item.fileInfo = _stmt.getText(_columnIndexOfFileInfo)
          }
          if (_stmt.isNull(_columnIndexOfFileSize)) {
            _item.fileSize = null
          } else {
            _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
          }
          if (_stmt.isNull(_columnIndexOfFileModifyTime)) {
            _item.fileModifyTime = null
          } else {
            _item.fileModifyTime = _stmt.getText(_columnIndexOfFileModifyTime)
          }
          if (_stmt.isNull(_columnIndexOfDownloadLength)) {
            _item.downloadLength = null
          } else {
            _item.downloadLength = _stmt.getText(_columnIndexOfDownloadLength)
          }
          if (_stmt.isNull(_columnIndexOfErrorCode)) {
            _item.errorCode = null
          } else {
            _item.errorCode = _stmt.getText(_columnIndexOfErrorCode)
          }
          // The last four columns are staged in a local before assignment. The entity ends up the
          // same as with the direct assignments above.
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStatus)
          }
          _item.status = _tmp
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCloudType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCloudType)
          }
          _item.cloudType = _tmp_1
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfAccessTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfAccessTime)
          }
          _item.accessTime = _tmp_2
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfOverwrite)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfOverwrite)
          }
          _item.overwrite = _tmp_3
          _result.add(_item)
        }
        // The list is the lambda's value, which performBlocking returns to the caller after the
        // statement is closed.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row whose status equals the argument, ordered by accessTime only. A null status
   * binds NULL, and status = NULL is never true in SQL, so that call returns an empty list.
   */
  public override fun readDownloadList(status: String?): List<DownloadTaskEntity> {
    val _sql: String = "SELECT * FROM table_download WHERE status = ? ORDER BY accessTime ASC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Index 1 is the query's single placeholder. Placeholder indexes in SQLite start at 1, not
        // 0.
        var _argIndex: Int = 1
        if (status == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, status)
        }
        // The column lookups and the row-to-entity mapping below match readDownloadTable field for
        // field, so a new column must be added in both places.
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
        val _columnIndexOfDownloadLength: Int = getColumnIndexOrThrow(_stmt, "downloadLength")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCloudType: Int = getColumnIndexOrThrow(_stmt, "cloudType")
        val _columnIndexOfAccessTime: Int = getColumnIndexOrThrow(_stmt, "accessTime")
        val _columnIndexOfOverwrite: Int = getColumnIndexOrThrow(_stmt, "overwrite")
        val _result: MutableList<DownloadTaskEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DownloadTaskEntity
          _item = DownloadTaskEntity()
          _item.uId = _stmt.getLong(_columnIndexOfUId)
          if (_stmt.isNull(_columnIndexOfServerName)) {
            _item.serverName = null
          } else {
            _item.serverName = _stmt.getText(_columnIndexOfServerName)
          }
          if (_stmt.isNull(_columnIndexOfHostId)) {
            _item.hostId = null
          } else {
            _item.hostId = _stmt.getText(_columnIndexOfHostId)
          }
          if (_stmt.isNull(_columnIndexOfAccount)) {
            _item.account = null
          } else {
            _item.account = _stmt.getText(_columnIndexOfAccount)
          }
          if (_stmt.isNull(_columnIndexOfPath)) {
            _item.path = null
          } else {
            _item.path = _stmt.getText(_columnIndexOfPath)
          }
          if (_stmt.isNull(_columnIndexOfTargetPath)) {
            _item.targetPath = null
          } else {
            _item.targetPath = _stmt.getText(_columnIndexOfTargetPath)
          }
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _item.fileName = null
          } else {
            _item.fileName = _stmt.getText(_columnIndexOfFileName)
          }
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _item.fileType = null
          } else {
            _item.fileType = _stmt.getText(_columnIndexOfFileType)
          }
          if (_stmt.isNull(_columnIndexOfFileInfo)) {
            _item.fileInfo = null
          } else {
            _item.fileInfo = _stmt.getText(_columnIndexOfFileInfo)
          }
          if (_stmt.isNull(_columnIndexOfFileSize)) {
            _item.fileSize = null
          } else {
            _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
          }
          if (_stmt.isNull(_columnIndexOfFileModifyTime)) {
            _item.fileModifyTime = null
          } else {
            _item.fileModifyTime = _stmt.getText(_columnIndexOfFileModifyTime)
          }
          if (_stmt.isNull(_columnIndexOfDownloadLength)) {
            _item.downloadLength = null
          } else {
            _item.downloadLength = _stmt.getText(_columnIndexOfDownloadLength)
          }
          if (_stmt.isNull(_columnIndexOfErrorCode)) {
            _item.errorCode = null
          } else {
            _item.errorCode = _stmt.getText(_columnIndexOfErrorCode)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStatus)
          }
          _item.status = _tmp
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCloudType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCloudType)
          }
          _item.cloudType = _tmp_1
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfAccessTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfAccessTime)
          }
          _item.accessTime = _tmp_2
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfOverwrite)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfOverwrite)
          }
          _item.overwrite = _tmp_3
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the matching row with the smallest accessTime, or null when no row has that status.
   * LIMIT 1 keeps SQLite from producing more rows than the single step below reads.
   */
  public override fun readDownloadTask(status: String?): DownloadTaskEntity? {
    val _sql: String =
        "SELECT * FROM table_download WHERE status = ? ORDER BY accessTime ASC LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A null status binds NULL and matches no row, so the method returns null.
        var _argIndex: Int = 1
        if (status == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, status)
        }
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
        val _columnIndexOfDownloadLength: Int = getColumnIndexOrThrow(_stmt, "downloadLength")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCloudType: Int = getColumnIndexOrThrow(_stmt, "cloudType")
        val _columnIndexOfAccessTime: Int = getColumnIndexOrThrow(_stmt, "accessTime")
        val _columnIndexOfOverwrite: Int = getColumnIndexOrThrow(_stmt, "overwrite")
        val _result: DownloadTaskEntity?
        if (_stmt.step()) {
          // Every column is read into a local first, and the entity is built only after all reads
          // succeed.
          val _tmpUId: Long
          val _tmpServerName: String?
          val _tmpHostId: String?
          val _tmpAccount: String?
          val _tmpPath: String?
          val _tmpTargetPath: String?
          val _tmpFileName: String?
          val _tmpFileType: String?
          val _tmpFileInfo: String?
          val _tmpFileSize: String?
          val _tmpFileModifyTime: String?
          val _tmpDownloadLength: String?
          val _tmpErrorCode: String?
          val _tmpStatus: String?
          val _tmpCloudType: String?
          val _tmpAccessTime: String?
          val _tmpOverwrite: String?
          _tmpUId = _stmt.getLong(_columnIndexOfUId)
          if (_stmt.isNull(_columnIndexOfServerName)) {
            _tmpServerName = null
          } else {
            _tmpServerName = _stmt.getText(_columnIndexOfServerName)
          }
          if (_stmt.isNull(_columnIndexOfHostId)) {
            _tmpHostId = null
          } else {
            _tmpHostId = _stmt.getText(_columnIndexOfHostId)
          }
          if (_stmt.isNull(_columnIndexOfAccount)) {
            _tmpAccount = null
          } else {
            _tmpAccount = _stmt.getText(_columnIndexOfAccount)
          }
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath)
          }
          if (_stmt.isNull(_columnIndexOfTargetPath)) {
            _tmpTargetPath = null
          } else {
            _tmpTargetPath = _stmt.getText(_columnIndexOfTargetPath)
          }
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          }
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType)
          }
          if (_stmt.isNull(_columnIndexOfFileInfo)) {
            _tmpFileInfo = null
          } else {
            _tmpFileInfo = _stmt.getText(_columnIndexOfFileInfo)
          }
          if (_stmt.isNull(_columnIndexOfFileSize)) {
            _tmpFileSize = null
          } else {
            _tmpFileSize = _stmt.getText(_columnIndexOfFileSize)
          }
          if (_stmt.isNull(_columnIndexOfFileModifyTime)) {
            _tmpFileModifyTime = null
          } else {
            _tmpFileModifyTime = _stmt.getText(_columnIndexOfFileModifyTime)
          }
          if (_stmt.isNull(_columnIndexOfDownloadLength)) {
            _tmpDownloadLength = null
          } else {
            _tmpDownloadLength = _stmt.getText(_columnIndexOfDownloadLength)
          }
          if (_stmt.isNull(_columnIndexOfErrorCode)) {
            _tmpErrorCode = null
          } else {
            _tmpErrorCode = _stmt.getText(_columnIndexOfErrorCode)
          }
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          if (_stmt.isNull(_columnIndexOfCloudType)) {
            _tmpCloudType = null
          } else {
            _tmpCloudType = _stmt.getText(_columnIndexOfCloudType)
          }
          if (_stmt.isNull(_columnIndexOfAccessTime)) {
            _tmpAccessTime = null
          } else {
            _tmpAccessTime = _stmt.getText(_columnIndexOfAccessTime)
          }
          if (_stmt.isNull(_columnIndexOfOverwrite)) {
            _tmpOverwrite = null
          } else {
            _tmpOverwrite = _stmt.getText(_columnIndexOfOverwrite)
          }
          // Built after all reads, so a read that throws leaves no half-filled entity behind.
          val _item = DownloadTaskEntity()
          _item.uId = _tmpUId
          _item.serverName = _tmpServerName
          _item.hostId = _tmpHostId
          _item.account = _tmpAccount
          _item.path = _tmpPath
          _item.targetPath = _tmpTargetPath
          _item.fileName = _tmpFileName
          _item.fileType = _tmpFileType
          _item.fileInfo = _tmpFileInfo
          _item.fileSize = _tmpFileSize
          _item.fileModifyTime = _tmpFileModifyTime
          _item.downloadLength = _tmpDownloadLength
          _item.errorCode = _tmpErrorCode
          _item.status = _tmpStatus
          _item.cloudType = _tmpCloudType
          _item.accessTime = _tmpAccessTime
          _item.overwrite = _tmpOverwrite
          _result = _item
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
   * Counts the rows whose status equals the argument. A null status binds NULL, which matches
   * nothing, so the count is 0.
   */
  public override fun queryDownloadTasksCountOfStatus(status: String?): Long {
    val _sql: String = "SELECT COUNT(uId) FROM table_download WHERE status = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (status == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, status)
        }
        val _result: Long
        // COUNT always yields exactly one row, even over zero matches. The 0L branch only applies
        // if step reports no row.
        if (_stmt.step()) {
          val _tmp: Long
          // Column 0 is the only column, the COUNT value.
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts rows in either of the two states pause or wait. The statuses are literals in the SQL,
   * so nothing is bound. Example: statuses pause, wait, fail, wait give 3.
   */
  public override fun queryDownloadWaitTask(): Long {
    val _sql: String = "SELECT COUNT(uId) FROM table_download WHERE status = 'pause' OR status = 'wait'"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Moves every row in oldStatus to newStatus and stamps all of them with the same accessTime.
   * Returns how many rows moved. A null oldStatus matches nothing and returns 0.
   */
  public override fun updateDownloadTasksOfStatus(
    oldStatus: String?,
    newStatus: String?,
    accessTime: String?,
  ): Int {
    val _sql: String = "UPDATE table_download SET status = ?, accessTime = ? WHERE status = ?"
    val _result: Int = performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes follow the order of the placeholders in the SQL, not the order of the
        // parameters. newStatus is 1, accessTime is 2, and oldStatus, although listed first in the
        // signature, is 3.
        var _argIndex: Int = 1
        if (newStatus == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, newStatus)
        }
        _argIndex = 2
        if (accessTime == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, accessTime)
        }
        _argIndex = 3
        if (oldStatus == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, oldStatus)
        }
        // One step runs the UPDATE. It returns no rows, so its result is not checked.
        _stmt.step()
        // Read right after step on the same connection, so it counts only this UPDATE. Example:
        // three rows in wait moved to pause give 3.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * Renames the row whose uId matches. Returns 1 when it exists and 0 otherwise.
   */
  public override fun updateFileName(fileName: String?, uId: String?): Int {
    val _sql: String = "UPDATE table_download SET fileName = ? WHERE uId = ?"
    val _result: Int = performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (fileName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, fileName)
        }
        _argIndex = 2
        // uId arrives as a String and is bound as text. If the key column has integer affinity,
        // SQLite turns a numeric string such as "42" into a number before comparing. A null uId
        // matches no row.
        if (uId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, uId)
        }
        _stmt.step()
        // The changed-row count from this UPDATE; 0 means no row had this uId.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * Stores the progress value as given, as text. No arithmetic or check happens here. Returns 1
   * when a row with this uId exists, 0 otherwise.
   */
  public override fun updateDownloadLength(downloadLength: String?, uId: String?): Int {
    val _sql: String = "UPDATE table_download SET downloadLength = ? WHERE uId = ?"
    val _result: Int = performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (downloadLength == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, downloadLength)
        }
        _argIndex = 2
        // A null uId binds NULL and updates nothing, so the method returns 0.
        if (uId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, uId)
        }
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * Changes only status for one uId and leaves accessTime as it was. The three-argument overload
   * below also sets accessTime.
   */
  public override fun updateDownloadStatus(status: String?, uId: String?): Int {
    val _sql: String = "UPDATE table_download SET status = ? WHERE uId = ?"
    val _result: Int = performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (status == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, status)
        }
        _argIndex = 2
        if (uId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, uId)
        }
        _stmt.step()
        // 0 when no row has this uId, or when uId is null.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * Sets status and accessTime together for one uId, in one UPDATE and one transaction. The two
   * values never land separately.
   */
  public override fun updateDownloadStatus(
    status: String?,
    accessTime: String?,
    uId: String?,
  ): Int {
    val _sql: String = "UPDATE table_download SET status = ?, accessTime = ? WHERE uId = ?"
    val _result: Int = performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (status == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, status)
        }
        _argIndex = 2
        if (accessTime == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, accessTime)
        }
        // uId is the WHERE placeholder, so it takes index 3 after the two SET values.
        _argIndex = 3
        if (uId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, uId)
        }
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * Removes every row whose status equals the argument and returns no count. A null status binds
   * NULL and deletes nothing.
   */
  public override fun deleteDownloadTasksOfStatus(status: String?) {
    val _sql: String = "DELETE FROM table_download WHERE status = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (status == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, status)
        }
        // One step runs the DELETE. No changed-row count is read because the method returns Unit.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * nullif(?, 0) writes NULL into uId for an entity whose uId is 0, so SQLite picks a new key. OR
   * REPLACE follows FileDao's @Insert(onConflict = REPLACE).
   */
  private class DownloadTaskInsertAdapter : EntityInsertAdapter<DownloadTaskEntity>() {
    /**
     * The column list and the bind indexes below must stay in the same order. Example: status is
     * the 14th column, so it is bound at index 14.
     */
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `table_download` (`uId`,`serverName`,`hostId`,`account`,`path`,`targetPath`,`fileName`,`fileType`,`fileInfo`,`fileSize`,`fileModifyTime`,`downloadLength`,`errorCode`,`status`,`cloudType`,`accessTime`,`overwrite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Binds each field at the position of its column in createQuery. Null fields bind SQL NULL so
     * the stored column holds NULL, not text.
     */
    protected override fun bind(statement: SQLiteStatement, entity: DownloadTaskEntity) {
      // uId is bound as a plain long. Turning 0 into a new key happens inside the SQL, not here.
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
      val _tmpDownloadLength: String? = entity.downloadLength
      if (_tmpDownloadLength == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpDownloadLength)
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
    }
  }

  // Only uId is bound, so the stored row with the same key is deleted.
  private class DownloadTaskDeleteAdapter : EntityDeleteOrUpdateAdapter<DownloadTaskEntity>() {
    /**
     * Deletes by primary key alone. An entity whose uId matches no row deletes nothing, and handle
     * returns 0.
     */
    protected override fun createQuery(): String = "DELETE FROM `table_download` WHERE `uId` = ?"

    /**
     * The entity's other fields are never read.
     */
    protected override fun bind(statement: SQLiteStatement, entity: DownloadTaskEntity) {
      statement.bindLong(1, entity.uId)
    }
  }

  // uId is bound at index 1 for SET and at index 18 for WHERE.
  private class DownloadTaskUpdateAdapter : EntityDeleteOrUpdateAdapter<DownloadTaskEntity>() {
    /**
     * OR ABORT makes a constraint violation end the statement with an exception, which the
     * transaction opened by updateDownloadTasks rolls back. SET and WHERE both take entity.uId, so
     * the row keeps its key.
     */
    protected override fun createQuery(): String = "UPDATE OR ABORT `table_download` SET `uId` = ?,`serverName` = ?,`hostId` = ?,`account` = ?,`path` = ?,`targetPath` = ?,`fileName` = ?,`fileType` = ?,`fileInfo` = ?,`fileSize` = ?,`fileModifyTime` = ?,`downloadLength` = ?,`errorCode` = ?,`status` = ?,`cloudType` = ?,`accessTime` = ?,`overwrite` = ? WHERE `uId` = ?"

    /**
     * Indexes 2 to 17 repeat the insert adapter's binding for the same columns, so adding a column
     * means changing both adapters.
     */
    protected override fun bind(statement: SQLiteStatement, entity: DownloadTaskEntity) {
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
      val _tmpDownloadLength: String? = entity.downloadLength
      if (_tmpDownloadLength == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpDownloadLength)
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
      // A row is updated only when its stored uId equals the entity's. Otherwise handle reports 0
      // rows.
      statement.bindLong(18, entity.uId)
    }
  }

  public companion object {
    /**
     * Every column is read and written as Long or String through the statement's own methods, so
     * no type converter classes are listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
