package com.velveza.library.asustorfileaccess.kt.utilites.observer

/**
 * FileAccessStatusObserver
 * Purpose: Observer observe file access process and task status.
 */
interface FileAccessStatusObserver<T> {

    /**
     * onProcessStatusChanged
     * Purpose: Current process status.
     */
    fun onProcessStatusChanged(result: ProcessStatus<T>)

    /**
     * onTaskStatusChanged
     * Purpose: Current task status.
     */
    fun onTaskStatusChanged(result: TaskStatus<T>)
}
