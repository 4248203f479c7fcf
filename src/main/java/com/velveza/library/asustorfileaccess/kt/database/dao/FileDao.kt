/*
 * Room data-access interface for the download_list table. It stores download tasks and changes
 * their status, name, length and access time, either for one row by _uid or for a whole status
 * group. It also reads them oldest access_time first, counts them and deletes them. Each method is
 * a blocking call that returns rows or affected-row counts, and Room rejects such calls on the
 * main thread by default.
 */
package com.velveza.library.asustorfileaccess.kt.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine.AccessStatus

@Dao
interface FileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownloadTasks(entities: List<DownloadTaskEntity>)

    @Update
    fun updateDownloadTasks(downloadTaskEntity: DownloadTaskEntity): Int

    /**
     * Every row in oldStatus receives the same accessTime, so their former access_time order is
     * lost and ties are left to SQLite.
     */
    @Query("UPDATE download_list SET status = :newStatus, access_time = :accessTime WHERE status = :oldStatus")
    fun updateDownloadTasksOfStatus(
        @AccessStatus oldStatus: String?,
        @AccessStatus newStatus: String?,
        accessTime: String?
    ): Int

    /**
     * Two overloads share this name: this one leaves access_time alone, while the one below also
     * sets it. Both match one row by _uid and return 0 when no row has that id.
     */
    @Query("UPDATE download_list SET status = :status WHERE _uid = :uId")
    fun updateDownloadStatus(@AccessStatus status: String?, uId: String?): Int

    @Query("UPDATE download_list SET file_name = :fileName WHERE _uid = :uId")
    fun updateFileName(fileName: String?, uId: String?): Int

    /**
     * download_length is bound as a String, so the column holds whatever text the caller passes.
     */
    @Query("UPDATE download_list SET download_length = :downloadLength WHERE _uid = :uId")
    fun updateDownloadLength(downloadLength: String?, uId: String?): Int

    @Query("UPDATE download_list SET status = :status, access_time = :accessTime WHERE _uid = :uId")
    fun updateDownloadStatus(@AccessStatus status: String?, accessTime: String?, uId: String?): Int

    /**
     * Returns every row regardless of status, oldest access_time first.
     */
    @Query("SELECT * FROM download_list ORDER BY access_time")
    fun readDownloadTable(): List<DownloadTaskEntity>

    @Query("SELECT * FROM download_list WHERE status = :status ORDER BY access_time")
    fun readDownloadList(@AccessStatus status: String?): List<DownloadTaskEntity>

    @Query("SELECT * FROM download_list WHERE status = :status ORDER BY access_time LIMIT 1")
    fun readDownloadTask(@AccessStatus status: String?): DownloadTaskEntity?

    @Query("SELECT SUM(CASE WHEN status = 'Wait' THEN 1 ELSE 0 END) AS statusCount" +
            " FROM download_list")
    /**
     * Counts 'Wait' rows through SUM rather than COUNT; on an empty table SUM yields SQL NULL
     * instead of 0.
     */
    fun queryDownloadWaitTask(): Long

    @Query("SELECT COUNT(*) FROM download_list WHERE status = :status")
    fun queryDownloadTasksCountOfStatus(@AccessStatus status: String?): Long // TODO. Use flow or not?

    @Query("DELETE FROM download_list WHERE status = :status")
    fun deleteDownloadTasksOfStatus(@AccessStatus status: String?)

    @Delete
    fun deleteDownloadTask(downloadTaskEntity: DownloadTaskEntity)
}
