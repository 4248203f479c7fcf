package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

/**
 * The LoginView's host: it holds the login info the form edits and logs in with the filled-in
 * form.
 */
interface LoginInfoHandler {
    val loginInfo: NasLoginInfoEntity?

    fun login(loginInfo: NasLoginInfoEntity?)
}
