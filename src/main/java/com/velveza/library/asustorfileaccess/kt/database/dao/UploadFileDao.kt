/*
 * Room data-access interface for upload_list, shaped like the share and download DAOs, plus two
 * reset queries that put rows back into the waiting state. Status-filtered reads return the oldest
 * access_time first. The limited read exists both as a Flow that emits again on table changes and
 * as a one-shot list built from the same query.
 */
package com.velveza.library.asustorfileaccess.kt.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine.AccessStatus
import com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UploadFileDao {
    // Insert.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUploadTasks(entities: List<UploadTaskEntity>)

    // Update.
    @Update
    fun updateUploadTask(uploadTaskEntity: UploadTaskEntity): Int

    /**
     * Returns the number of rows moved; all of them end up with one shared accessTime.
     */
    @Query("UPDATE upload_list SET status = :newStatus, access_time = :accessTime WHERE status = :oldStatus")
    fun updateUploadTasksOfStatus(
        @AccessStatus oldStatus: String,
        @AccessStatus newStatus: String,
        accessTime: String
    ): Int

    // Reset.
    @Query(
        "UPDATE upload_list " +
            "SET status = 'Wait', error_code = 0,access_time = '' " +
            "WHERE status = 'Fail' " +
            "AND error_code = 0"
    )
    /**
     * Only failed rows whose error_code is 0 go back to 'Wait'; a failed row with error_code 5,
     * for example, stays 'Fail'. Clearing access_time makes the reworked rows sort first among
     * waiting rows.
     */
    fun reworkAllFailTasks(): Int

    /**
     * Leaves status unchanged and only clears the error and time of rows already waiting.
     */
    @Query("UPDATE upload_list SET error_code = 0, access_time = '' WHERE status = 'Wait'")
    fun resetStatusWaitTaskErrorCode(): Int

    // Read.
    @Query("SELECT * FROM upload_list ORDER BY access_time")
    fun readUploadTable(): List<UploadTaskEntity>

    /**
     * Returns null when no row has this status.
     */
    @Query("SELECT * FROM upload_list WHERE status = :status ORDER BY access_time LIMIT 1")
    fun readUploadTask(@AccessStatus status: String?): UploadTaskEntity?

    @Query("SELECT * FROM upload_list WHERE status = :status ORDER BY access_time LIMIT :limit")
    fun readTaskListWithLimit(
        @AccessStatus status: String,
        limit: Int
    ): List<UploadTaskEntity>

    /**
     * With limit 10 the Flow carries at most ten rows. It emits again after each write Room
     * reports on upload_list, even when those ten rows are unchanged.
     */
    @Query("SELECT * FROM upload_list WHERE status = :status ORDER BY access_time LIMIT :limit")
    fun readTaskFlowWithLimit(
        @AccessStatus status: String,
        limit: Int
    ): Flow<List<UploadTaskEntity>>

    /**
     * Unlimited counterpart of the reads above.
     */
    @Query("SELECT * FROM upload_list WHERE status = :status ORDER BY access_time")
    fun readUploadList(@AccessStatus status: String?): List<UploadTaskEntity>

    @Query("SELECT SUM(CASE WHEN status = 'Wait' THEN 1 ELSE 0 END) AS statusCount" +
            " FROM upload_list")
    /**
     * SUM over zero rows gives NULL, not 0.
     */
    fun queryUploadWaitTask(): Long

    /**
     * Removes every row of one status in a single statement.
     */
    @Query("DELETE FROM upload_list WHERE status = :status")
    fun deleteUploadTasksOfStatus(@AccessStatus status: String)

    // Count.
    @Query("SELECT COUNT(*) FROM upload_list WHERE status = :status")
    fun queryUploadTasksCountOfStatus(@AccessStatus status: String): Long // TODO. Use flow or not?

    // Delete.
    @Delete
    fun deleteUploadTask(uploadTaskEntity: UploadTaskEntity)
}
