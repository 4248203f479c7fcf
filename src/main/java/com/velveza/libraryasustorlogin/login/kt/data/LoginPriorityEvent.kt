package com.velveza.libraryasustorlogin.login.kt.data

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

/**
 * Result of a priority update: the entity reached at loginPriority, or the error code.
 */
sealed class LoginPriorityEvent {
    class UpdateSuccess(val loginInfoEntity: NasLoginInfoEntity?, val loginPriority: Int) : LoginPriorityEvent()

    class UpdateFailed(val errorCode: Int, val loginInfoEntity: NasLoginInfoEntity?) : LoginPriorityEvent()
}
