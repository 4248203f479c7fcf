package com.velveza.library.asustorfileaccess

/**
 * Hears how a whole download run goes, on the main thread: started, stopped (isStop tells whether
 * the cancel went through), an error with its code and message, every task handled, and a retry
 * that gave up.
 */
interface AccessStatusListener {
    fun onStart()

    fun onStop(isStop: Boolean)

    fun onError(errorCode: Int, errorMessage: String?)

    fun onFinish()

    fun onRetryStop()
}
