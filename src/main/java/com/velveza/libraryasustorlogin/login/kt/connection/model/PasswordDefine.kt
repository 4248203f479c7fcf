/*
 * Names the encrypted preferences file and the prefix for stored credential keys.
 */
package com.velveza.libraryasustorlogin.login.kt.connection.model

object PasswordDefine {
    const val SECRET_SHARED_PREFS = "SECRET_SHARED_PREFS"
    const val SECRET_KEY = "SECRET_KEY"
}
