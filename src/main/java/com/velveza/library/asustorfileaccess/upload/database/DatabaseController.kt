/*
 * Declares the storage operations an upload queue needs for its own task type: fetch a batch of
 * waiting tasks, record a status change with an optional error and time, and delete a task.
 */
package com.velveza.library.asustorfileaccess.upload.database

import android.content.Context
import com.velveza.library.asustorfileaccess.upload.data.TaskError
import com.velveza.library.asustorfileaccess.upload.entity.Task

/**
 * Upload Database Controller
 *
 * */
interface DatabaseController <T : Task>{
    suspend fun readWaitTask(context : Context, size: Int): List<T>
    suspend fun updateTaskStatus(context: Context, task: T, status: String, error: TaskError? = null, accessTime: Long? = null): Int
    suspend fun removeTask(context: Context, task: T)
}
