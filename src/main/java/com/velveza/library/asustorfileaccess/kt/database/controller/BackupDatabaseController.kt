/*
 * Wraps the backup-task DAO of the FileAccessDatabase singleton so that each read, insert, update
 * and delete runs inside a Room transaction. The blocking methods use runInTransaction. When the
 * Context is null they skip the database and return null, an empty list, zero or nothing. The two
 * suspend methods use withTransaction and pass the nullable Context straight to getInstance.
 * getFirstTask prefers a paused task over a waiting one, and status updates stamp accessTime with
 * the current epoch milliseconds as text.
 */
package com.velveza.library.asustorfileaccess.kt.database.controller

import android.content.Context
import androidx.room.withTransaction
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine.ACCESS_STATUS_PAUSE
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine.ACCESS_STATUS_WAIT
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine.AccessStatus
import com.velveza.library.asustorfileaccess.kt.database.controller.data.TargetPathStatus
import com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

object BackupDatabaseController {
    /**
     * Both reads run in one transaction, so the choice between a PAUSE row and a WAIT row is made
     * against a single consistent view of the table.
     */
    fun getFirstTask(context: Context?): BackupTaskEntity? {
        return context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Callable {
                    //先搜尋有沒有暫停的Task
                    val task =
                        FileAccessDatabase.getInstance(context).backupFileDao()
                            .readBackupTask(ACCESS_STATUS_PAUSE)

                    // If a PAUSE row exists it is returned even when WAIT rows also exist; the
                    // WAIT query runs only when the PAUSE read gives null, and null from both
                    // yields null.
                    if (task == null) {
                        //其餘的話就是從等待中取得的狀態了
                        return@Callable FileAccessDatabase.getInstance(context)
                            .backupFileDao()
                            .readBackupTask(ACCESS_STATUS_WAIT)
                    } else {
                        return@Callable task
                    }
                }
            )
        }
    }

    /**
     * Returns the single task readBackupTask picks for the status, or null for a null Context or
     * no match.
     */
    fun getTaskByStatus(context: Context?, @AccessStatus status: String): BackupTaskEntity? {
        return context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Callable {
                    FileAccessDatabase.getInstance(context)
                        .backupFileDao()
                        .readBackupTask(status)
                }
            )
        }
    }

    /**
     * Has no null-Context guard, unlike the blocking methods; it must be called from a coroutine,
     * and withTransaction suspends rather than blocking the thread.
     */
    suspend fun getSuccessTasks(context: Context?): List<BackupTaskEntity> {
        return FileAccessDatabase.getInstance(context).withTransaction {
            FileAccessDatabase.getInstance(context).backupFileDao().querySuccessTasks()
        }
    }

    /**
     * A null Context yields an empty list rather than null, so callers can iterate without a
     * check.
     */
    fun getBackupProcessChecklist(context: Context?): List<BackupTaskEntity> {
        return context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction (
                Callable {
                    return@Callable FileAccessDatabase.getInstance(context)
                        .backupFileDao()
                        .getBackupProcessChecklist()
                }
            )
        } ?: listOf()
    }

    /**
     * Requires a non-null Context, so there is no fallback value; the rows are whatever the DAO
     * matches to targetPath.
     */
    fun getTargetPathRecordList(context: Context, targetPath: String): List<BackupTaskEntity> {
        return FileAccessDatabase.getInstance(context).runInTransaction (
            Callable {
                return@Callable FileAccessDatabase.getInstance(context)
                    .backupFileDao().getTargetPathRecordList(targetPath)
            }
        )
    }

    /**
     * The Flow is returned out of the transaction block and collected later, so the transaction
     * covers only obtaining it, not its later emissions.
     */
    suspend fun getTargetPathStatusList(context: Context?): Flow<List<TargetPathStatus>> {
        return FileAccessDatabase.getInstance(context).withTransaction {
            FileAccessDatabase.getInstance(context).backupFileDao().getTargetPathStatusList()
        }
    }

    /**
     * A null status is passed to readBackupList unchanged.
     */
    fun getTaskList(context: Context?, @AccessStatus status: String?): List<BackupTaskEntity> {
        return context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction (
                Callable {
                    return@Callable FileAccessDatabase.getInstance(context)
                        .backupFileDao()
                        .readBackupList(status)
                })
        } ?: listOf()
    }

    /**
     * The whole list is inserted in one transaction, so an exception during the insert rolls back
     * every row of the batch; a null Context silently does nothing.
     */
    fun insertTasks(context: Context?, list: ArrayList<BackupTaskEntity>) {
        context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Runnable {
                    FileAccessDatabase.getInstance(context)
                        .backupFileDao()
                        .insertBackupTasks(list)
                }
            )

        }
    }

    /**
     * Returns the Int from updateBackupTasks, or 0 when the Context is null.
     */
    fun updateTask(context: Context?, task: BackupTaskEntity): Int {
        return context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Callable {
                    return@Callable FileAccessDatabase.getInstance(context)
                        .backupFileDao()
                        .updateBackupTasks(task)
                } )
        }?: 0
    }

    fun updateTaskStatus(context: Context?, task: BackupTaskEntity, @AccessStatus status: String): Int {
        return context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Callable {
                    // The caller's entity is mutated before the write, so it carries the new
                    // status and time even if the update then writes no row.
                    task.status = status
                    // Stored as decimal text of epoch milliseconds, for example 1234 ms becomes
                    // "1234".
                    task.accessTime = System.currentTimeMillis().toString()
                    return@Callable FileAccessDatabase.getInstance(context).backupFileDao().updateBackupTasks(task)
                }) } ?: 0
    }

    /**
     * Bulk form: passes both statuses, either of which may be null, and one shared timestamp to
     * updateBackupTasksOfStatus, and returns its Int, or 0 for a null Context.
     */
    fun updateTaskStatus(context: Context?, @AccessStatus oldStatus: String?, @AccessStatus newStatus: String?): Int {
        return context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Callable {
                    return@Callable FileAccessDatabase.getInstance(context).backupFileDao().updateBackupTasksOfStatus(oldStatus, newStatus, System.currentTimeMillis().toString())
                }) } ?: 0
    }

    /**
     * A null Context does nothing, and no result is reported either way.
     */
    fun removeTask(context: Context?, task: BackupTaskEntity) {
        context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Runnable {
                    FileAccessDatabase.getInstance(context)
                        .backupFileDao()
                        .deleteBackupTask(task)
                }
            )
        }
    }

    /**
     * A null list is checked inside the transaction, so the call still opens and commits a
     * transaction, but with no delete.
     */
    fun removeTaskBatch(context: Context?, tasks: List<BackupTaskEntity>?) {
        context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Runnable {
                    tasks?.let {
                        FileAccessDatabase.getInstance(context)
                            .backupFileDao()
                            .deleteBatchBackupTask(it)
                    }

                }
            )
        }
    }

    /**
     * A null status reaches deleteBackupTasksOfStatus unchanged.
     */
    fun removeTasks(context: Context?, @AccessStatus status: String?) {
        context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Runnable {
                    FileAccessDatabase.getInstance(context)
                        .backupFileDao()
                        .deleteBackupTasksOfStatus(status)
                }
            )
        }
    }

    fun removeUnfinishedTasks(context: Context?) {
        context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Runnable {
                    FileAccessDatabase.getInstance(context)
                        .backupFileDao()
                        .deleteUnfinishBackupTasks()
                }
            )
        }
    }

    fun removeAllTasks(context: Context?) {
        context?.let {
            FileAccessDatabase.getInstance(context).runInTransaction(
                Runnable {
                    FileAccessDatabase.getInstance(context)
                        .backupFileDao()
                        .deleteAllBackupTasks()
                }
            )
        }
    }

    /**
     * The inner return leaves the function with the transaction's Long, so the ?: 0L is reached
     * only when the Context is null and let is skipped.
     */
    fun getTaskCountByStatus(context: Context?, @AccessStatus status: String?): Long {
        return context?.let {
            return FileAccessDatabase.getInstance(context).runInTransaction(
                Callable {
                    return@Callable FileAccessDatabase.getInstance(context)
                        .backupFileDao()
                        .queryBackupTasksCountOfStatus(status)
                }
            )
        } ?: 0L
    }

    /**
     * Follows the same early-return pattern, with the count taken from queryRemainTask and 0L for
     * a null Context.
     */
    fun getRemainTaskCount(context: Context?): Long {
        return context?.let {
            return FileAccessDatabase.getInstance(it).runInTransaction(
                Callable {
                    return@Callable FileAccessDatabase.getInstance(context).backupFileDao().queryRemainTask()

                }
            )
        } ?: 0L
    }

    /**
     * This return carries the Unit from runInTransaction and simply ends the function; a null
     * Context does nothing.
     */
    fun resetStatusWaitTaskErrorCode(context: Context?) {
        context?.let {
            return FileAccessDatabase.getInstance(it).runInTransaction(
                Runnable {
                    FileAccessDatabase.getInstance(context)
                        .backupFileDao()
                        .resetStatusWaitTaskErrorCode()

                }
            )
        }
    }
}
