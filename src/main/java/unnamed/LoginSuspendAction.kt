/*
 * Repeats a login through LoginRepository in a loop, waiting 3 seconds before each attempt. The
 * loop stops once the scope is inactive or LoginManager.loginInfo is null. Each round builds a new
 * LoginRequest with fixed settings and sends every emitted status to a LoginStatusHandler.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.kt.data.ExtraConfigData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive

class LoginSuspendAction(private val host: LoginHost) {

    // Logs in again every 3 seconds while the scope is active and login info is present.
    suspend operator fun invoke(scope: CoroutineScope): Unit {
        // Created once, so the handlers of every round share the same state.
        val state = LoginState()
        if (!scope.isActive) return
        delay(3000L)
        while (true) {
            // Read on each round, so clearing loginInfo ends the loop before the next request.
            val loginInfo = LoginManager.loginInfo ?: return
            val extraConfig = ExtraConfigData(
                socketTimeoutInMillis = 1500L,
                doSyncTimeoutInMillis = 0L,
                fileListTimeoutInMillis = 1500L,
                doDirectoryTimeOutInMillis = 1500L,
                doUrlTimeOutInMillis = 1500L,
                verifyCertificate = true,
                isLockCanceled = false,
            )
            val data = LoginRequest().apply {
                autoLogin = true
                username = "looksgood"
                savePassword = true
                loginMode = 3
                useHttps = true
                clientType = 3
                token = null
                verifyCertificate = true
                config = extraConfig
            }
            // collectLatest suspends until the flow completes, so the next delay starts only after
            // this attempt ends. A newer emission cancels a handler call that is still running.
            LoginRepository().login(host.application, data, loginInfo)
                .collectLatest(LoginStatusHandler(state, host, data)::handle)
            if (!scope.isActive) return
            delay(3000L)
        }
    }
}
