/*
 * Wraps the upload-task DAO of FileAccessDatabase so that each call runs as its own Room
 * transaction. Each method looks up the database instance, fetches uploadFileDao(), and runs a
 * single DAO call inside runInTransaction, or inside withTransaction for the two suspend readers.
 * A null context skips the database entirely and yields a neutral result: null, an empty list, 0,
 * or no action. Status values are plain strings marked with the AccessStatus annotation, and the
 * literal "wait" selects pending tasks in the three readers that fix it.
 */
package com.velveza.library.asustorfileaccess.kt.database.controller

import android.content.Context
import androidx.room.withTransaction
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine
import com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

object UploadDatabaseController {

    /**
     * Reads the DAO's upload task for the "wait" status, so it behaves like
     * getTaskByStatus(context, "wait").
     */
    fun getFirstTask(context: Context?): UploadTaskEntity? {
        return if (context == null) null
        else FileAccessDatabase.getInstance(context).runInTransaction(Callable {
            FileAccessDatabase.getInstance(context).uploadFileDao()
                .readUploadTask("wait")
        })
    }

    fun getTaskByStatus(context: Context?, @TaskDbDefine.AccessStatus status: String): UploadTaskEntity? {
        return if (context == null) null
        else FileAccessDatabase.getInstance(context).runInTransaction(Callable {
            FileAccessDatabase.getInstance(context).uploadFileDao()
                .readUploadTask(status)
        })
    }

    /**
     * The list may hold null elements, as declared by its type; callers must filter them before
     * using entries.
     */
    fun getFullTaskFromTable(context: Context?): List<UploadTaskEntity?> {
        return if (context == null) emptyList()
        else FileAccessDatabase.getInstance(context).runInTransaction(Callable {
            FileAccessDatabase.getInstance(context).uploadFileDao().readUploadTable()
        })
    }

    /**
     * Unlike the other status parameters, status is nullable here and is passed to readUploadList
     * unchanged.
     */
    fun getTaskList(context: Context?, @TaskDbDefine.AccessStatus status: String?): List<UploadTaskEntity> {
        return if (context == null) emptyList()
        else FileAccessDatabase.getInstance(context).runInTransaction(Callable {
            FileAccessDatabase.getInstance(context).uploadFileDao().readUploadList(status)
        })
    }

    /**
     * Returns nothing, so a null context means the insert is skipped without any signal to the
     * caller.
     */
    fun insertTasks(context: Context?, list: List<UploadTaskEntity>) {
        if (context != null) {
            FileAccessDatabase.getInstance(context).runInTransaction(Runnable {
                FileAccessDatabase.getInstance(context).uploadFileDao().insertUploadTasks(list)
            })
        }
    }

    /**
     * Returns the DAO's update result, or 0 when context is null, so 0 cannot tell a missing
     * context from an update that matched nothing.
     */
    fun updateTask(context: Context?, task: UploadTaskEntity): Int {
        return if (context == null) 0
        else FileAccessDatabase.getInstance(context).runInTransaction(Callable {
            FileAccessDatabase.getInstance(context).uploadFileDao().updateUploadTask(task)
        })
    }

    /**
     * The passed task object is changed in place before it is written: status is replaced, and
     * accessTime becomes the current epoch milliseconds as a decimal string, e.g. "1700000000000".
     */
    fun updateTaskStatus(
        context: Context?,
        task: UploadTaskEntity,
        @TaskDbDefine.AccessStatus status: String
    ): Int {
        return if (context == null) 0
        else FileAccessDatabase.getInstance(context).runInTransaction(Callable {
            task.status = status
            task.accessTime = System.currentTimeMillis().toString()
            FileAccessDatabase.getInstance(context).uploadFileDao().updateUploadTask(task)
        })
    }

    /**
     * Bulk form that hands the old status, the new status and one timestamp string to the DAO; it
     * returns the DAO's result, or 0 for a null context.
     */
    fun updateTaskStatus(
        context: Context?,
        @TaskDbDefine.AccessStatus oldStatus: String,
        @TaskDbDefine.AccessStatus newStatus: String
    ): Int {
        return if (context == null) 0
        else FileAccessDatabase.getInstance(context).runInTransaction(Callable {
            FileAccessDatabase.getInstance(context).uploadFileDao().updateUploadTasksOfStatus(
                oldStatus, newStatus,
                System.currentTimeMillis().toString()
            )
        })
    }

    /**
     * Deletes the given entity through the DAO; a null context deletes nothing.
     */
    fun removeTask(context: Context?, task: UploadTaskEntity) {
        if (context != null) {
            FileAccessDatabase.getInstance(context).runInTransaction(Runnable {
                FileAccessDatabase.getInstance(context).uploadFileDao().deleteUploadTask(task)
            })
        }
    }

    fun removeTasks(context: Context?, @TaskDbDefine.AccessStatus status: String) {
        if (context != null) {
            FileAccessDatabase.getInstance(context).runInTransaction(Runnable {
                FileAccessDatabase.getInstance(context).uploadFileDao()
                    .deleteUploadTasksOfStatus(status)
            })
        }
    }

    /**
     * Gives 0 for a null context, the same value as a real count of zero.
     */
    fun getTaskCountByStatus(context: Context?, @TaskDbDefine.AccessStatus status: String): Long {
        return if (context == null) 0
        else FileAccessDatabase.getInstance(context).runInTransaction(Callable {
            FileAccessDatabase.getInstance(context).uploadFileDao()
                .queryUploadTasksCountOfStatus(status)
        })
    }

    /**
     * Counts through the DAO's own wait query rather than through getTaskCountByStatus with
     * "wait".
     */
    fun getWaitTaskCount(context: Context?): Long {
        return if (context == null) 0
        else FileAccessDatabase.getInstance(context).runInTransaction(Callable {
            FileAccessDatabase.getInstance(context).uploadFileDao().queryUploadWaitTask()
        })
    }

    fun reworkAllFailTasks(context: Context?) {
        if (context != null) {
            FileAccessDatabase.getInstance(context).runInTransaction(Runnable {
                FileAccessDatabase.getInstance(context).uploadFileDao().reworkAllFailTasks()
            })
        }
    }

    fun resetStatusWaitTaskErrorCode(context: Context?) {
        if (context != null) {
            FileAccessDatabase.getInstance(context).runInTransaction(Runnable {
                FileAccessDatabase.getInstance(context).uploadFileDao().resetStatusWaitTaskErrorCode()
            })
        }
    }

    /**
     * Suspends instead of blocking, and requires a non-null context; limit is passed to the DAO
     * together with the "wait" status.
     */
    suspend fun getWaitingTasksListWithLimit(context: Context, limit: Int) : List<UploadTaskEntity> {
        return FileAccessDatabase.getInstance(context).withTransaction {
            FileAccessDatabase.getInstance(context).uploadFileDao()
                .readTaskListWithLimit("wait", limit)
        }
    }

    /**
     * The transaction covers only creating the Flow. Any later collection of it happens after
     * withTransaction has returned.
     */
    suspend fun getWaitingTasksFlowWithLimit(context: Context, limit: Int): Flow<List<UploadTaskEntity>> {
        return FileAccessDatabase.getInstance(context).withTransaction {
            FileAccessDatabase.getInstance(context).uploadFileDao()
                .readTaskFlowWithLimit("wait", limit)
        }
    }
}
