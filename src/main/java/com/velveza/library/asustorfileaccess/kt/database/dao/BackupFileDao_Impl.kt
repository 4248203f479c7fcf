/*
 * Stores backup tasks in the SQLite table table_backup and reads them back, either as
 * BackupTaskEntity objects or as per-target-path counts, for the BackupFileDao interface. The init
 * block builds three statement adapters once, for whole-entity insert, delete and update keyed on
 * uId. Every other method prepares its own SQL, binds arguments by position, steps the statement
 * and closes it in a finally block. Writes run through performBlocking inside a transaction and
 * reads run without one, while getTargetPathStatusList returns a Flow that re-runs its grouped
 * query whenever table_backup changes. Status values such as 'wait', 'success', 'pause' and 'fail'
 * are compared as exact strings, so the queries agree with each other only while callers store
 * exactly those values.
 */
package com.velveza.library.asustorfileaccess.kt.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.velveza.library.asustorfileaccess.kt.database.controller.data.TargetPathStatus
import com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements BackupFileDao over the single RoomDatabase passed to the constructor. Every
 * overridden method blocks the calling thread except getTargetPathStatusList, which returns a Flow
 * that does its work only when collected. All fields are vals set once in init, so the only shared
 * state is the database and the three adapters built from it.
 */
@Suppress("UNCHECKED_CAST")
internal class BackupFileDao_Impl(
  __db: RoomDatabase,
) : BackupFileDao {
  /**
   * Database that every method runs against; performBlocking and createFlow get a connection from
   * it, and createFlow also uses it to watch table_backup for changes.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertBackupTasks call; it prepares the text from its
   * createQuery and calls its bind once per entity.
   */
  private val __insertAdapterOfBackupTaskEntity: EntityInsertAdapter<BackupTaskEntity>

  /**
   * Shared by deleteBackupTask and deleteBatchBackupTask; it matches rows only by uId, so every
   * other field of the entity passed in is ignored.
   */
  private val __deleteAdapterOfBackupTaskEntity: EntityDeleteOrUpdateAdapter<BackupTaskEntity>

  /**
   * Used by updateBackupTasks; it overwrites all eighteen columns of the row whose uId equals the
   * entity's muId.
   */
  private val __updateAdapterOfBackupTaskEntity: EntityDeleteOrUpdateAdapter<BackupTaskEntity>
  /**
   * Assigns the database and builds the adapters; the adapters hold no connection themselves and
   * receive one from performBlocking on each call.
   */
  init {
    this.__db = __db
    // Insert adapter whose SQL text and bind order must stay in step: the column list fixes which
    // placeholder each field fills.
    this.__insertAdapterOfBackupTaskEntity = object : EntityInsertAdapter<BackupTaskEntity>() {
      protected override fun createQuery(): String {
        // The 18 names set the placeholder positions used in bind, with uId at 1 and
        // mediaTableAddTime at 18. nullif(?, 0) turns a muId of 0 into NULL, so an entity with
        // muId 0 writes NULL for uId while muId 42 writes 42. OR REPLACE settles a uniqueness
        // conflict by removing the existing row and inserting this one, instead of failing the
        // statement.
        return "INSERT OR REPLACE INTO `table_backup` (`uId`,`serverName`,`hostId`,`account`,`path`,`targetPath`,`fileName`,`fileType`,`fileInfo`,`fileSize`,`fileModifyTime`,`uploadLength`,`errorCode`,`status`,`cloudType`,`accessTime`,`overwrite`,`mediaTableAddTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
      }

      // Binds one entity in the column order of createQuery. muId is a non-null Long and is always
      // bound; each other field is a nullable String that binds NULL when absent and text
      // otherwise.
      protected override fun bind(statement: SQLiteStatement, entity: BackupTaskEntity) {
        // Bound unchanged; the nullif in the SQL, not this line, is what maps 0 to NULL.
        statement.bindLong(1, entity.muId)
        // Each property is copied to a local before the null test so the smart cast to String
        // holds for the bindText call below.
        val _tmpMServerName: String? = entity.mServerName
        if (_tmpMServerName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpMServerName)
        }
        val _tmpMHostId: String? = entity.mHostId
        if (_tmpMHostId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpMHostId)
        }
        val _tmpMAccount: String? = entity.mAccount
        if (_tmpMAccount == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpMAccount)
        }
        val _tmpMPath: String? = entity.mPath
        if (_tmpMPath == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpMPath)
        }
        val _tmpMTargetPath: String? = entity.mTargetPath
        if (_tmpMTargetPath == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpMTargetPath)
        }
        val _tmpMFileName: String? = entity.mFileName
        if (_tmpMFileName == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMFileName)
        }
        val _tmpMFileType: String? = entity.mFileType
        if (_tmpMFileType == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMFileType)
        }
        val _tmpMFileInfo: String? = entity.mFileInfo
        if (_tmpMFileInfo == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpMFileInfo)
        }
        val _tmpMFileSize: String? = entity.mFileSize
        if (_tmpMFileSize == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpMFileSize)
        }
        val _tmpMFileModifyTime: String? = entity.mFileModifyTime
        if (_tmpMFileModifyTime == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpMFileModifyTime)
        }
        val _tmpMUploadLength: String? = entity.mUploadLength
        if (_tmpMUploadLength == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpMUploadLength)
        }
        val _tmpMErrorCode: String? = entity.mErrorCode
        if (_tmpMErrorCode == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpMErrorCode)
        }
        val _tmpMStatus: String? = entity.mStatus
        if (_tmpMStatus == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpMStatus)
        }
        val _tmpMCloudType: String? = entity.mCloudType
        if (_tmpMCloudType == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpMCloudType)
        }
        val _tmpMAccessTime: String? = entity.mAccessTime
        if (_tmpMAccessTime == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpMAccessTime)
        }
        val _tmpMOverwrite: String? = entity.mOverwrite
        if (_tmpMOverwrite == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpMOverwrite)
        }
        // Last of the 18 positions; adding a column means adding both a name in createQuery and a
        // bind here at the matching index, or the new placeholder stays unbound and SQLite treats
        // it as NULL.
        val _tmpMMediaTableAddTime: String? = entity.mMediaTableAddTime
        if (_tmpMMediaTableAddTime == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpMMediaTableAddTime)
        }
      }
    }
    // Delete adapter that needs only the key of each entity.
    this.__deleteAdapterOfBackupTaskEntity = object : EntityDeleteOrUpdateAdapter<BackupTaskEntity>() {
      protected override fun createQuery(): String {
        // An entity whose muId matches no row changes nothing and raises no error.
        return "DELETE FROM `table_backup` WHERE `uId` = ?"
      }

      protected override fun bind(statement: SQLiteStatement, entity: BackupTaskEntity) {
        statement.bindLong(1, entity.muId)
      }
    }
    // Update adapter that writes every column back, keyed by the entity's own uId.
    this.__updateAdapterOfBackupTaskEntity = object : EntityDeleteOrUpdateAdapter<BackupTaskEntity>() {
      protected override fun createQuery(): String {
        // 19 placeholders: 1 to 18 set the columns in the same order as the insert, and 19 is the
        // WHERE key. OR ABORT makes a constraint violation abort this statement and throw, instead
        // of replacing another row as the insert does.
        return "UPDATE OR ABORT `table_backup` SET `uId` = ?,`serverName` = ?,`hostId` = ?,`account` = ?,`path` = ?,`targetPath` = ?,`fileName` = ?,`fileType` = ?,`fileInfo` = ?,`fileSize` = ?,`fileModifyTime` = ?,`uploadLength` = ?,`errorCode` = ?,`status` = ?,`cloudType` = ?,`accessTime` = ?,`overwrite` = ?,`mediaTableAddTime` = ? WHERE `uId` = ?"
      }

      protected override fun bind(statement: SQLiteStatement, entity: BackupTaskEntity) {
        // Position 1 writes uId with the same value bound as the key at position 19, so the row
        // keeps its key.
        statement.bindLong(1, entity.muId)
        val _tmpMServerName: String? = entity.mServerName
        if (_tmpMServerName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpMServerName)
        }
        val _tmpMHostId: String? = entity.mHostId
        if (_tmpMHostId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpMHostId)
        }
        val _tmpMAccount: String? = entity.mAccount
        if (_tmpMAccount == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpMAccount)
        }
        val _tmpMPath: String? = entity.mPath
        if (_tmpMPath == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpMPath)
        }
        val _tmpMTargetPath: String? = entity.mTargetPath
        if (_tmpMTargetPath == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpMTargetPath)
        }
        val _tmpMFileName: String? = entity.mFileName
        if (_tmpMFileName == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMFileName)
        }
        val _tmpMFileType: String? = entity.mFileType
        if (_tmpMFileType == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMFileType)
        }
        val _tmpMFileInfo: String? = entity.mFileInfo
        if (_tmpMFileInfo == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpMFileInfo)
        }
        val _tmpMFileSize: String? = entity.mFileSize
        if (_tmpMFileSize == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpMFileSize)
        }
        val _tmpMFileModifyTime: String? = entity.mFileModifyTime
        if (_tmpMFileModifyTime == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpMFileModifyTime)
        }
        val _tmpMUploadLength: String? = entity.mUploadLength
        if (_tmpMUploadLength == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpMUploadLength)
        }
        val _tmpMErrorCode: String? = entity.mErrorCode
        if (_tmpMErrorCode == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpMErrorCode)
        }
        val _tmpMStatus: String? = entity.mStatus
        if (_tmpMStatus == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpMStatus)
        }
        val _tmpMCloudType: String? = entity.mCloudType
        if (_tmpMCloudType == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpMCloudType)
        }
        val _tmpMAccessTime: String? = entity.mAccessTime
        if (_tmpMAccessTime == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpMAccessTime)
        }
        val _tmpMOverwrite: String? = entity.mOverwrite
        if (_tmpMOverwrite == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpMOverwrite)
        }
        val _tmpMMediaTableAddTime: String? = entity.mMediaTableAddTime
        if (_tmpMMediaTableAddTime == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpMMediaTableAddTime)
        }
        // Key for the WHERE clause; when muId matches no row the update changes nothing and
        // updateBackupTasks returns 0.
        statement.bindLong(19, entity.muId)
      }
    }
  }

  /**
   * Inserts or replaces all the entities in one write transaction, so an exception on any row
   * rolls back the whole batch. An empty list binds and inserts nothing.
   */
  public override fun insertBackupTasks(entities: List<BackupTaskEntity>) {
    // The flags mean not read-only and inside a transaction; every write method in this class
    // passes the same pair.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfBackupTaskEntity.insert(_connection, entities)
    }
  }

  /**
   * Deletes the row whose uId equals the entity's muId, in its own write transaction.
   */
  public override fun deleteBackupTask(backupTaskEntity: BackupTaskEntity) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfBackupTaskEntity.handle(_connection, backupTaskEntity)
    }
  }

  /**
   * Deletes each listed entity by uId within one transaction; a duplicate entity in the list finds
   * nothing the second time, and an empty list deletes nothing.
   */
  public override fun deleteBatchBackupTask(list: List<BackupTaskEntity>) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfBackupTaskEntity.handleMultiple(_connection, list)
    }
  }

  /**
   * Returns the number of rows the keyed update changed, as counted by the adapter, and 0 when no
   * row has the entity's muId.
   */
  public override fun updateBackupTasks(taskEntity: BackupTaskEntity): Int = performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    // Starts from 0 and adds the adapter's count once, so for one entity the result is that count
    // unchanged.
    _result += __updateAdapterOfBackupTaskEntity.handle(_connection, taskEntity).toInt()
    _result
  }

  /**
   * Lists the rows still shown in the backup process: waiting ones first, then finished ones.
   */
  public override fun getBackupProcessChecklist(): List<BackupTaskEntity> {
    // Only 'wait' and 'success' rows are selected. The CASE maps 'wait' to 1 and 'success' to 2,
    // so every waiting row precedes every successful one, and within each group smaller
    // mediaTableAddTime comes first. For rows (success, a), (wait, c), (wait, b) with b sorting
    // before c, the result is (wait, b), (wait, c), (success, a).
    val _sql: String = "SELECT * FROM table_backup WHERE status IN('wait','success') " +
            "ORDER BY (CASE status WHEN 'wait' THEN 1 WHEN 'success' THEN 2 END) ASC, mediaTableAddTime ASC"
    // Runs read-only without a transaction; the whole list is built before the statement closes,
    // so the caller receives plain objects and no open cursor.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name because SELECT * returns them in table order, which this
        // code does not fix; a missing column throws before any row is read.
        val _columnIndexOfUId: Int = getColumnIndexOrThrow(_stmt, "uId")
        val _columnIndexOfMServerName: Int = getColumnIndexOrThrow(_stmt, "serverName")
        val _columnIndexOfMHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfMAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        val _columnIndexOfMPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfMTargetPath: Int = getColumnIndexOrThrow(_stmt, "targetPath")
        val _columnIndexOfMFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfMFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _columnIndexOfMFileInfo: Int = getColumnIndexOrThrow(_stmt, "fileInfo")
        val _columnIndexOfMFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfMFileModifyTime: Int = getColumnIndexOrThrow(_stmt, "fileModifyTime")
        val _columnIndexOfMUploadLength: Int = getColumnIndexOrThrow(_stmt, "uploadLength")
        val _columnIndexOfMErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfMStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfMCloudType: Int = getColumnIndexOrThrow(_stmt, "cloudType")
        val _columnIndexOfMAccessTime: Int = getColumnIndexOrThrow(_stmt, "accessTime")
        val _columnIndexOfMOverwrite: Int = getColumnIndexOrThrow(_stmt, "overwrite")
        val _columnIndexOfMMediaTableAddTime: Int = getColumnIndexOrThrow(_stmt, "mediaTableAddTime")
        // Stays empty when no row matches, so the method returns an empty list, never null.
        val _result: MutableList<BackupTaskEntity> = mutableListOf()
        // step() moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: BackupTaskEntity
          val _tmpMUId: Long
          // uId is read as a plain Long with no NULL check, while every other column goes through
          // isNull first.
          _tmpMUId = _stmt.getLong(_columnIndexOfUId)
          // isNull is tested before getText so a SQL NULL becomes Kotlin null instead of being
          // read as text.
          val _tmpMServerName: String?
          if (_stmt.isNull(_columnIndexOfMServerName)) {
            _tmpMServerName = null
          } else {
            _tmpMServerName = _stmt.getText(_columnIndexOfMServerName)
          }
          val _tmpMHostId: String?
          if (_stmt.isNull(_columnIndexOfMHostId)) {
            _tmpMHostId = null
          } else {
            _tmpMHostId = _stmt.getText(_columnIndexOfMHostId)
          }
          val _tmpMAccount: String?
          if (_stmt.isNull(_columnIndexOfMAccount)) {
            _tmpMAccount = null
          } else {
            _tmpMAccount = _stmt.getText(_columnIndexOfMAccount)
          }
          val _tmpMPath: String?
          if (_stmt.isNull(_columnIndexOfMPath)) {
            _tmpMPath = null
          } else {
            _tmpMPath = _stmt.getText(_columnIndexOfMPath)
          }
          val _tmpMTargetPath: String?
          if (_stmt.isNull(_columnIndexOfMTargetPath)) {
            _tmpMTargetPath = null
          } else {
            _tmpMTargetPath = _stmt.getText(_columnIndexOfMTargetPath)
          }
          val _tmpMFileName: String?
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFileName = null
          } else {
            _tmpMFileName = _stmt.getText(_columnIndexOfMFileName)
          }
          val _tmpMFileType: String?
          if (_stmt.isNull(_columnIndexOfMFileType)) {
            _tmpMFileType = null
          } else {
            _tmpMFileType = _stmt.getText(_columnIndexOfMFileType)
          }
          val _tmpMFileInfo: String?
          if (_stmt.isNull(_columnIndexOfMFileInfo)) {
            _tmpMFileInfo = null
          } else {
            _tmpMFileInfo = _stmt.getText(_columnIndexOfMFileInfo)
          }
          val _tmpMFileSize: String?
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFileSize = null
          } else {
            _tmpMFileSize = _stmt.getText(_columnIndexOfMFileSize)
          }
          val _tmpMFileModifyTime: String?
          if (_stmt.isNull(_columnIndexOfMFileModifyTime)) {
            _tmpMFileModifyTime = null
          } else {
            _tmpMFileModifyTime = _stmt.getText(_columnIndexOfMFileModifyTime)
          }
          val _tmpMUploadLength: String?
          if (_stmt.isNull(_columnIndexOfMUploadLength)) {
            _tmpMUploadLength = null
          } else {
            _tmpMUploadLength = _stmt.getText(_columnIndexOfMUploadLength)
          }
          val _tmpMErrorCode: String?
          if (_stmt.isNull(_columnIndexOfMErrorCode)) {
            _tmpMErrorCode = null
          } else {
            _tmpMErrorCode = _stmt.getText(_columnIndexOfMErrorCode)
          }
          val _tmpMStatus: String?
          if (_stmt.isNull(_columnIndexOfMStatus)) {
            _tmpMStatus = null
          } else {
            _tmpMStatus = _stmt.getText(_columnIndexOfMStatus)
          }
          val _tmpMCloudType: String?
          if (_stmt.isNull(_columnIndexOfMCloudType)) {
            _tmpMCloudType = null
          } else {
            _tmpMCloudType = _stmt.getText(_columnIndexOfMCloudType)
          }
          val _tmpMAccessTime: String?
          if (_stmt.isNull(_columnIndexOfMAccessTime)) {
            _tmpMAccessTime = null
          } else {
            _tmpMAccessTime = _stmt.getText(_columnIndexOfMAccessTime)
          }
          val _tmpMOverwrite: String?
          if (_stmt.isNull(_columnIndexOfMOverwrite)) {
            _tmpMOverwrite = null
          } else {
            _tmpMOverwrite = _stmt.getText(_columnIndexOfMOverwrite)
          }
          val _tmpMMediaTableAddTime: String?
          if (_stmt.isNull(_columnIndexOfMMediaTableAddTime)) {
            _tmpMMediaTableAddTime = null
          } else {
            _tmpMMediaTableAddTime = _stmt.getText(_columnIndexOfMMediaTableAddTime)
          }
          // Arguments follow the entity's constructor order, which is the same order as the insert
          // adapter's column list.
          _item = BackupTaskEntity(_tmpMUId,_tmpMServerName,_tmpMHostId,_tmpMAccount,_tmpMPath,_tmpMTargetPath,_tmpMFileName,_tmpMFileType,_tmpMFileInfo,_tmpMFileSize,_tmpMFileModifyTime,_tmpMUploadLength,_tmpMErrorCode,_tmpMStatus,_tmpMCloudType,_tmpMAccessTime,_tmpMOverwrite,_tmpMMediaTableAddTime)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a lookup or a row read
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row whose status equals the argument, smallest mediaTableAddTime first. A null
   * status binds NULL, and status = NULL is never true in SQL, so the result is then an empty list
   * even if some rows hold a NULL status.
   */
  public override fun readBackupList(status: String?): List<BackupTaskEntity> {
    val _sql: String = "SELECT * FROM table_backup WHERE status = ? ORDER BY mediaTableAddTime ASC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The single placeholder is at index 1.
        var _argIndex: Int = 1
        if (status == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, status)
        }
        val _columnIndexOfUId: Int = getColumnIndexOrThrow(_stmt, "uId")
        val _columnIndexOfMServerName: Int = getColumnIndexOrThrow(_stmt, "serverName")
        val _columnIndexOfMHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfMAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        val _columnIndexOfMPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfMTargetPath: Int = getColumnIndexOrThrow(_stmt, "targetPath")
        val _columnIndexOfMFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfMFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _columnIndexOfMFileInfo: Int = getColumnIndexOrThrow(_stmt, "fileInfo")
        val _columnIndexOfMFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfMFileModifyTime: Int = getColumnIndexOrThrow(_stmt, "fileModifyTime")
        val _columnIndexOfMUploadLength: Int = getColumnIndexOrThrow(_stmt, "uploadLength")
        val _columnIndexOfMErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfMStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfMCloudType: Int = getColumnIndexOrThrow(_stmt, "cloudType")
        val _columnIndexOfMAccessTime: Int = getColumnIndexOrThrow(_stmt, "accessTime")
        val _columnIndexOfMOverwrite: Int = getColumnIndexOrThrow(_stmt, "overwrite")
        val _columnIndexOfMMediaTableAddTime: Int = getColumnIndexOrThrow(_stmt, "mediaTableAddTime")
        // Empty when nothing matches the status.
        val _result: MutableList<BackupTaskEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BackupTaskEntity
          val _tmpMUId: Long
          _tmpMUId = _stmt.getLong(_columnIndexOfUId)
          val _tmpMServerName: String?
          if (_stmt.isNull(_columnIndexOfMServerName)) {
            _tmpMServerName = null
          } else {
            _tmpMServerName = _stmt.getText(_columnIndexOfMServerName)
          }
          val _tmpMHostId: String?
          if (_stmt.isNull(_columnIndexOfMHostId)) {
            _tmpMHostId = null
          } else {
            _tmpMHostId = _stmt.getText(_columnIndexOfMHostId)
          }
          val _tmpMAccount: String?
          if (_stmt.isNull(_columnIndexOfMAccount)) {
            _tmpMAccount = null
          } else {
            _tmpMAccount = _stmt.getText(_columnIndexOfMAccount)
          }
          val _tmpMPath: String?
          if (_stmt.isNull(_columnIndexOfMPath)) {
            _tmpMPath = null
          } else {
            _tmpMPath = _stmt.getText(_columnIndexOfMPath)
          }
          val _tmpMTargetPath: String?
          if (_stmt.isNull(_columnIndexOfMTargetPath)) {
            _tmpMTargetPath = null
          } else {
            _tmpMTargetPath = _stmt.getText(_columnIndexOfMTargetPath)
          }
          val _tmpMFileName: String?
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFileName = null
          } else {
            _tmpMFileName = _stmt.getText(_columnIndexOfMFileName)
          }
          val _tmpMFileType: String?
          if (_stmt.isNull(_columnIndexOfMFileType)) {
            _tmpMFileType = null
          } else {
            _tmpMFileType = _stmt.getText(_columnIndexOfMFileType)
          }
          val _tmpMFileInfo: String?
          if (_stmt.isNull(_columnIndexOfMFileInfo)) {
            _tmpMFileInfo = null
          } else {
            _tmpMFileInfo = _stmt.getText(_columnIndexOfMFileInfo)
          }
          val _tmpMFileSize: String?
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFileSize = null
          } else {
            _tmpMFileSize = _stmt.getText(_columnIndexOfMFileSize)
          }
          val _tmpMFileModifyTime: String?
          if (_stmt.isNull(_columnIndexOfMFileModifyTime)) {
            _tmpMFileModifyTime = null
          } else {
            _tmpMFileModifyTime = _stmt.getText(_columnIndexOfMFileModifyTime)
          }
          val _tmpMUploadLength: String?
          if (_stmt.isNull(_columnIndexOfMUploadLength)) {
            _tmpMUploadLength = null
          } else {
            _tmpMUploadLength = _stmt.getText(_columnIndexOfMUploadLength)
          }
          val _tmpMErrorCode: String?
          if (_stmt.isNull(_columnIndexOfMErrorCode)) {
            _tmpMErrorCode = null
          } else {
            _tmpMErrorCode = _stmt.getText(_columnIndexOfMErrorCode)
          }
          val _tmpMStatus: String?
          if (_stmt.isNull(_columnIndexOfMStatus)) {
            _tmpMStatus = null
          } else {
            _tmpMStatus = _stmt.getText(_columnIndexOfMStatus)
          }
          val _tmpMCloudType: String?
          if (_stmt.isNull(_columnIndexOfMCloudType)) {
            _tmpMCloudType = null
          } else {
            _tmpMCloudType = _stmt.getText(_columnIndexOfMCloudType)
          }
          val _tmpMAccessTime: String?
          if (_stmt.isNull(_columnIndexOfMAccessTime)) {
            _tmpMAccessTime = null
          } else {
            _tmpMAccessTime = _stmt.getText(_columnIndexOfMAccessTime)
          }
          val _tmpMOverwrite: String?
          if (_stmt.isNull(_columnIndexOfMOverwrite)) {
            _tmpMOverwrite = null
          } else {
            _tmpMOverwrite = _stmt.getText(_columnIndexOfMOverwrite)
          }
          val _tmpMMediaTableAddTime: String?
          if (_stmt.isNull(_columnIndexOfMMediaTableAddTime)) {
            _tmpMMediaTableAddTime = null
          } else {
            _tmpMMediaTableAddTime = _stmt.getText(_columnIndexOfMMediaTableAddTime)
          }
          // Built with the same argument order as every other read in this class.
          _item = BackupTaskEntity(_tmpMUId,_tmpMServerName,_tmpMHostId,_tmpMAccount,_tmpMPath,_tmpMTargetPath,_tmpMFileName,_tmpMFileType,_tmpMFileInfo,_tmpMFileSize,_tmpMFileModifyTime,_tmpMUploadLength,_tmpMErrorCode,_tmpMStatus,_tmpMCloudType,_tmpMAccessTime,_tmpMOverwrite,_tmpMMediaTableAddTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first row of the ordering readBackupList uses, or null when no row matches; a null
   * status therefore always yields null.
   */
  public override fun readBackupTask(status: String?): BackupTaskEntity? {
    // LIMIT 1 keeps SQLite from producing a second row, so one step() below is enough.
    val _sql: String = "SELECT * FROM table_backup WHERE status = ? ORDER BY mediaTableAddTime ASC LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (status == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, status)
        }
        val _columnIndexOfUId: Int = getColumnIndexOrThrow(_stmt, "uId")
        val _columnIndexOfMServerName: Int = getColumnIndexOrThrow(_stmt, "serverName")
        val _columnIndexOfMHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfMAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        val _columnIndexOfMPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfMTargetPath: Int = getColumnIndexOrThrow(_stmt, "targetPath")
        val _columnIndexOfMFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfMFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _columnIndexOfMFileInfo: Int = getColumnIndexOrThrow(_stmt, "fileInfo")
        val _columnIndexOfMFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfMFileModifyTime: Int = getColumnIndexOrThrow(_stmt, "fileModifyTime")
        val _columnIndexOfMUploadLength: Int = getColumnIndexOrThrow(_stmt, "uploadLength")
        val _columnIndexOfMErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfMStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfMCloudType: Int = getColumnIndexOrThrow(_stmt, "cloudType")
        val _columnIndexOfMAccessTime: Int = getColumnIndexOrThrow(_stmt, "accessTime")
        val _columnIndexOfMOverwrite: Int = getColumnIndexOrThrow(_stmt, "overwrite")
        val _columnIndexOfMMediaTableAddTime: Int = getColumnIndexOrThrow(_stmt, "mediaTableAddTime")
        // Remains null unless step() reports a row.
        val _result: BackupTaskEntity?
        if (_stmt.step()) {
          val _tmpMUId: Long
          _tmpMUId = _stmt.getLong(_columnIndexOfUId)
          val _tmpMServerName: String?
          if (_stmt.isNull(_columnIndexOfMServerName)) {
            _tmpMServerName = null
          } else {
            _tmpMServerName = _stmt.getText(_columnIndexOfMServerName)
          }
          val _tmpMHostId: String?
          if (_stmt.isNull(_columnIndexOfMHostId)) {
            _tmpMHostId = null
          } else {
            _tmpMHostId = _stmt.getText(_columnIndexOfMHostId)
          }
          val _tmpMAccount: String?
          if (_stmt.isNull(_columnIndexOfMAccount)) {
            _tmpMAccount = null
          } else {
            _tmpMAccount = _stmt.getText(_columnIndexOfMAccount)
          }
          val _tmpMPath: String?
          if (_stmt.isNull(_columnIndexOfMPath)) {
            _tmpMPath = null
          } else {
            _tmpMPath = _stmt.getText(_columnIndexOfMPath)
          }
          val _tmpMTargetPath: String?
          if (_stmt.isNull(_columnIndexOfMTargetPath)) {
            _tmpMTargetPath = null
          } else {
            _tmpMTargetPath = _stmt.getText(_columnIndexOfMTargetPath)
          }
          val _tmpMFileName: String?
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFileName = null
          } else {
            _tmpMFileName = _stmt.getText(_columnIndexOfMFileName)
          }
          val _tmpMFileType: String?
          if (_stmt.isNull(_columnIndexOfMFileType)) {
            _tmpMFileType = null
          } else {
            _tmpMFileType = _stmt.getText(_columnIndexOfMFileType)
          }
          val _tmpMFileInfo: String?
          if (_stmt.isNull(_columnIndexOfMFileInfo)) {
            _tmpMFileInfo = null
          } else {
            _tmpMFileInfo = _stmt.getText(_columnIndexOfMFileInfo)
          }
          val _tmpMFileSize: String?
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFileSize = null
          } else {
            _tmpMFileSize = _stmt.getText(_columnIndexOfMFileSize)
          }
          val _tmpMFileModifyTime: String?
          if (_stmt.isNull(_columnIndexOfMFileModifyTime)) {
            _tmpMFileModifyTime = null
          } else {
            _tmpMFileModifyTime = _stmt.getText(_columnIndexOfMFileModifyTime)
          }
          val _tmpMUploadLength: String?
          if (_stmt.isNull(_columnIndexOfMUploadLength)) {
            _tmpMUploadLength = null
          } else {
            _tmpMUploadLength = _stmt.getText(_columnIndexOfMUploadLength)
          }
          val _tmpMErrorCode: String?
          if (_stmt.isNull(_columnIndexOfMErrorCode)) {
            _tmpMErrorCode = null
          } else {
            _tmpMErrorCode = _stmt.getText(_columnIndexOfMErrorCode)
          }
          val _tmpMStatus: String?
          if (_stmt.isNull(_columnIndexOfMStatus)) {
            _tmpMStatus = null
          } else {
            _tmpMStatus = _stmt.getText(_columnIndexOfMStatus)
          }
          val _tmpMCloudType: String?
          if (_stmt.isNull(_columnIndexOfMCloudType)) {
            _tmpMCloudType = null
          } else {
            _tmpMCloudType = _stmt.getText(_columnIndexOfMCloudType)
          }
          val _tmpMAccessTime: String?
          if (_stmt.isNull(_columnIndexOfMAccessTime)) {
            _tmpMAccessTime = null
          } else {
            _tmpMAccessTime = _stmt.getText(_columnIndexOfMAccessTime)
          }
          val _tmpMOverwrite: String?
          if (_stmt.isNull(_columnIndexOfMOverwrite)) {
            _tmpMOverwrite = null
          } else {
            _tmpMOverwrite = _stmt.getText(_columnIndexOfMOverwrite)
          }
          val _tmpMMediaTableAddTime: String?
          if (_stmt.isNull(_columnIndexOfMMediaTableAddTime)) {
            _tmpMMediaTableAddTime = null
          } else {
            _tmpMMediaTableAddTime = _stmt.getText(_columnIndexOfMMediaTableAddTime)
          }
          // Only the single row at the front of the ordering is turned into an entity.
          _result = BackupTaskEntity(_tmpMUId,_tmpMServerName,_tmpMHostId,_tmpMAccount,_tmpMPath,_tmpMTargetPath,_tmpMFileName,_tmpMFileType,_tmpMFileInfo,_tmpMFileSize,_tmpMFileModifyTime,_tmpMUploadLength,_tmpMErrorCode,_tmpMStatus,_tmpMCloudType,_tmpMAccessTime,_tmpMOverwrite,_tmpMMediaTableAddTime)
        } else {
          // No row has this status.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the rows with exactly this status; COUNT(uId) skips rows whose uId is NULL. A null
   * status matches nothing and yields 0.
   */
  public override fun queryBackupTasksCountOfStatus(status: String?): Long {
    val _sql: String = "SELECT COUNT(uId) FROM table_backup WHERE status = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (status == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, status)
        }
        // A COUNT without GROUP BY always produces one row, so the 0L branch below only guards a
        // result with no row.
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          // Column 0 is the single COUNT value.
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
   * Counts the tasks still to do, the rows with status 'pause' or 'wait'; statuses wait, pause,
   * success, fail give 2.
   */
  public override fun queryRemainTask(): Long {
    // Takes no arguments, so the statement is stepped straight away with nothing to bind.
    val _sql: String = "SELECT COUNT(uId) FROM table_backup WHERE status = 'pause' OR status = 'wait'"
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
   * Returns rows in any of three success states: 'success' first, then
   * 'ACCESS_STATUS_SUCCESS_HIDDEN', then 'ACCESS_STATUS_SUCCESS_RETAIN'. Within each group the
   * largest mediaTableAddTime comes first, the reverse of the ascending order the pending-task
   * queries use.
   */
  public override fun querySuccessTasks(): List<BackupTaskEntity> {
    // The strings must match exactly, case included; a row in any other state, such as 'wait' or
    // 'fail', is left out.
    val _sql: String = "SELECT * FROM table_backup WHERE status IN('success','ACCESS_STATUS_SUCCESS_HIDDEN','ACCESS_STATUS_SUCCESS_RETAIN') " +
            "ORDER BY (CASE status WHEN 'success' THEN 1 WHEN 'ACCESS_STATUS_SUCCESS_HIDDEN' THEN 2 WHEN 'ACCESS_STATUS_SUCCESS_RETAIN' THEN 3 END) ASC," +
            "mediaTableAddTime DESC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUId: Int = getColumnIndexOrThrow(_stmt, "uId")
        val _columnIndexOfMServerName: Int = getColumnIndexOrThrow(_stmt, "serverName")
        val _columnIndexOfMHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfMAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        val _columnIndexOfMPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfMTargetPath: Int = getColumnIndexOrThrow(_stmt, "targetPath")
        val _columnIndexOfMFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfMFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _columnIndexOfMFileInfo: Int = getColumnIndexOrThrow(_stmt, "fileInfo")
        val _columnIndexOfMFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfMFileModifyTime: Int = getColumnIndexOrThrow(_stmt, "fileModifyTime")
        val _columnIndexOfMUploadLength: Int = getColumnIndexOrThrow(_stmt, "uploadLength")
        val _columnIndexOfMErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfMStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfMCloudType: Int = getColumnIndexOrThrow(_stmt, "cloudType")
        val _columnIndexOfMAccessTime: Int = getColumnIndexOrThrow(_stmt, "accessTime")
        val _columnIndexOfMOverwrite: Int = getColumnIndexOrThrow(_stmt, "overwrite")
        val _columnIndexOfMMediaTableAddTime: Int = getColumnIndexOrThrow(_stmt, "mediaTableAddTime")
        // Empty when no row is in any of the three states.
        val _result: MutableList<BackupTaskEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BackupTaskEntity
          val _tmpMUId: Long
          _tmpMUId = _stmt.getLong(_columnIndexOfUId)
          val _tmpMServerName: String?
          if (_stmt.isNull(_columnIndexOfMServerName)) {
            _tmpMServerName = null
          } else {
            _tmpMServerName = _stmt.getText(_columnIndexOfMServerName)
          }
          val _tmpMHostId: String?
          if (_stmt.isNull(_columnIndexOfMHostId)) {
            _tmpMHostId = null
          } else {
            _tmpMHostId = _stmt.getText(_columnIndexOfMHostId)
          }
          val _tmpMAccount: String?
          if (_stmt.isNull(_columnIndexOfMAccount)) {
            _tmpMAccount = null
          } else {
            _tmpMAccount = _stmt.getText(_columnIndexOfMAccount)
          }
          val _tmpMPath: String?
          if (_stmt.isNull(_columnIndexOfMPath)) {
            _tmpMPath = null
          } else {
            _tmpMPath = _stmt.getText(_columnIndexOfMPath)
          }
          val _tmpMTargetPath: String?
          if (_stmt.isNull(_columnIndexOfMTargetPath)) {
            _tmpMTargetPath = null
          } else {
            _tmpMTargetPath = _stmt.getText(_columnIndexOfMTargetPath)
          }
          val _tmpMFileName: String?
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFileName = null
          } else {
            _tmpMFileName = _stmt.getText(_columnIndexOfMFileName)
          }
          val _tmpMFileType: String?
          if (_stmt.isNull(_columnIndexOfMFileType)) {
            _tmpMFileType = null
          } else {
            _tmpMFileType = _stmt.getText(_columnIndexOfMFileType)
          }
          val _tmpMFileInfo: String?
          if (_stmt.isNull(_columnIndexOfMFileInfo)) {
            _tmpMFileInfo = null
          } else {
            _tmpMFileInfo = _stmt.getText(_columnIndexOfMFileInfo)
          }
          val _tmpMFileSize: String?
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFileSize = null
          } else {
            _tmpMFileSize = _stmt.getText(_columnIndexOfMFileSize)
          }
          val _tmpMFileModifyTime: String?
          if (_stmt.isNull(_columnIndexOfMFileModifyTime)) {
            _tmpMFileModifyTime = null
          } else {
            _tmpMFileModifyTime = _stmt.getText(_columnIndexOfMFileModifyTime)
          }
          val _tmpMUploadLength: String?
          if (_stmt.isNull(_columnIndexOfMUploadLength)) {
            _tmpMUploadLength = null
          } else {
            _tmpMUploadLength = _stmt.getText(_columnIndexOfMUploadLength)
          }
          val _tmpMErrorCode: String?
          if (_stmt.isNull(_columnIndexOfMErrorCode)) {
            _tmpMErrorCode = null
          } else {
            _tmpMErrorCode = _stmt.getText(_columnIndexOfMErrorCode)
          }
          val _tmpMStatus: String?
          if (_stmt.isNull(_columnIndexOfMStatus)) {
            _tmpMStatus = null
          } else {
            _tmpMStatus = _stmt.getText(_columnIndexOfMStatus)
          }
          val _tmpMCloudType: String?
          if (_stmt.isNull(_columnIndexOfMCloudType)) {
            _tmpMCloudType = null
          } else {
            _tmpMCloudType = _stmt.getText(_columnIndexOfMCloudType)
          }
          val _tmpMAccessTime: String?
          if (_stmt.isNull(_columnIndexOfMAccessTime)) {
            _tmpMAccessTime = null
          } else {
            _tmpMAccessTime = _stmt.getText(_columnIndexOfMAccessTime)
          }
          val _tmpMOverwrite: String?
          if (_stmt.isNull(_columnIndexOfMOverwrite)) {
            _tmpMOverwrite = null
          } else {
            _tmpMOverwrite = _stmt.getText(_columnIndexOfMOverwrite)
          }
          val _tmpMMediaTableAddTime: String?
          if (_stmt.isNull(_columnIndexOfMMediaTableAddTime)) {
            _tmpMMediaTableAddTime = null
          } else {
            _tmpMMediaTableAddTime = _stmt.getText(_columnIndexOfMMediaTableAddTime)
          }
          _item = BackupTaskEntity(_tmpMUId,_tmpMServerName,_tmpMHostId,_tmpMAccount,_tmpMPath,_tmpMTargetPath,_tmpMFileName,_tmpMFileType,_tmpMFileInfo,_tmpMFileSize,_tmpMFileModifyTime,_tmpMUploadLength,_tmpMErrorCode,_tmpMStatus,_tmpMCloudType,_tmpMAccessTime,_tmpMOverwrite,_tmpMMediaTableAddTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable summary of table_backup, one entry per distinct targetPath.
   */
  public override fun getTargetPathStatusList(): Flow<List<TargetPathStatus>> {
    // One output row per distinct targetPath. Each COUNT(CASE ... THEN 1 END) counts rows of one
    // status only, because the CASE gives NULL for every other status and COUNT skips NULL. A path
    // with rows wait, wait, fail, pause yields (path, 2, 0, 1); the pause row adds to none of the
    // three counts.
    val _sql: String = "SELECT targetPath, COUNT(CASE WHEN status = 'wait' THEN 1 END) AS waitCount, COUNT(CASE WHEN status = 'success' THEN 1 END) AS successCount, COUNT(CASE WHEN status = 'fail' THEN 1 END) AS failCount FROM table_backup GROUP BY targetPath"
    // With inTransaction false and the single table name table_backup, the query runs when the
    // Flow is collected and again after each committed change to that table, emitting a fresh list
    // each time.
    return createFlow(__db, false, arrayOf("table_backup")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A new list is built for each run, so one emission's list is never changed by a later
        // one.
        val _result: MutableList<TargetPathStatus> = mutableListOf()
        while (_stmt.step()) {
          val _item: TargetPathStatus
          val _tmpTargetPath: String
          // Read by position in SELECT order: 0 is targetPath, 1 waitCount, 2 successCount, 3
          // failCount; reordering the SELECT means reordering these reads.
          _tmpTargetPath = _stmt.getText(0)
          val _tmpWaitCount: Long
          _tmpWaitCount = _stmt.getLong(1)
          val _tmpSuccessCount: Long
          _tmpSuccessCount = _stmt.getLong(2)
          val _tmpFailCount: Long
          _tmpFailCount = _stmt.getLong(3)
          // The constructor takes the path and then the three counts in the same order as the
          // query columns.
          _item = TargetPathStatus(_tmpTargetPath,_tmpWaitCount,_tmpSuccessCount,_tmpFailCount)
          _result.add(_item)
        }
        // The labelled return leaves only the lambda and hands this list to the Flow as one
        // emission; the finally block still closes the statement.
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same ordering as getBackupProcessChecklist but for one targetPath: its waiting rows
   * first, then its successful ones, each by ascending mediaTableAddTime.
   */
  public override fun getTargetPathRecordList(targetPath: String): List<BackupTaskEntity> {
    val _sql: String = "SELECT * FROM table_backup WHERE targetPath = ? AND (status = 'wait' OR status = 'success') " +
            "ORDER BY (CASE status WHEN 'wait' THEN 1 WHEN 'success' THEN 2 END) ASC, mediaTableAddTime ASC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // targetPath is non-null in the signature, so it is always bound as text with no NULL
        // branch.
        _stmt.bindText(_argIndex, targetPath)
        val _columnIndexOfUId: Int = getColumnIndexOrThrow(_stmt, "uId")
        val _columnIndexOfMServerName: Int = getColumnIndexOrThrow(_stmt, "serverName")
        val _columnIndexOfMHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfMAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        val _columnIndexOfMPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfMTargetPath: Int = getColumnIndexOrThrow(_stmt, "targetPath")
        val _columnIndexOfMFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfMFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _columnIndexOfMFileInfo: Int = getColumnIndexOrThrow(_stmt, "fileInfo")
        val _columnIndexOfMFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfMFileModifyTime: Int = getColumnIndexOrThrow(_stmt, "fileModifyTime")
        val _columnIndexOfMUploadLength: Int = getColumnIndexOrThrow(_stmt, "uploadLength")
        val _columnIndexOfMErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfMStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfMCloudType: Int = getColumnIndexOrThrow(_stmt, "cloudType")
        val _columnIndexOfMAccessTime: Int = getColumnIndexOrThrow(_stmt, "accessTime")
        val _columnIndexOfMOverwrite: Int = getColumnIndexOrThrow(_stmt, "overwrite")
        val _columnIndexOfMMediaTableAddTime: Int = getColumnIndexOrThrow(_stmt, "mediaTableAddTime")
        // Empty when the path has no 'wait' or 'success' rows, including when the path does not
        // occur at all.
        val _result: MutableList<BackupTaskEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BackupTaskEntity
          val _tmpMUId: Long
          _tmpMUId = _stmt.getLong(_columnIndexOfUId)
          val _tmpMServerName: String?
          if (_stmt.isNull(_columnIndexOfMServerName)) {
            _tmpMServerName = null
          } else {
            _tmpMServerName = _stmt.getText(_columnIndexOfMServerName)
          }
          val _tmpMHostId: String?
          if (_stmt.isNull(_columnIndexOfMHostId)) {
            _tmpMHostId = null
          } else {
            _tmpMHostId = _stmt.getText(_columnIndexOfMHostId)
          }
          val _tmpMAccount: String?
          if (_stmt.isNull(_columnIndexOfMAccount)) {
            _tmpMAccount = null
          } else {
            _tmpMAccount = _stmt.getText(_columnIndexOfMAccount)
          }
          val _tmpMPath: String?
          if (_stmt.isNull(_columnIndexOfMPath)) {
            _tmpMPath = null
          } else {
            _tmpMPath = _stmt.getText(_columnIndexOfMPath)
          }
          val _tmpMTargetPath: String?
          if (_stmt.isNull(_columnIndexOfMTargetPath)) {
            _tmpMTargetPath = null
          } else {
            _tmpMTargetPath = _stmt.getText(_columnIndexOfMTargetPath)
          }
          val _tmpMFileName: String?
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFileName = null
          } else {
            _tmpMFileName = _stmt.getText(_columnIndexOfMFileName)
          }
          val _tmpMFileType: String?
          if (_stmt.isNull(_columnIndexOfMFileType)) {
            _tmpMFileType = null
          } else {
            _tmpMFileType = _stmt.getText(_columnIndexOfMFileType)
          }
          val _tmpMFileInfo: String?
          if (_stmt.isNull(_columnIndexOfMFileInfo)) {
            _tmpMFileInfo = null
          } else {
            _tmpMFileInfo = _stmt.getText(_columnIndexOfMFileInfo)
          }
          val _tmpMFileSize: String?
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFileSize = null
          } else {
            _tmpMFileSize = _stmt.getText(_columnIndexOfMFileSize)
          }
          val _tmpMFileModifyTime: String?
          if (_stmt.isNull(_columnIndexOfMFileModifyTime)) {
            _tmpMFileModifyTime = null
          } else {
            _tmpMFileModifyTime = _stmt.getText(_columnIndexOfMFileModifyTime)
          }
          val _tmpMUploadLength: String?
          if (_stmt.isNull(_columnIndexOfMUploadLength)) {
            _tmpMUploadLength = null
          } else {
            _tmpMUploadLength = _stmt.getText(_columnIndexOfMUploadLength)
          }
          val _tmpMErrorCode: String?
          if (_stmt.isNull(_columnIndexOfMErrorCode)) {
            _tmpMErrorCode = null
          } else {
            _tmpMErrorCode = _stmt.getText(_columnIndexOfMErrorCode)
          }
          val _tmpMStatus: String?
          if (_stmt.isNull(_columnIndexOfMStatus)) {
            _tmpMStatus = null
          } else {
            _tmpMStatus = _stmt.getText(_columnIndexOfMStatus)
          }
          val _tmpMCloudType: String?
          if (_stmt.isNull(_columnIndexOfMCloudType)) {
            _tmpMCloudType = null
          } else {
            _tmpMCloudType = _stmt.getText(_columnIndexOfMCloudType)
          }
          val _tmpMAccessTime: String?
          if (_stmt.isNull(_columnIndexOfMAccessTime)) {
            _tmpMAccessTime = null
          } else {
            _tmpMAccessTime = _stmt.getText(_columnIndexOfMAccessTime)
          }
          val _tmpMOverwrite: String?
          if (_stmt.isNull(_columnIndexOfMOverwrite)) {
            _tmpMOverwrite = null
          } else {
            _tmpMOverwrite = _stmt.getText(_columnIndexOfMOverwrite)
          }
          val _tmpMMediaTableAddTime: String?
          if (_stmt.isNull(_columnIndexOfMMediaTableAddTime)) {
            _tmpMMediaTableAddTime = null
          } else {
            _tmpMMediaTableAddTime = _stmt.getText(_columnIndexOfMMediaTableAddTime)
          }
          _item = BackupTaskEntity(_tmpMUId,_tmpMServerName,_tmpMHostId,_tmpMAccount,_tmpMPath,_tmpMTargetPath,_tmpMFileName,_tmpMFileType,_tmpMFileInfo,_tmpMFileSize,_tmpMFileModifyTime,_tmpMUploadLength,_tmpMErrorCode,_tmpMStatus,_tmpMCloudType,_tmpMAccessTime,_tmpMOverwrite,_tmpMMediaTableAddTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Moves every row from oldStatus to newStatus and gives each the same accessTime, returning the
   * number of rows changed. A null oldStatus matches no row and returns 0; a null newStatus or
   * accessTime writes NULL into that column.
   */
  public override fun updateBackupTasksOfStatus(
    oldStatus: String?,
    newStatus: String?,
    accessTime: String?,
  ): Int {
    // The one statement changes all matching rows in a single step.
    val _sql: String = "UPDATE table_backup SET status = ?, accessTime = ? WHERE status = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions follow the SQL text, not the parameter list: newStatus is 1, accessTime 2 and
        // oldStatus 3, so oldStatus is bound last although it comes first in the signature.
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
        // Runs the update; an UPDATE yields no row, so the result of step() is not needed.
        _stmt.step()
        // Reads SQLite's change count for the latest statement on this connection, which must
        // happen before another statement runs on it. This value is the lambda's result and
        // therefore what the method returns.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row with exactly this status in a write transaction and returns nothing; a null
   * status deletes nothing.
   */
  public override fun deleteBackupTasksOfStatus(status: String?) {
    val _sql: String = "DELETE FROM table_backup WHERE status = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The status fills the single placeholder.
        var _argIndex: Int = 1
        if (status == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, status)
        }
        // A DELETE produces no row, so one step() completes it.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the same 'pause' and 'wait' rows that queryRemainTask counts, so queryRemainTask
   * returns 0 right after it; 'success' and 'fail' rows remain.
   */
  public override fun deleteUnfinishBackupTasks() {
    val _sql: String = "DELETE FROM table_backup WHERE status = 'pause' OR status = 'wait'"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step runs the whole DELETE.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties table_backup whatever the status, success rows included; no change count is returned.
   */
  public override fun deleteAllBackupTasks() {
    val _sql: String = "DELETE FROM table_backup"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step runs the whole DELETE.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears errorCode on every 'wait' row and returns how many rows were changed; three waiting
   * rows give 3 whatever their previous errorCode was.
   */
  public override fun resetStatusWaitTaskErrorCode(): Int {
    // Writes an empty string, not NULL, so the read methods return a non-null errorCode for these
    // rows.
    val _sql: String = "UPDATE table_backup SET errorCode = '' WHERE status = 'wait'"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Runs the update; the count is read straight after, before anything else uses the
        // connection.
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Companion for the database class to query; getRequiredConverters returns an empty list because
   * every column maps straight to Long or String with no type converter.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
