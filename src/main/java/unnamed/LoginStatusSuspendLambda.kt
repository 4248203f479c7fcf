/*
 * Runs a login request as a coroutine, keeps its handle on the view model, then waits and turns
 * the outcome into a LoginStatusEvent. A success unpacks a pair into login info and NAS info, an
 * error keeps its code, and anything else becomes a failure with code 9000.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoginStatusSuspendLambda {
    suspend fun getLoginStatus(
        scope: CoroutineScope,
        viewModel: AppContainer,
        nasLoginInfo: PlaybackSeekbarBinding,
        id: Int
    ): LoginStatusEvent {
        val deferred = scope.async(block = LoginStatusRequest(nasLoginInfo))
        // Kept so the pending login can be cancelled elsewhere
        viewModel.loginJob = deferred
        // Suspends until the request finishes; if loginJob is cancelled first, await throws
        // CancellationException instead of returning.
        val result = deferred.await()
        return when {
            result is LoginResult.Success -> {
                val info = result.data.first as NasLoginInfoEntity
                info.loginByHttps = info.ipUrl.startsWith("https")

                LoginStatusEvent.LoginSuccess(
                    info,
                    result.data.second as NasInfoEntity,
                    id
                )
            }
            result is LoginResult.Error -> {
                // The nullable cast lets missing login info pass as null, but a value of another
                // type throws.
                LoginStatusEvent.LoginFailed(result.errorCode, nasLoginInfo.loginInfo as NasLoginInfoEntity?)
            }
            else -> {
                // Any result that is neither Success nor Error ends here, with no login info
                // attached.
                LoginStatusEvent.LoginFailed(9000, null)
            }
        }
    }
}
