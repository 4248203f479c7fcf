package com.velveza.library.asustorfileaccess.kt.utilites.observer

/**
 * ProcessStatus
 * Purpose: Present current process status as Start, Finish or Stop.
 */
sealed class ProcessStatus<T>
{

    /**
     * Start
     * Purpose: Start feature of process.
     */
    class Start<T>:ProcessStatus<T>()

    /**
     * Finish
     * Purpose: Finish feature of process.
     */
    class Finish<T>:ProcessStatus<T>()

    /**
     * Stop
     * Purpose: Stop process.
     */
    class Stop<T>:ProcessStatus<T>()
}
