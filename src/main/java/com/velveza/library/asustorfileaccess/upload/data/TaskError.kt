package com.velveza.library.asustorfileaccess.upload.data

/**
 * Why a task failed: the error code (a server, login or 9xxx connection code) and its message.
 */
data class TaskError(val errorCode: Int, val errorMessage: String?)
