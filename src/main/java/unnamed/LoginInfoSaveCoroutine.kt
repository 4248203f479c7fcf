/*
 * Runs LoginInfoMainBlock on the main dispatcher with the given NAS login info entity and the
 * login fragment passed in at construction.
 */
package unnamed

import com.velveza.aivideo.ui.login.AiVideoLoginFragment
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginInfoSaveCoroutine(private val fragment: AiVideoLoginFragment) {
    suspend operator fun invoke(loginInfo: NasLoginInfoEntity) {
        withContext(Dispatchers.Main, LoginInfoMainBlock(loginInfo, fragment))
    }
}
