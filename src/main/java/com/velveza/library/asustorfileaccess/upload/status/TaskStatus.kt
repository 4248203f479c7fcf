/*
 * Pairs a job with its state: start, success, a progress value, or one of four failure kinds.
 * Because out T is covariant, a status for a subtype can be used where a status of Task is
 * expected.
 */
package com.velveza.library.asustorfileaccess.upload.status

import com.velveza.library.asustorfileaccess.upload.data.TaskError
import com.velveza.library.asustorfileaccess.upload.entity.Task

/**
 * status of job
 * */
sealed class TaskStatus<out T : Task>(val task: T) {
    class Start<out T : Task>(task: T) : TaskStatus<T>(task)
    class Success<out T : Task>(task: T) : TaskStatus<T>(task)
    /**
     * The progress value is stored as given, and no range is enforced here.
     */
    class Progress<out T : Task>(task: T, val progress: Int) : TaskStatus<T>(task)

    /**
     * All four failure kinds share this parent, so one type check is enough to read taskError from
     * any of them.
     */
    sealed class FailTaskStatus<out T : Task>(task: T, val taskError: TaskError) : TaskStatus<T>(task)
    class Fail<out T : Task>(task: T, taskError: TaskError) : FailTaskStatus<T>(task, taskError)
    class FailRetry<out T : Task>(task: T, taskError: TaskError) : FailTaskStatus<T>(task, taskError)
    class FailStop<out T : Task>(task: T, taskError: TaskError) : FailTaskStatus<T>(task, taskError)
    class FailRemove<out T : Task>(task: T, taskError: TaskError) : FailTaskStatus<T>(task, taskError)
}
