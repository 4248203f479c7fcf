/*
 * Room data-access interface for backup rows. It inserts, updates, resets, reads, counts and
 * deletes tasks in transfer_list, mostly filtered by a status string; two queries read a
 * table_backup table instead. Reads ordered by access_time hand out the oldest row first, and
 * updateBackupTasksOfStatus moves a whole status group at once. Every method is a plain blocking
 * call except getTargetPathStatusList, which returns a Flow that emits again when Room sees its
 * table change.
 */
package com.velveza.library.asustorfileaccess.kt.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine.AccessStatus
import com.velveza.library.asustorfileaccess.kt.database.controller.data.TargetPathStatus
import com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BackupFileDao {
    /**
     * REPLACE means a row whose primary key already exists is deleted and the new entity is
     * written in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBackupTasks(entities: List<BackupTaskEntity>)

    @Update
    fun updateBackupTasks(taskEntity: BackupTaskEntity): Int

    /**
     * Returns how many waiting rows were reset. The empty access_time sorts before any non-empty
     * text, so these rows come first in the access_time-ordered reads.
     */
    @Query("UPDATE transfer_list SET error_code = 0, access_time = '' WHERE status = 'Wait'")
    fun resetStatusWaitTaskErrorCode(): Int

    @Query("UPDATE transfer_list SET status = :newStatus, access_time = :accessTime WHERE status = :oldStatus")
    fun updateBackupTasksOfStatus(
        @AccessStatus oldStatus: String?,
        @AccessStatus newStatus: String?,
        accessTime: String?
    ): Int

    /**
     * access_time is compared as text, so the order is lexical and an empty string precedes every
     * stamped row; returns null when no row has this status.
     */
    @Query("SELECT * FROM transfer_list WHERE status = :status ORDER BY access_time LIMIT 1")
    fun readBackupTask(@AccessStatus status: String?): BackupTaskEntity?

    @Query("SELECT * FROM transfer_list WHERE status = :status ORDER BY access_time")
    fun readBackupList(@AccessStatus status: String?): List<BackupTaskEntity>

    @Query("DELETE FROM transfer_list")
    fun deleteAllBackupTasks()

    @Query("DELETE FROM transfer_list WHERE status = :status")
    fun deleteBackupTasksOfStatus(@AccessStatus status: String?)

    /**
     * Rows whose status is NULL also stay, since a != comparison with NULL is not true in SQL.
     */
    @Query("DELETE FROM transfer_list WHERE status != 'Success'")
    fun deleteUnfinishBackupTasks()

    /**
     * Matches the path in either column, so one row can appear as source or target; the newest
     * create_time comes first.
     */
    @Query("SELECT * FROM transfer_list WHERE source_path = :targetPath OR  target_path = :targetPath ORDER by create_time DESC")
    fun getTargetPathRecordList(targetPath: String): List<BackupTaskEntity>

    /**
     * Groups rows of table_backup by targetPath and counts statuses that are exactly 'wait',
     * 'success' or 'fail'; any other value is counted in none of the three.
     */
    @Query("SELECT targetPath, COUNT(CASE WHEN status = 'wait' THEN 1 END) AS waitCount, COUNT(CASE WHEN status = 'success' THEN 1 END) AS successCount, COUNT(CASE WHEN status = 'fail' THEN 1 END) AS failCount FROM table_backup GROUP BY targetPath")
    fun getTargetPathStatusList(): Flow<List<TargetPathStatus>>

    @Query("SELECT COUNT(uId) FROM table_backup WHERE status = 'pause' OR status = 'wait'")
    fun queryRemainTask(): Long

    @Delete
    fun deleteBackupTask(backupTaskEntity: BackupTaskEntity)

    @Delete
    fun deleteBatchBackupTask(list: List<BackupTaskEntity>)

    @Query("SELECT COUNT(*) FROM transfer_list WHERE status = :status")
    fun queryBackupTasksCountOfStatus(@AccessStatus status: String?): Long

    /**
     * LIMIT 1 means the list holds at most one row. A row qualifies if it failed with a nonzero
     * error_code, or if it is a waiting album row whose create_time differs from the single value
     * the subquery yields (album rows grouped by source path, newest create_time first, one kept).
     * Sorting by status puts 'Fail' before 'Wait'; after that, lower priority and then earlier
     * access_time win.
     */
    @Query(" SELECT * FROM transfer_list WHERE (" +
            " error_code != 0 " +
            " AND status = 'Fail') OR (" +
            " source_type = 'album' AND status = 'Wait' " +
            " AND create_time NOT IN (" +
            " SELECT create_time FROM transfer_list" +
            " WHERE source_type = 'album'" +
            " GROUP BY source_type, source_path ORDER BY create_time DESC LIMIT 1" +
            "))" +
            " ORDER BY status, priority, access_time" +
            " LIMIT 1" )
    fun getBackupProcessChecklist(): List<BackupTaskEntity>

    /**
     * Read all success transfer task.
     *
     * @return [List] of [BackupTaskEntity].
     */
    @Query("SELECT * FROM transfer_list WHERE status = 'Success'")
    fun querySuccessTasks(): List<BackupTaskEntity>
}
