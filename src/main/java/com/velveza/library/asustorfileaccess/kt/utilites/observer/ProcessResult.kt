/*
 * Pairs a task entity with the outcome of its transfer: either success, or a failure holding an
 * error code and an optional message, split into login failures and task failures.
 */
package com.velveza.library.asustorfileaccess.kt.utilites.observer

/**
 * ProcessResult
 * purpose: Transfer result.
 */
sealed class ProcessResult<T:Any>(val taskEntity:T)
{
    class TransferSuccess<T:Any>(task:T):ProcessResult<T>(task)

    /**
     * TransferFail
     * Purpose: Transfer fail.
     */
    sealed class TransferFail<T:Any>(task:T, val errorCode:Int, val errorMessage:String?): ProcessResult<T>(task)

    class LoginFail<T:Any>(task:T, errorCode:Int, errorMessage:String?):TransferFail<T>(task,errorCode,errorMessage)

    class TaskFail<T:Any>(task:T, errorCode:Int, errorMessage:String?):TransferFail<T>(task,errorCode,errorMessage)
}
