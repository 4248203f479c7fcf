package com.velveza.connection.kt

sealed class ConnectionResult<out T : Any> {

    class Success<out T : Any>(val data: T) : ConnectionResult<T>()
    /**
     * Fail is typed as Nothing, so it is a valid ConnectionResult of any T.
     */
    class Fail(val errorCode: Int, val errorMessage: String?) :
        ConnectionResult<Nothing>()
}
