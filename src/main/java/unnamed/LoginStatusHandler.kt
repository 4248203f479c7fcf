/*
 * Turns login status events into emitters run on the main thread, then cancels the host job.
 * Failures with codes 8888, 9201 or 9999 only count retry.attempts until the count passes 50. A
 * listed group of other codes is ignored entirely. Any other failure code emits a failure. A
 * success without login info is dropped; otherwise its priority is copied to callback and the info
 * is emitted paired with it.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginStatusHandler(
    private val retry: LoginState,
    private val job: LoginHost,
    private val callback: LoginRequest
) {
    suspend fun handle(loginStatus: LoginStatusEvent) {
        when (loginStatus) {
            is LoginStatusEvent.LoginFailed -> {
                val errorCode = loginStatus.errorCode
                // these errors are retried silently until more than 50 attempts were made
                if (errorCode == 8888 || errorCode == 9201 || errorCode == 9999) {
                    // Pre-increment means the 51st such failure is the first to emit: attempts
                    // goes from 50 to 51 and passes the check.
                    if (++retry.attempts > 50) {
                        withContext(Dispatchers.Main) {
                            RetryLoginEmitter(job).invoke()
                        }
                        job.job?.cancel()
                    }
                    return
                }
                if (errorCode == 9018 || errorCode == 9207 || errorCode == 9209 || errorCode == 9218
                    || errorCode == 9225 || errorCode == 9222 || errorCode == 9223
                ) {
                    return
                }
                // The emitter runs on Dispatchers.Main, and the job is cancelled only after it
                // returns.
                withContext(Dispatchers.Main) {
                    LoginFailedEmitter(job, loginStatus).invoke()
                }
                job.job?.cancel()
            }

            is LoginStatusEvent.LoginSuccess -> {
                val loginInfoEntity: NasLoginInfoEntity = loginStatus.loginInfoEntity ?: return
                callback.priority = loginStatus.loginPriority
                val result = Pair(loginInfoEntity, callback)
                withContext(Dispatchers.Main) {
                    LoginSuccessEmitter(job, result).invoke()
                }
                job.job?.cancel()
            }

            else -> Unit
        }
    }
}
