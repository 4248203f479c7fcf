/*
 * A shared, mutable holder for an error code and an optional login entity.
 */
package com.velveza.libraryasustorlogin.ui.password

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

object PasswordInvalidRepository {
    var errorCode: Int = 5620
    var entity: NasLoginInfoEntity? = null;
}
