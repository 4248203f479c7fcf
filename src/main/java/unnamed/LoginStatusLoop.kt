/*
 * Silently logs in again once per second while the scope is active and a login exists. A success
 * replaces the stored login, restarts status monitoring with it and cancels the view model's
 * status job. Some failure codes count towards a limit of 50 before an error is reported and the
 * jobs are cancelled, some are ignored, and every other code is emitted to the status flow and
 * cancels both jobs at once.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.kt.data.ExtraConfigData
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun LoginStatusLoop(scope: CoroutineScope, viewModel: NasStatusViewModel, loginState: LoginState) {
        while (scope.isActive) {
            delay(1000L)
            // The break ends the loop as soon as LoginManager.loginInfo becomes null, meaning the
            // user has logged out.
            val nasLoginInfoEntity = LoginManager.loginInfo ?: break
            val result = LoginClient().login(viewModel.appContext, nasLoginInfoEntity, LoginRequest().apply {
                this.autoLogin = true
                this.loginPriority = 3
                this.retryTimes = 3
                this.clientName = "looksgood"
                this.keepSession = true
                this.resultListener = null
                this.background = true
                this.silent = true
                this.extraConfig = ExtraConfigData(0L, 1500L, 0L, 1500L, 1500L, 1500L, true, false)
                }
            )
            when (result) {
                is LoginStatusEvent.LoginSuccess -> {
                    val resLoginInfo = result.loginInfoEntity
                    if (resLoginInfo != null) {
                        LoginManager.loginInfo = resLoginInfo
                        viewModel.loginStatusMonitorHolder.value.startMonitoring(resLoginInfo)
                        viewModel.statusJob?.cancel()
                    }
                }

                is LoginStatusEvent.LoginFailed -> {
                    when (result.errorCode) {
                        8888, 9201, 9999,
                        -> {
                            // The count lives in loginState, so it accumulates across iterations;
                            // the 51st such failure is the first one to report.
                            loginState.failCount++
                            if (loginState.failCount > 50) {
                                val rd = ErrorResult(
                                    9200,
                                    "get status failed."
                                )
                                viewModel.connectionFlow.report(rd)

                                viewModel.pollJob?.cancel()
                                viewModel.statusJob?.cancel()
                            }
                        }

                        // these codes keep the loop retrying without reporting
                        9018, 9207, 9209, 9218, 9222, 9223,
                        9225 -> {}
                        else -> {
                            viewModel.statusFlow.emit(FlowCollectorScope( result.errorCode, null))
                            viewModel.pollJob?.cancel()
                            viewModel.statusJob?.cancel()
                        }
                    }
                }

                else -> {}
            }
        }
}
