package com.velveza.libraryasustorlogin.login.kt.data

import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

/**
 * What a login emits: success with the saved entities and the priority that answered, failure with
 * its error code, or a progress step (2 privilege checked, 3 app installed).
 */
sealed class LoginStatusEvent {
    class LoginSuccess(
        val loginInfoEntity: NasLoginInfoEntity?,
        val nasInfoEntity: NasInfoEntity?,
        val loginPriority: Int
    ) : LoginStatusEvent()

    class LoginFailed(val errorCode: Int, val loginInfoEntity: NasLoginInfoEntity?) : LoginStatusEvent()

    class LoginEvent(val loginEvent: Int) : LoginStatusEvent()
}
