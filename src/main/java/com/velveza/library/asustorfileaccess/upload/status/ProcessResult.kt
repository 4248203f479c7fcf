/*
 * Wraps a task with its outcome, and every variant carries the task. The two sealed branches let a
 * when expression tell upload outcomes (success, or failure with an error) apart from login
 * failures.
 */
package com.velveza.library.asustorfileaccess.upload.status

import com.velveza.library.asustorfileaccess.upload.data.TaskError
import com.velveza.library.asustorfileaccess.upload.entity.Task

/**
 * task result
 * */
sealed class ProcessResult<out T : Task>(val task: T) {

    sealed class TaskResult<out T : Task>(task: T) : ProcessResult<T>(task)

    class TaskSuccess<out T : Task>(task: T) : TaskResult<T>(task)

    class TaskFail<out T : Task>(task: T, val taskError: TaskError) : TaskResult<T>(task)

    sealed class LoginResult<out T : Task>(task: T) : ProcessResult<T>(task)

    class LoginFail<out T : Task>(task: T, val taskError: TaskError) : LoginResult<T>(task)
}
