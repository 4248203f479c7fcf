/*
 * Wraps the share-task DAO of the FileAccessDatabase singleton, running each operation inside a
 * Room transaction. Blocking calls return null, 0 or nothing when the Context is null. The two
 * suspend readers of waiting tasks pass the Context straight to getInstance and hand a
 * caller-given limit to the DAO. Status updates rewrite the entity's status and accessTime before
 * it is written.
 */
package com.velveza.library.asustorfileaccess.kt.database.controller

import android.content.Context
import androidx.room.withTransaction
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine.ACCESS_STATUS_WAIT
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine.AccessStatus
import com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

object ShareDatabaseController {

    /**
     * Returns the one task readShareTask picks for the status, or null for a null Context or no
     * match.
     */
    fun getTaskByStatus(context: Context?, @AccessStatus status: String): ShareTaskEntity? {
        return context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Callable {
                    FileAccessDatabase.getInstance(context)
                        .shareFileDao()
                        .readShareTask(status)
                }
            )
        }
    }

    fun insertTasks(context: Context?, list: ArrayList<ShareTaskEntity>) {
        context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Runnable {
                    FileAccessDatabase.getInstance(context)
                        .shareFileDao()
                        .insertShareTasks(list)
                }
            )

        }
    }

    fun updateTask(context: Context?, task: ShareTaskEntity): Int {
        return context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Callable {
                    return@Callable FileAccessDatabase.getInstance(context).shareFileDao().updateShareTasks(task)
                })
        }?: 0
    }

    /**
     * Mutates the passed entity first, so the caller's copy holds the new status and millisecond
     * timestamp text even if the update writes no row; returns 0 for a null Context.
     */
    fun updateTaskStatus(context: Context?, task: ShareTaskEntity, @AccessStatus status: String): Int {
        return context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Callable {
                    task.status = status
                    task.accessTime = System.currentTimeMillis().toString()
                    return@Callable FileAccessDatabase.getInstance(context).shareFileDao().updateShareTasks(task)
                }) } ?: 0
    }

    fun clearAllTask(context: Context?) {
        context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Runnable {
                    FileAccessDatabase.getInstance(context)
                        .shareFileDao()
                        .clearShareTable()
                }
            )
        }
    }

    /**
     * Reads only WAIT tasks; limit goes to readTaskListWithLimit unchanged, so how zero or
     * negative values behave is decided by that query.
     */
    suspend fun getWaitingTasksListWithLimit(context: Context?, limit: Int): List<ShareTaskEntity> {
        return FileAccessDatabase.getInstance(context).withTransaction {
            FileAccessDatabase.getInstance(context)
                .shareFileDao()
                .readTaskListWithLimit(ACCESS_STATUS_WAIT, limit)
        }
    }

    /**
     * Only obtaining the Flow happens inside the transaction; its emissions are collected after
     * withTransaction has returned.
     */
    suspend fun getWaitingTasksFlowWithLimit(context: Context?, limit: Int): Flow<List<ShareTaskEntity>> {
        return FileAccessDatabase.getInstance(context).withTransaction {
            FileAccessDatabase.getInstance(context)
                .shareFileDao()
                .readTaskFlowWithLimit(ACCESS_STATUS_WAIT, limit)
        }
    }

    /**
     * The inner return leaves the function with the count, so ?: 0L applies only for a null
     * Context.
     */
    fun getWaitTaskCount(context: Context?): Long {
        return context?.let {
            return FileAccessDatabase.getInstance(context).runInTransaction(
                Callable {
                    return@Callable FileAccessDatabase.getInstance(context)
                        .shareFileDao()
                        .queryWaitTaskCount()
                }
            )
        } ?: 0L
    }
}
