package com.velveza.viewmodel

/**
 * A view-model state: loading, a successful result with its data, or an error with its code and message.
 * Not a data class: each posted state is a new value, so a state flow hands every post to its collectors.
 */
class Resource<out T>(val status: Status, val data: T?, val errorCode: Int?, val message: String?) {

    enum class Status { SUCCESS, ERROR, LOADING }

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null, null)

        fun <T> error(errorCode: Int?, message: String?): Resource<T> = Resource(Status.ERROR, null, errorCode, message)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null, null)
    }
}
