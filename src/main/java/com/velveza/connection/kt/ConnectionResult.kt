/*
 * Represents an outcome as either typed data or an error code with optional message.
 */
package com.velveza.connection.kt

sealed class ConnectionResult<out T> {

    class Success<out T>(val data: T) : ConnectionResult<T>()
    open class Fail(val errorCode: Int, val errorMessage: String?) :
        ConnectionResult<Nothing>()
}
