/*
 * Room data-access interface for table_video: the reads return Flows that emit again when the
 * table changes, while insert and both deletes are plain blocking calls.
 */
package com.velveza.aivideo.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velveza.aivideo.entities.LocalVideoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MediaDao {
    /**
     * Emits null while no row has this physicalPath.
     */
    @Query("SELECT * FROM table_video WHERE physicalPath = :physicalPath ORDER BY id = :isASC")
    fun getMediaInfo(physicalPath: String, isASC:Int): Flow<LocalVideoEntity?>

    /**
     * Each CASE gives a key only for its own isASC and orderBy pair, so isASC 0 sorts ascending
     * and 1 descending, orderBy 0 keys on physicalPath and 1 on lastModifyTime; other values leave
     * the order undefined.
     */
    @Query("SELECT * FROM table_video ORDER BY CASE WHEN :isASC = 0 AND :orderBy = 0 THEN physicalPath END ASC, CASE WHEN :isASC = 0 AND :orderBy = 1 THEN lastModifyTime END ASC, CASE WHEN :isASC = 1 AND :orderBy = 0 THEN physicalPath END DESC, CASE WHEN :isASC = 1 AND :orderBy = 1 THEN lastModifyTime END DESC")
    fun getAllVideoList(isASC:Int = 1, orderBy:Int = 1): Flow<List<LocalVideoEntity>>

    /**
     * On a key conflict REPLACE removes the old row and inserts this one; the Long is the new
     * rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: LocalVideoEntity):Long

    @Delete
    fun delete(entity:LocalVideoEntity)

    /**
     * Returns the number of rows removed, 0 when nothing matched.
     */
    @Query("DELETE FROM table_video WHERE physicalPath = :physicalPath")
    fun delete(physicalPath: String):Int
}
