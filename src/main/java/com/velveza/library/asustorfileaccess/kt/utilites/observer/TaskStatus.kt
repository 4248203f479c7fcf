package com.velveza.library.asustorfileaccess.kt.utilites.observer

/**
 * TaskStatus
 * Purpose: Present current task status.
 */
sealed class TaskStatus<T>(val taskEntity: T)
{
    /**
     * Start
     * Purpose: Start of task enqueue.
     */
    class Start<T>(task: T):TaskStatus<T>(task)

    /**
     * Progress
     * Purpose: Process of task progress.
     */
    class Progress<T>(task: T, val progress:Int):TaskStatus<T>(task)

    /**
     * Success
     * Purpose: Success of task enqueue.
     */
    class Success<T>(task: T):TaskStatus<T>(task)

    /**
     * FailTaskStatus
     * Purpose: Fail of task enqueue.
     */
    sealed class FailTaskStatus<T>(task: T, val errorCode:Int, val errorMessage:String):TaskStatus<T>(task)

    /**
     * Fail
     * Purpose: Error happened.
     */
    class Fail<T>(task: T, errorCode: Int, errorMessage: String):FailTaskStatus<T>(task,errorCode,errorMessage)

    /**
     * FailStop
     * Purpose: Service ask to stop immediately.
     */
    class FailStop<T>(task: T, errorCode: Int, errorMessage: String):FailTaskStatus<T>(task,errorCode,errorMessage)

    /**
     * FailRetry
     * Purpose: Service ask retry.
     */
    class FailRetry<T>(task: T, errorCode: Int, errorMessage: String):FailTaskStatus<T>(task,errorCode,errorMessage)

    /**
     * FailRemove
     * Purpose: Service ask remove the task from queue.
     */
    class FailRemove<T>(task: T, errorCode: Int, errorMessage: String):FailTaskStatus<T>(task,errorCode,errorMessage)
}
