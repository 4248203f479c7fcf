/*
 * Stores upload tasks in the SQLite table table_upload through Room and reads them back as
 * UploadTaskEntity objects. The three adapters built in init hold the SQL and the
 * field-to-parameter binding for whole-entity insert, delete and update, and the insert, delete
 * and update methods hand them a connection inside performBlocking. Every other method prepares
 * its own statement on the connection it receives, binds parameters by position, steps through the
 * rows, maps the 18 columns into entities and closes the statement in a finally block. Write
 * methods run in a writable transaction and read methods on a read-only connection, and all of
 * them block the caller except readTaskFlowWithLimit, which returns a Flow that re-runs its query
 * whenever table_upload changes. The status strings 'pause', 'wait', 'fail' and 'success' are the
 * values the SQL here filters, counts and ranks by.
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

import com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Takes the RoomDatabase whose connections every method uses; construction only stores it and
 * builds the three adapters, and no SQL runs until a method is called.
 */
public class UploadFileDao_Impl(
  __db: RoomDatabase,
) : UploadFileDao {
  /**
   * Source of connections for performBlocking and createFlow; it is assigned once in init and
   * never reassigned.
   */
  private val __db: RoomDatabase

  /**
   * Writes whole entities with INSERT OR REPLACE; only insertUploadTasks uses it.
   */
  private val __insertAdapterOfUploadTaskEntity: EntityInsertAdapter<UploadTaskEntity>

  /**
   * Deletes one row per entity, matched by uId alone; only deleteUploadTask uses it.
   */
  private val __deleteAdapterOfUploadTaskEntity: EntityDeleteOrUpdateAdapter<UploadTaskEntity>

  /**
   * Rewrites all 18 columns of the row matched by uId; only updateUploadTask uses it.
   */
  private val __updateAdapterOfUploadTaskEntity: EntityDeleteOrUpdateAdapter<UploadTaskEntity>
  /**
   * All three adapters are assigned here, before any DAO method can run, because each write method
   * dereferences one of them; in every adapter the column list in createQuery and the parameter
   * numbers in bind have to stay in step, column for column.
   */
  init {
    this.__db = __db
    // createQuery supplies the SQL, and bind is called once for each entity passed to insert, so
    // bind reads only from the entity it is given.
    this.__insertAdapterOfUploadTaskEntity = object : EntityInsertAdapter<UploadTaskEntity>() {
      // nullif(?, 0) binds a uId of 0 as NULL, so an entity built with uId 0 gets a key chosen by
      // SQLite, while any other uId is written as given; with OR REPLACE, a clash on that uId
      // deletes the old row first, so inserting uId 7 twice leaves one row holding the second
      // entity's values.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `table_upload` (`uId`,`serverName`,`hostId`,`account`,`path`,`targetPath`,`fileName`,`fileType`,`fileInfo`,`fileSize`,`fileModifyTime`,`uploadLength`,`errorCode`,`status`,`cloudType`,`accessTime`,`overwrite`,`mediaTableAddTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter n is the nth column in createQuery's list, from uId at 1 to mediaTableAddTime at
      // 18; each String field goes through bindNull when it is null, so the column stores SQL NULL
      // rather than text.
      protected override fun bind(statement: SQLiteStatement, entity: UploadTaskEntity) {
        // uId is a non-null Long, and 0 is the one value that nullif in the SQL turns into NULL.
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
        // fileSize, like fileModifyTime and uploadLength below, is a String field bound with
        // bindText, so sizes and lengths reach the database as text.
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
        // errorCode is stored exactly as given here, while the bulk updates at the end of the
        // class reset it to the empty string rather than NULL.
        val _tmpErrorCode: String? = entity.errorCode
        if (_tmpErrorCode == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpErrorCode)
        }
        // status is the column that every filtered query in this class compares against a fixed or
        // bound string.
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
      }
    }
    // Only uId is bound, so an entity whose other fields are stale still deletes the stored row,
    // and an entity whose uId matches no row deletes nothing.
    this.__deleteAdapterOfUploadTaskEntity = object : EntityDeleteOrUpdateAdapter<UploadTaskEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `table_upload` WHERE `uId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UploadTaskEntity) {
        statement.bindLong(1, entity.uId)
      }
    }
    // UPDATE OR REPLACE means that if the new values clash with another row's unique constraint,
    // that other row is deleted instead of the update failing.
    this.__updateAdapterOfUploadTaskEntity = object : EntityDeleteOrUpdateAdapter<UploadTaskEntity>() {
      protected override fun createQuery(): String = "UPDATE OR REPLACE `table_upload` SET `uId` = ?,`serverName` = ?,`hostId` = ?,`account` = ?,`path` = ?,`targetPath` = ?,`fileName` = ?,`fileType` = ?,`fileInfo` = ?,`fileSize` = ?,`fileModifyTime` = ?,`uploadLength` = ?,`errorCode` = ?,`status` = ?,`cloudType` = ?,`accessTime` = ?,`overwrite` = ?,`mediaTableAddTime` = ? WHERE `uId` = ?"

      // Parameters 1 to 18 are the SET values in column order and 19 is the WHERE key; because
      // both 1 and 19 take entity.uId, the row keeps its uId and this adapter cannot move a row to
      // another key.
      protected override fun bind(statement: SQLiteStatement, entity: UploadTaskEntity) {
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
        // Binds the WHERE key; if no row has this uId, handle reports 0 and nothing changes.
        statement.bindLong(19, entity.uId)
      }
    }
  }


  /**
   * Runs with isReadOnly false and inTransaction true, so the whole list goes in one transaction:
   * if any row fails, the exception rolls the transaction back and none of the rows stay. An empty
   * list inserts nothing.
   */
  public override fun insertUploadTasks(entities: List<UploadTaskEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfUploadTaskEntity.insert(_connection, entities)
  }


  /**
   * Returns Unit, so the caller cannot tell whether a row with that uId existed; updateUploadTask
   * is the write path that reports a count.
   */
  public override fun deleteUploadTask(uploadTaskEntity: UploadTaskEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfUploadTaskEntity.handle(_connection, uploadTaskEntity)
  }


  /**
   * Returns the number of rows the UPDATE changed: 1 when a row with entity.uId exists, and 0 when
   * none does, for example after deleteUploadTask has removed it.
   */
  public override fun updateUploadTask(uploadTaskEntity: UploadTaskEntity): Int = performBlocking(__db, false, true) { _connection ->
    var _result: Int = __updateAdapterOfUploadTaskEntity.handle(_connection, uploadTaskEntity)
    _result
  }


  /**
   * Reads every row on a read-only connection without a transaction and returns them in queue
   * order; an empty table gives an empty list, never null.
   */
  public override fun readUploadTable(): List<UploadTaskEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM table_upload ORDER BY " +
        "        (CASE status" +
        "            WHEN 'pause' THEN 1" +
        "            WHEN 'wait' THEN 2" +
        "            WHEN 'fail' THEN 3" +
        "            WHEN 'success' THEN 4" +
        "        END) ASC, " +
        "        accessTime ASC"
    // The CASE ranks 'pause' 1, 'wait' 2, 'fail' 3 and 'success' 4, and any other status, NULL
    // included, gets a NULL rank, which SQLite sorts before 1 in ascending order. Ties fall back
    // to accessTime. Example: (success,"10"), (pause,"30"), (wait,"20"), (pause,"20") come back as
    // pause "20", pause "30", wait "20", success "10".
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Column positions are looked up by name once, before stepping; getColumnIndexOrThrow throws
      // when the result set lacks a column, so a table missing any of these 18 columns fails here
      // rather than partway through a row.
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
      // Gets one entity per stepped row, in the order SQLite returns them, which is the ORDER BY
      // order.
      val _result: MutableList<UploadTaskEntity> = mutableListOf()
      // step() moves to the next row and returns false after the last one, which ends the loop;
      // each pass reads only the current row.
      while (_stmt.step()) {
        val _item: UploadTaskEntity
        val _tmpUId: Long
        // uId is read with getLong and no null check, unlike the String columns.
        _tmpUId = _stmt.getLong(_columnIndexOfUId)
        // Each String column is tested with isNull first so that SQL NULL becomes Kotlin null; the
        // same pattern repeats for every nullable column below.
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
        // Constructor arguments are positional and must follow UploadTaskEntity's parameter order,
        // which is also the column order in the insert SQL.
        _item = UploadTaskEntity(_tmpUId,_tmpServerName,_tmpHostId,_tmpAccount,_tmpPath,_tmpTargetPath,_tmpFileName,_tmpFileType,_tmpFileInfo,_tmpFileSize,_tmpFileModifyTime,_tmpUploadLength,_tmpErrorCode,_tmpStatus,_tmpCloudType,_tmpAccessTime,_tmpOverwrite,_tmpMediaTableAddTime)
        _result.add(_item)
      }
      _result
    } finally {
      // Closing in finally releases the prepared statement even when a column lookup or read
      // throws.
      _stmt.close()
    }
  }


  /**
   * Returns the rows whose status equals the argument, oldest accessTime first. A null argument is
   * bound as NULL, and status = NULL is never true in SQL, so null gives an empty list rather than
   * the rows whose status is NULL.
   */
  public override fun readUploadList(status: String?): List<UploadTaskEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM table_upload WHERE status = ? ORDER BY accessTime ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Parameters are numbered from 1, and this one fills the single ? in the WHERE clause.
      var _argIndex: Int = 1
      if (status == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, status)
      }
      // From here the mapping matches readUploadTable row for row; only the filter and the single
      // sort key differ.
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
      val _result: MutableList<UploadTaskEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: UploadTaskEntity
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
        _item = UploadTaskEntity(_tmpUId,_tmpServerName,_tmpHostId,_tmpAccount,_tmpPath,_tmpTargetPath,_tmpFileName,_tmpFileType,_tmpFileInfo,_tmpFileSize,_tmpFileModifyTime,_tmpUploadLength,_tmpErrorCode,_tmpStatus,_tmpCloudType,_tmpAccessTime,_tmpOverwrite,_tmpMediaTableAddTime)
        _result.add(_item)
      }
      // Empty when no row has the status, never null.
      _result
    } finally {
      _stmt.close()
    }
  }


  /**
   * Returns a cold Flow instead of a list: createFlow runs the block below when the Flow is
   * collected and again each time Room reports table_upload as changed, and each run emits a fresh
   * list. Nothing is queried until collection starts, and the false argument means the block does
   * not run inside a transaction.
   */
  public override fun readTaskFlowWithLimit(status: String, limit: Int): Flow<List<UploadTaskEntity>> {
    // Built once per call and shared by every re-run of the block; only the statement is prepared
    // anew on each run.
    val _sql: String = "SELECT * FROM table_upload WHERE status = ? ORDER BY accessTime ASC LIMIT ?"
    // The array names the tables to observe, so writes to any other table do not re-run the query.
    return createFlow(__db, false, arrayOf("table_upload")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // status is non-null here, so unlike readUploadList there is no bindNull branch.
        _stmt.bindText(_argIndex, status)
        _argIndex = 2
        // limit is widened to Long for binding; a limit of 0 gives an empty list, and SQLite
        // treats a negative LIMIT as no limit, so -1 returns every matching row.
        _stmt.bindLong(_argIndex, limit.toLong())
        // The lookups run inside the block, so each re-run checks the columns again against the
        // current table.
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
        val _result: MutableList<UploadTaskEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UploadTaskEntity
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
          _item = UploadTaskEntity(_tmpUId,_tmpServerName,_tmpHostId,_tmpAccount,_tmpPath,_tmpTargetPath,_tmpFileName,_tmpFileType,_tmpFileInfo,_tmpFileSize,_tmpFileModifyTime,_tmpUploadLength,_tmpErrorCode,_tmpStatus,_tmpCloudType,_tmpAccessTime,_tmpOverwrite,_tmpMediaTableAddTime)
          _result.add(_item)
        }
        // This list becomes the next value the Flow emits.
        _result
      } finally {
        // Each run closes its own statement, so repeated emissions leave no statement open.
        _stmt.close()
      }
    }
  }


  /**
   * Runs the same SQL as readTaskFlowWithLimit once and returns the list directly; for example,
   * with five 'wait' rows and limit 2 it returns the two with the smallest accessTime.
   */
  public override fun readTaskListWithLimit(status: String, limit: Int): List<UploadTaskEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM table_upload WHERE status = ? ORDER BY accessTime ASC LIMIT ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, status)
      _argIndex = 2
      _stmt.bindLong(_argIndex, limit.toLong())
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
      val _result: MutableList<UploadTaskEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: UploadTaskEntity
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
        _item = UploadTaskEntity(_tmpUId,_tmpServerName,_tmpHostId,_tmpAccount,_tmpPath,_tmpTargetPath,_tmpFileName,_tmpFileType,_tmpFileInfo,_tmpFileSize,_tmpFileModifyTime,_tmpUploadLength,_tmpErrorCode,_tmpStatus,_tmpCloudType,_tmpAccessTime,_tmpOverwrite,_tmpMediaTableAddTime)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }


  /**
   * Returns the first row that readUploadList would return for the same status, or null when none
   * matches. LIMIT 1 makes a single step() enough, and a null status always gives null for the
   * reason given on readUploadList.
   */
  public override fun readUploadTask(status: String?): UploadTaskEntity? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM table_upload WHERE status = ? ORDER BY accessTime ASC LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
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
      val _columnIndexOfUploadLength: Int = getColumnIndexOrThrow(_stmt, "uploadLength")
      val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfCloudType: Int = getColumnIndexOrThrow(_stmt, "cloudType")
      val _columnIndexOfAccessTime: Int = getColumnIndexOrThrow(_stmt, "accessTime")
      val _columnIndexOfOverwrite: Int = getColumnIndexOrThrow(_stmt, "overwrite")
      val _columnIndexOfMediaTableAddTime: Int = getColumnIndexOrThrow(_stmt, "mediaTableAddTime")
      // Stays unassigned until the step() test below picks either a mapped entity or null.
      val _result: UploadTaskEntity?
      if (_stmt.step()) {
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
        _result = UploadTaskEntity(_tmpUId,_tmpServerName,_tmpHostId,_tmpAccount,_tmpPath,_tmpTargetPath,_tmpFileName,_tmpFileType,_tmpFileInfo,_tmpFileSize,_tmpFileModifyTime,_tmpUploadLength,_tmpErrorCode,_tmpStatus,_tmpCloudType,_tmpAccessTime,_tmpOverwrite,_tmpMediaTableAddTime)
      } else {
        // When no row has this status, the caller gets null rather than an exception.
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }


  /**
   * Counts the rows with the given status; COUNT(uId) skips any row whose uId is NULL.
   */
  public override fun queryUploadTasksCountOfStatus(status: String): Long = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(uId) FROM table_upload WHERE status = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, status)
      val _result: Long
      // An aggregate without GROUP BY always yields exactly one row, even on an empty table where
      // it is 0, so step() is true here and the 0L branch is a fallback.
      if (_stmt.step()) {
        val _tmp: Long
        // Column 0 is the only column, the COUNT result, so no name lookup is needed.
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


  /**
   * Counts 'pause' and 'wait' rows together, so 2 paused and 3 waiting give 5; 'fail' and
   * 'success' rows are left out, and there is no parameter to bind.
   */
  public override fun queryUploadWaitTask(): Long = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(uId) FROM table_upload WHERE status = 'pause' OR status = 'wait'"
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


  /**
   * Moves every row from oldStatus to newStatus, stamps all of them with the same accessTime and
   * returns how many rows changed; for example, three 'fail' rows moved to 'wait' return 3.
   * Because the moved rows share one accessTime, ORDER BY accessTime leaves their order among
   * themselves undefined. If oldStatus equals newStatus, the matching rows are still counted and
   * still get the new accessTime.
   */
  public override fun updateUploadTasksOfStatus(
    oldStatus: String,
    newStatus: String,
    accessTime: String,
  ): Int = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE table_upload SET status = ?, accessTime = ? WHERE status = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Binding follows the ? positions in the SQL (newStatus, accessTime, oldStatus), not the
      // Kotlin parameter order, which starts with oldStatus; swapping them would select and
      // rewrite the wrong rows.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, newStatus)
      _argIndex = 2
      _stmt.bindText(_argIndex, accessTime)
      _argIndex = 3
      _stmt.bindText(_argIndex, oldStatus)
      _stmt.step()
      // Reads the change count of the UPDATE just stepped on this connection, so it has to come
      // right after step() and before any other statement changes rows; its value is the lambda's
      // result and so the method's return.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }


  /**
   * Deletes every row with that status in one statement inside a write transaction and returns
   * nothing; for example, 'success' clears all finished tasks, while entities already read stay
   * unchanged in memory.
   */
  public override fun deleteUploadTasksOfStatus(status: String): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM table_upload WHERE status = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, status)
      // A single step() runs the DELETE to completion, and there are no result rows to walk.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }


  /**
   * Sets errorCode to the empty string, not NULL, on every 'wait' row, so later reads map it to ""
   * rather than null; the return value counts all 'wait' rows touched, including those whose
   * errorCode was already empty.
   */
  public override fun resetStatusWaitTaskErrorCode(): Int = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE table_upload SET errorCode = '' WHERE status = 'wait'"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
      // The same change count as in updateUploadTasksOfStatus, which is 0 when no row is in
      // 'wait'.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }


  /**
   * Turns every 'fail' row back into 'wait' and clears errorCode to the empty string in one
   * UPDATE, returning how many rows moved. accessTime is left as it was, so these rows keep their
   * old place when sorted among the 'wait' rows, and queryUploadWaitTask rises by the returned
   * count.
   */
  public override fun reworkAllFailTasks(): Int = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE table_upload SET errorCode = '', status = 'wait' WHERE status = 'fail'"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
      // Counts only the rows this UPDATE changed, that is, the rows that were in 'fail' when it
      // ran.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * getRequiredConverters returns an empty list because every column here is bound and read
   * directly as Long or String, with no type converter involved.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
