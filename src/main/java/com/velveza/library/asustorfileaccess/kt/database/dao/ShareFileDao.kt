/*
 * Room data-access interface for share_table: insertion with replace, update, status-filtered
 * reads that return the oldest access_time first, a count of waiting rows and a full wipe. The two
 * limited reads run the same query, one as a Flow that emits again whenever the table changes and
 * one as a one-shot list.
 */
package com.velveza.library.asustorfileaccess.kt.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine.AccessStatus
import com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ShareFileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertShareTasks(entities: List<ShareTaskEntity>)

    @Update
    fun updateShareTasks(uploadTaskEntity: ShareTaskEntity): Int

    /**
     * Returns null when no row has this status.
     */
    @Query("SELECT * FROM share_table WHERE status = :status ORDER BY access_time LIMIT 1")
    fun readShareTask(@AccessStatus status: String?): ShareTaskEntity?

    @Query("SELECT * FROM share_table WHERE status = :status ORDER BY access_time LIMIT :limit")
    fun readTaskFlowWithLimit(
        @AccessStatus status: String,
        limit: Int
    ): Flow<List<ShareTaskEntity>>

    /**
     * With limit 10 at most ten rows come back, ordered as text by access_time.
     */
    @Query("SELECT * FROM share_table WHERE status = :status ORDER BY access_time LIMIT :limit")
    fun readTaskListWithLimit(
        @AccessStatus status: String,
        limit: Int
    ): List<ShareTaskEntity>

    @Query("DELETE FROM share_table")
    fun clearShareTable()

    /**
     * Counts only rows whose status is exactly 'Wait'.
     */
    @Query("SELECT COUNT(*) FROM share_table WHERE status = 'Wait'")
    fun queryWaitTaskCount(): Long
}
