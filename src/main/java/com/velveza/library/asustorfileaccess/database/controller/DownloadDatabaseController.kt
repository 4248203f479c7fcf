/*
 * Wraps download-task queries and updates on the file-access database's DAO, with each call
 * obtaining the database through getInstance and running one DAO operation inside
 * runInTransaction. A null context short-circuits every method: single-task reads give null, list
 * reads an empty list, counts and update results 0, and writes do nothing. Status values are plain
 * strings such as "pause" and "wait", while ids, lengths and timestamps are passed to the DAO as
 * strings.
 */
package com.velveza.library.asustorfileaccess.database.controller

import android.content.Context

import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine
import java.util.concurrent.Callable

object DownloadDatabaseController {

    /**
     * Prefers a "pause" task and reads a "wait" task only when the first read returns null; both
     * reads run in one transaction.
     */
    fun getFirstTask(context: Context?): DownloadTaskEntity? {
        return context?.let {
            FileAccessDatabase.getInstance(it).runInTransaction(Callable {
                FileAccessDatabase.getInstance(it).FileDao()
                    .readDownloadTask("pause")
                    ?: FileAccessDatabase.getInstance(it).FileDao()
                        .readDownloadTask("wait")
            })
        }
    }

    /**
     * Returns null either for a missing context or when the DAO finds no task with that status.
     */
    fun getTaskByStatus(
        context: Context?,
        @TaskDbDefine.AccessStatus status: String
    ): DownloadTaskEntity? {
        return context?.let {
            FileAccessDatabase.getInstance(it).runInTransaction(Callable {
                FileAccessDatabase.getInstance(it).FileDao().readDownloadTask(status)
            })
        }
    }

    /**
     * Returns the whole download table, never null.
     */
    fun getTaskList(context: Context?): List<DownloadTaskEntity> {
        if (context == null) {
            return emptyList()
        }
        return FileAccessDatabase.getInstance(context).runInTransaction(Callable {
            FileAccessDatabase.getInstance(context).FileDao().readDownloadTable()
        })
    }

    /**
     * Same as the unfiltered list but limited to one status.
     */
    fun getTaskList(
        context: Context?,
        @TaskDbDefine.AccessStatus status: String
    ): List<DownloadTaskEntity> {
        if (context == null) {
            return emptyList()
        }
        return FileAccessDatabase.getInstance(context).runInTransaction(Callable {
            FileAccessDatabase.getInstance(context).FileDao().readDownloadList(status)
        })
    }

    /**
     * Uses the Runnable form of runInTransaction because the insert result is not needed.
     */
    fun insertTasks(context: Context?, list: ArrayList<DownloadTaskEntity>) {
        context?.let {
            FileAccessDatabase.getInstance(it).runInTransaction {
                FileAccessDatabase.getInstance(it).FileDao().insertDownloadTasks(list)
            }
        }
    }

    /**
     * A result of 0 can mean either a missing context or the DAO reporting no change.
     */
    fun updateTask(context: Context?, task: DownloadTaskEntity): Int {
        return context?.let {
            FileAccessDatabase.getInstance(it).runInTransaction(Callable {
                FileAccessDatabase.getInstance(it).FileDao().updateDownloadTasks(task)
            })
        } ?: 0
    }

    /**
     * Stamps the task with the current time in milliseconds; a uId of 42 reaches the DAO as "42".
     */
    fun updateTaskStatus(
        context: Context?,
        task: DownloadTaskEntity,
        @TaskDbDefine.AccessStatus status: String
    ): Int {
        return context?.let {
            FileAccessDatabase.getInstance(it).runInTransaction(Callable {
                FileAccessDatabase.getInstance(it).FileDao()
                    .updateDownloadStatus(status, System.currentTimeMillis().toString(), task.uId.toString())
            })
        } ?: 0
    }

    /**
     * Moves every task with oldStatus to newStatus, for example all "wait" tasks to "pause",
     * sharing one timestamp.
     */
    fun updateTaskStatus(
        context: Context?,
        @TaskDbDefine.AccessStatus oldStatus: String,
        @TaskDbDefine.AccessStatus newStatus: String
    ): Int {
        return context?.let {
            FileAccessDatabase.getInstance(it).runInTransaction(Callable {
                FileAccessDatabase.getInstance(it).FileDao()
                    .updateDownloadTasksOfStatus(
                        oldStatus,
                        newStatus,
                        System.currentTimeMillis().toString()
                    )
            })
        } ?: 0
    }

    /**
     * The length is sent as a decimal string, so 1048576L becomes "1048576".
     */
    fun updateTaskLength(context: Context?, task: DownloadTaskEntity, length: Long) {
        context?.let {
            FileAccessDatabase.getInstance(it).runInTransaction {
                FileAccessDatabase.getInstance(it).FileDao()
                    .updateDownloadLength(length.toString(), task.uId.toString())
            }
        }
    }

    /**
     * Renames the stored file name of the row matched by the task's uId.
     */
    fun updateTaskFileName(context: Context?, task: DownloadTaskEntity, name: String) {
        context?.let {
            FileAccessDatabase.getInstance(it).runInTransaction {
                FileAccessDatabase.getInstance(it).FileDao()
                    .updateFileName(name, task.uId.toString())
            }
        }
    }

    /**
     * Deletes the row matching the given entity.
     */
    fun removeTask(context: Context?, task: DownloadTaskEntity) {
        context?.let {
            FileAccessDatabase.getInstance(it).runInTransaction {
                FileAccessDatabase.getInstance(it).FileDao().deleteDownloadTask(task)
            }
        }

    }

    /**
     * Deletes every task with the given status in a single DAO call.
     */
    fun removeTasks(context: Context?, @TaskDbDefine.AccessStatus status: String) {
        context?.let {
            FileAccessDatabase.getInstance(it).runInTransaction {
                FileAccessDatabase.getInstance(it).FileDao()
                    .deleteDownloadTasksOfStatus(status)
            }
        }
    }

    /**
     * The 0 fallback becomes a Long to match the DAO's count type.
     */
    fun getTaskCountByStatus(
        context: Context?,
        @TaskDbDefine.AccessStatus status: String
    ): Long {
        return context?.let {
            FileAccessDatabase.getInstance(it).runInTransaction(Callable {
                FileAccessDatabase.getInstance(it).FileDao().queryDownloadTasksCountOfStatus(status)
            })
        } ?: 0
    }

    /**
     * Uses a dedicated DAO query for waiting tasks rather than getTaskCountByStatus.
     */
    fun getWaitTaskCount(context: Context?): Long {
        return context?.let {
            FileAccessDatabase.getInstance(it).runInTransaction(Callable {
                FileAccessDatabase.getInstance(it).FileDao().queryDownloadWaitTask()
            })
        } ?: 0
    }
}
