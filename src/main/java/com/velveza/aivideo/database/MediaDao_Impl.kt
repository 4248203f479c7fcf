/*
 * Maps LocalVideoEntity objects to and from rows of the SQLite table table_video through Room. The
 * six converter objects turn list fields and mediaInfo into text columns and back. The nested
 * poster, backdrop and MPAA objects are flattened into columns with the prefixes poster_,
 * backdrop_ and mpaa_. Inserts and deletes run blocking on the caller's thread through
 * performBlocking. The two queries return Flows built by createFlow, which run the query again
 * when table_video changes. Everything shares the one RoomDatabase passed to the constructor, and
 * init builds the converters and adapters before any method can use them.
 */
package com.velveza.aivideo.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.velveza.aivideo.database.converters.ActorsConverters
import com.velveza.aivideo.database.converters.DirectorsConverters
import com.velveza.aivideo.database.converters.FilesConverters
import com.velveza.aivideo.database.converters.GenresConverters
import com.velveza.aivideo.database.converters.MediaInfoConverters
import com.velveza.aivideo.database.converters.WritersConverters
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.data.BackDropInfo
import com.velveza.aivideo.entities.data.MPAA
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.entities.data.PosterInfo

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class MediaDao_Impl(
  __db: RoomDatabase,
) : MediaDao {
  /**
   * Every method passes this database to performBlocking or createFlow, so all reads and writes go
   * through the same Room instance and its change tracking.
   */
  private val __db: RoomDatabase

  /**
   * Each converter is created once in init and reused for every row. The same instance serves both
   * the convert calls in bind and the revert calls in the queries.
   */
  private val __filesConverters: FilesConverters

  private val __actorsConverters: ActorsConverters

  private val __directorsConverters: DirectorsConverters

  private val __genresConverters: GenresConverters

  private val __writersConverters: WritersConverters

  private val __mediaInfoConverters: MediaInfoConverters

  /**
   * Binds one LocalVideoEntity to the INSERT statement below. Because of OR REPLACE, a row that
   * breaks a unique or primary-key constraint replaces the existing row instead of making the
   * insert fail.
   */
  private val __insertAdapterOfLocalVideoEntity: EntityInsertAdapter<LocalVideoEntity>

  /**
   * Matches rows by physicalPath alone. Every other field of the entity passed in is ignored.
   */
  private val __deleteAdapterOfLocalVideoEntity: EntityDeleteOrUpdateAdapter<LocalVideoEntity>
  init {
    this.__db = __db
    this.__filesConverters = FilesConverters()
    this.__actorsConverters = ActorsConverters()
    this.__directorsConverters = DirectorsConverters()
    this.__genresConverters = GenresConverters()
    this.__writersConverters = WritersConverters()
    this.__mediaInfoConverters = MediaInfoConverters()
    this.__insertAdapterOfLocalVideoEntity = object : EntityInsertAdapter<LocalVideoEntity>() {
      // The column list and the bind indices in bind must stay in step: there are 29 columns and
      // 29 placeholders. Adding or reordering a column means changing both.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `table_video` (`lastModifyTime`,`createTime`,`physicalPath`,`fileInfos`,`actors`,`directors`,`genres`,`writers`,`releaseDatetime`,`description`,`state`,`id`,`favId`,`rating`,`dataSource`,`size`,`mediaInfo`,`title`,`duration`,`poster_path`,`poster_thumb`,`poster_id`,`poster_downloaded`,`backdrop_path`,`backdrop_thumb`,`backdrop_id`,`backdrop_downloaded`,`mpaa_id`,`mpaa_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Indices are 1-based and follow the column list in createQuery. posterInfo fills 20–23,
      // backDropInfo fills 24–27 and mpaa fills 28–29.
      protected override fun bind(statement: SQLiteStatement, entity: LocalVideoEntity) {
        statement.bindLong(1, entity.lastModifyTime)
        statement.bindLong(2, entity.createTime)
        statement.bindText(3, entity.physicalPath)
        // The five list fields are stored as text produced by their converters. The query methods
        // read them back with the matching revert functions.
        statement.bindText(4, __filesConverters.convertFileInfoList(entity.fileInfos))
        statement.bindText(5, __actorsConverters.convertActorList(entity.actors))
        statement.bindText(6, __directorsConverters.convertActorList(entity.directors))
        statement.bindText(7, __genresConverters.convertActorList(entity.genres))
        statement.bindText(8, __writersConverters.convertActorList(entity.writers))
        statement.bindText(9, entity.releaseDatetime)
        statement.bindText(10, entity.description)
        statement.bindLong(11, entity.state)
        statement.bindLong(12, entity.id)
        statement.bindLong(13, entity.favId)
        // rating is a Float widened to Double for binding. The queries narrow it back with
        // getDouble().toFloat().
        statement.bindDouble(14, entity.rating.toDouble())
        statement.bindText(15, entity.dataSource)
        statement.bindLong(16, entity.size)
        // mediaInfo is the only nullable value bound here. Null is written as SQL NULL at index 17
        // and does not pass through the converter, and the read side checks isNull before
        // converting.
        val mediaInfo: MediaInfo? = entity.mediaInfo
        val _tmpMediaInfo: String? = if (mediaInfo == null) {
          null
        } else {
          __mediaInfoConverters.convertMediaInfoList(mediaInfo)
        }
        if (_tmpMediaInfo == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpMediaInfo)
        }
        statement.bindText(18, entity.title)
        statement.bindLong(19, entity.duration)
        statement.bindText(20, entity.posterInfo.path)
        statement.bindText(21, entity.posterInfo.thumb)
        statement.bindLong(22, entity.posterInfo.id)
        // Booleans are stored as 1 or 0. The queries treat any nonzero value as true, so a stored
        // 2 would read back as true.
        val _tmp: Int = if (entity.posterInfo.downloaded) 1 else 0
        statement.bindLong(23, _tmp.toLong())
        statement.bindText(24, entity.backDropInfo.path)
        statement.bindText(25, entity.backDropInfo.thumb)
        statement.bindLong(26, entity.backDropInfo.id)
        val _tmp_1: Int = if (entity.backDropInfo.downloaded) 1 else 0
        statement.bindLong(27, _tmp_1.toLong())
        statement.bindText(28, entity.mpaa.id)
        statement.bindText(29, entity.mpaa.name)
      }
    }
    this.__deleteAdapterOfLocalVideoEntity = object : EntityDeleteOrUpdateAdapter<LocalVideoEntity>() {
      // Deletes every row whose physicalPath equals the entity's. If no row matches, nothing
      // changes.
      protected override fun createQuery(): String = "DELETE FROM `table_video` WHERE `physicalPath` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LocalVideoEntity) {
        statement.bindText(1, entity.physicalPath)
      }
    }
  }

  /**
   * Runs inside a write transaction on the calling thread and returns the row id that
   * insertAndReturnId reports for the inserted row.
   */
  public override fun insert(entity: LocalVideoEntity): Long = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfLocalVideoEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * Same write path as insert. The number of rows that handle removes is not returned.
   */
  public override fun delete(entity: LocalVideoEntity): Unit = performBlocking(__db, false,
      true) { _connection ->
    __deleteAdapterOfLocalVideoEntity.handle(_connection, entity)
  }

  /**
   * Picks one of four orders. isASC chooses ASC for 0 and DESC for 1, and orderBy chooses
   * physicalPath for 0 and lastModifyTime for 1. Each CASE yields a value only for its own pair
   * and NULL otherwise, and a key that is NULL for every row does not change the order. For
   * example, isASC=1 and orderBy=1 makes only the fourth CASE non-null, which gives lastModifyTime
   * DESC. Any other values leave all four keys NULL, so SQL sets no order.
   */
  public override fun getAllVideoList(isASC: Int, orderBy: Int): Flow<List<LocalVideoEntity>> {
    val _sql: String = "SELECT * FROM table_video ORDER BY CASE WHEN ? = 0 AND ? = 0 THEN physicalPath END ASC, CASE WHEN ? = 0 AND ? = 1 THEN lastModifyTime END ASC, CASE WHEN ? = 1 AND ? = 0 THEN physicalPath END DESC, CASE WHEN ? = 1 AND ? = 1 THEN lastModifyTime END DESC"
    // Observing table_video means the block runs again and emits a fresh list each time Room sees
    // that table invalidated, for instance after insert or delete.
    return createFlow(__db, false, arrayOf("table_video")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The eight placeholders come in CASE pairs, isASC first and then orderBy. So odd indices
        // take isASC and even indices take orderBy.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, isASC.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, orderBy.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, isASC.toLong())
        _argIndex = 4
        _stmt.bindLong(_argIndex, orderBy.toLong())
        _argIndex = 5
        _stmt.bindLong(_argIndex, isASC.toLong())
        _argIndex = 6
        _stmt.bindLong(_argIndex, orderBy.toLong())
        _argIndex = 7
        _stmt.bindLong(_argIndex, isASC.toLong())
        _argIndex = 8
        _stmt.bindLong(_argIndex, orderBy.toLong())
        // Column positions are looked up by name once per run, not once per row. A missing column
        // throws here before any row is read.
        val _columnIndexOfLastModifyTime: Int = getColumnIndexOrThrow(_stmt, "lastModifyTime")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfPhysicalPath: Int = getColumnIndexOrThrow(_stmt, "physicalPath")
        val _columnIndexOfFileInfos: Int = getColumnIndexOrThrow(_stmt, "fileInfos")
        val _columnIndexOfActors: Int = getColumnIndexOrThrow(_stmt, "actors")
        val _columnIndexOfDirectors: Int = getColumnIndexOrThrow(_stmt, "directors")
        val _columnIndexOfGenres: Int = getColumnIndexOrThrow(_stmt, "genres")
        val _columnIndexOfWriters: Int = getColumnIndexOrThrow(_stmt, "writers")
        val _columnIndexOfReleaseDatetime: Int = getColumnIndexOrThrow(_stmt, "releaseDatetime")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFavId: Int = getColumnIndexOrThrow(_stmt, "favId")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfDataSource: Int = getColumnIndexOrThrow(_stmt, "dataSource")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfMediaInfo: Int = getColumnIndexOrThrow(_stmt, "mediaInfo")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "poster_path")
        val _columnIndexOfThumb: Int = getColumnIndexOrThrow(_stmt, "poster_thumb")
        val _columnIndexOfId_3: Int = getColumnIndexOrThrow(_stmt, "poster_id")
        val _columnIndexOfDownloaded: Int = getColumnIndexOrThrow(_stmt, "poster_downloaded")
        val _columnIndexOfPath_1: Int = getColumnIndexOrThrow(_stmt, "backdrop_path")
        val _columnIndexOfThumb_1: Int = getColumnIndexOrThrow(_stmt, "backdrop_thumb")
        val _columnIndexOfId_1: Int = getColumnIndexOrThrow(_stmt, "backdrop_id")
        val _columnIndexOfDownloaded_1: Int = getColumnIndexOrThrow(_stmt, "backdrop_downloaded")
        val _columnIndexOfId_2: Int = getColumnIndexOrThrow(_stmt, "mpaa_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "mpaa_name")
        val _result: MutableList<LocalVideoEntity> = mutableListOf()
        // Each step moves to the next row. An empty table leaves _result as an empty list rather
        // than null.
        while (_stmt.step()) {
          val _item: LocalVideoEntity
          // The nested poster, backdrop and MPAA objects are built first from their prefixed
          // columns. They are assigned to the entity after its scalar fields.
          val _tmpPath: String = _stmt.getText(_columnIndexOfPath)
          val _tmpThumb: String = _stmt.getText(_columnIndexOfThumb)
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId_3)
          val _tmpDownloaded: Boolean
          val _tmp: Int = _stmt.getLong(_columnIndexOfDownloaded).toInt()
          _tmpDownloaded = _tmp != 0
          val _tmpPosterInfo: PosterInfo = PosterInfo(_tmpPath,_tmpThumb,_tmpId,_tmpDownloaded)
          val _tmpPath_1: String = _stmt.getText(_columnIndexOfPath_1)
          val _tmpThumb_1: String = _stmt.getText(_columnIndexOfThumb_1)
          val _tmpId_1: Long = _stmt.getLong(_columnIndexOfId_1)
          val _tmpDownloaded_1: Boolean
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfDownloaded_1).toInt()
          _tmpDownloaded_1 = _tmp_1 != 0
          val _tmpBackDropInfo: BackDropInfo = BackDropInfo(_tmpPath_1,_tmpThumb_1,_tmpId_1,_tmpDownloaded_1)
          val _tmpId_2: String = _stmt.getText(_columnIndexOfId_2)
          val _tmpName: String = _stmt.getText(_columnIndexOfName)
          val _tmpMPAA: MPAA = MPAA(_tmpId_2,_tmpName)
          // The entity is built with its no-argument constructor and then filled field by field.
          // Each column is assigned to the property that bind wrote it from.
          _item = LocalVideoEntity()
          _item.lastModifyTime = _stmt.getLong(_columnIndexOfLastModifyTime)
          _item.createTime = _stmt.getLong(_columnIndexOfCreateTime)
          _item.physicalPath = _stmt.getText(_columnIndexOfPhysicalPath)
          // These revert calls undo the convert calls in bind, with each column going through the
          // same converter type that wrote it.
          _item.fileInfos = __filesConverters.revertFileInfoList(_stmt.getText(_columnIndexOfFileInfos))
          _item.actors = __actorsConverters.revertActorList(_stmt.getText(_columnIndexOfActors))
          _item.directors = __directorsConverters.revertActorList(_stmt.getText(_columnIndexOfDirectors))
          _item.genres = __genresConverters.revertActorList(_stmt.getText(_columnIndexOfGenres))
          _item.writers = __writersConverters.revertActorList(_stmt.getText(_columnIndexOfWriters))
          _item.releaseDatetime = _stmt.getText(_columnIndexOfReleaseDatetime)
          _item.description = _stmt.getText(_columnIndexOfDescription)
          _item.state = _stmt.getLong(_columnIndexOfState)
          _item.id = _stmt.getLong(_columnIndexOfId)
          _item.favId = _stmt.getLong(_columnIndexOfFavId)
          _item.rating = _stmt.getDouble(_columnIndexOfRating).toFloat()
          _item.dataSource = _stmt.getText(_columnIndexOfDataSource)
          _item.size = _stmt.getLong(_columnIndexOfSize)
          // The column is checked for NULL first, so a missing mediaInfo stays null and is never
          // passed to revertMediaInfo.
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfMediaInfo)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfMediaInfo)
          }
          if (_tmp_2 == null) {
            _item.mediaInfo = null
          } else {
            _item.mediaInfo = __mediaInfoConverters.revertMediaInfo(_tmp_2)
          }
          _item.title = _stmt.getText(_columnIndexOfTitle)
          _item.duration = _stmt.getLong(_columnIndexOfDuration)
          _item.posterInfo = _tmpPosterInfo
          _item.backDropInfo = _tmpBackDropInfo
          _item.mpaa = _tmpMPAA
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even if a converter throws, and the exception still reaches the
        // Flow's collector.
        _stmt.close()
      }
    }
  }

  /**
   * Returns at most one entity for the given physicalPath, and emits null when no row matches. If
   * several rows share the path, isASC decides which comes first: 0 gives the oldest
   * lastModifyTime and 1 gives the newest. Other values leave the order unspecified.
   */
  public override fun getMediaInfo(physicalPath: String, isASC: Int): Flow<LocalVideoEntity?> {
    val _sql: String = "SELECT * FROM table_video WHERE physicalPath =? ORDER BY CASE WHEN ? = 0 THEN lastModifyTime END ASC, CASE WHEN ? = 1 THEN lastModifyTime END DESC"
    return createFlow(__db, false, arrayOf("table_video")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Index 1 is the path filter. Indices 2 and 3 both take isASC, one for each CASE in the
        // ORDER BY.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, physicalPath)
        _argIndex = 2
        _stmt.bindLong(_argIndex, isASC.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, isASC.toLong())
        val _columnIndexOfLastModifyTime: Int = getColumnIndexOrThrow(_stmt, "lastModifyTime")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfPhysicalPath: Int = getColumnIndexOrThrow(_stmt, "physicalPath")
        val _columnIndexOfFileInfos: Int = getColumnIndexOrThrow(_stmt, "fileInfos")
        val _columnIndexOfActors: Int = getColumnIndexOrThrow(_stmt, "actors")
        val _columnIndexOfDirectors: Int = getColumnIndexOrThrow(_stmt, "directors")
        val _columnIndexOfGenres: Int = getColumnIndexOrThrow(_stmt, "genres")
        val _columnIndexOfWriters: Int = getColumnIndexOrThrow(_stmt, "writers")
        val _columnIndexOfReleaseDatetime: Int = getColumnIndexOrThrow(_stmt, "releaseDatetime")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFavId: Int = getColumnIndexOrThrow(_stmt, "favId")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfDataSource: Int = getColumnIndexOrThrow(_stmt, "dataSource")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfMediaInfo: Int = getColumnIndexOrThrow(_stmt, "mediaInfo")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "poster_path")
        val _columnIndexOfThumb: Int = getColumnIndexOrThrow(_stmt, "poster_thumb")
        val _columnIndexOfId_3: Int = getColumnIndexOrThrow(_stmt, "poster_id")
        val _columnIndexOfDownloaded: Int = getColumnIndexOrThrow(_stmt, "poster_downloaded")
        val _columnIndexOfPath_1: Int = getColumnIndexOrThrow(_stmt, "backdrop_path")
        val _columnIndexOfThumb_1: Int = getColumnIndexOrThrow(_stmt, "backdrop_thumb")
        val _columnIndexOfId_1: Int = getColumnIndexOrThrow(_stmt, "backdrop_id")
        val _columnIndexOfDownloaded_1: Int = getColumnIndexOrThrow(_stmt, "backdrop_downloaded")
        val _columnIndexOfId_2: Int = getColumnIndexOrThrow(_stmt, "mpaa_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "mpaa_name")
        val _result: LocalVideoEntity?
        if (_stmt.step()) {
          val _tmpPath: String = _stmt.getText(_columnIndexOfPath)
          val _tmpThumb: String = _stmt.getText(_columnIndexOfThumb)
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId_3)
          val _tmpDownloaded: Boolean
          val _tmp: Int = _stmt.getLong(_columnIndexOfDownloaded).toInt()
          _tmpDownloaded = _tmp != 0
          val _tmpPosterInfo: PosterInfo = PosterInfo(_tmpPath,_tmpThumb,_tmpId,_tmpDownloaded)
          val _tmpPath_1: String = _stmt.getText(_columnIndexOfPath_1)
          val _tmpThumb_1: String = _stmt.getText(_columnIndexOfThumb_1)
          val _tmpId_1: Long = _stmt.getLong(_columnIndexOfId_1)
          val _tmpDownloaded_1: Boolean
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfDownloaded_1).toInt()
          _tmpDownloaded_1 = _tmp_1 != 0
          val _tmpBackDropInfo: BackDropInfo = BackDropInfo(_tmpPath_1,_tmpThumb_1,_tmpId_1,_tmpDownloaded_1)
          val _tmpId_2: String = _stmt.getText(_columnIndexOfId_2)
          val _tmpName: String = _stmt.getText(_columnIndexOfName)
          val _tmpMPAA: MPAA = MPAA(_tmpId_2,_tmpName)
          _result = LocalVideoEntity()
          _result.lastModifyTime = _stmt.getLong(_columnIndexOfLastModifyTime)
          _result.createTime = _stmt.getLong(_columnIndexOfCreateTime)
          _result.physicalPath = _stmt.getText(_columnIndexOfPhysicalPath)
          _result.fileInfos = __filesConverters.revertFileInfoList(_stmt.getText(_columnIndexOfFileInfos))
          _result.actors = __actorsConverters.revertActorList(_stmt.getText(_columnIndexOfActors))
          _result.directors = __directorsConverters.revertActorList(_stmt.getText(_columnIndexOfDirectors))
          _result.genres = __genresConverters.revertActorList(_stmt.getText(_columnIndexOfGenres))
          _result.writers = __writersConverters.revertActorList(_stmt.getText(_columnIndexOfWriters))
          _result.releaseDatetime = _stmt.getText(_columnIndexOfReleaseDatetime)
          _result.description = _stmt.getText(_columnIndexOfDescription)
          _result.state = _stmt.getLong(_columnIndexOfState)
          _result.id = _stmt.getLong(_columnIndexOfId)
          _result.favId = _stmt.getLong(_columnIndexOfFavId)
          _result.rating = _stmt.getDouble(_columnIndexOfRating).toFloat()
          _result.dataSource = _stmt.getText(_columnIndexOfDataSource)
          _result.size = _stmt.getLong(_columnIndexOfSize)
          // As in getAllVideoList, a NULL mediaInfo column maps to null without going through the
          // converter.
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfMediaInfo)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfMediaInfo)
          }
          if (_tmp_2 == null) {
            _result.mediaInfo = null
          } else {
            _result.mediaInfo = __mediaInfoConverters.revertMediaInfo(_tmp_2)
          }
          _result.title = _stmt.getText(_columnIndexOfTitle)
          _result.duration = _stmt.getLong(_columnIndexOfDuration)
          _result.posterInfo = _tmpPosterInfo
          _result.backDropInfo = _tmpBackDropInfo
          _result.mpaa = _tmpMPAA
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
   * Deletes by path and returns how many rows were removed, for example 0 when no row has that
   * path. It uses the same blocking write transaction as the adapter-based delete.
   */
  public override fun delete(physicalPath: String): Int {
    val _sql: String = "DELETE FROM table_video WHERE physicalPath = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, physicalPath)
        // One step runs the DELETE. getTotalChangedRows then reads the change count from this same
        // connection, so it must be called after step and before another write on that connection.
        _stmt.step()
        val _result: Int = getTotalChangedRows(_connection)
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list, so Room expects no converter instances from outside. This DAO builds
     * all six converters itself in init.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
