/*
 * For non-relay logins, this view model starts polling and progress coroutines on IO when it is
 * built, and it reacts to status listener events. Update and reboot events push an estimated
 * progress to the UI. Other events are counted, and periodically the login status monitor's job is
 * cancelled and the status is refreshed and restarted. The state holders are built lazily and
 * exposed through getConnectionFlow and getStatusFlow.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NasStatusViewModel(application: Application) :
    ve(application), StatusListener {
    private var initJob: Job? = null
    private var mLoopCount = 0

    private var pollJob: Job? = null
    private var statusJob: Job? = null

    private val connectionStateHolder by lazy(IndexedObjectFactory(3))
    /**
     * Property initializers run in declaration order, so this must stay below
     * connectionStateHolder, whose delegate getConnectionFlow reads.
     */
    private val connectionFlow: MediaSessionState = getConnectionFlow()
    private val statusStateHolder by lazy(IndexedObjectFactory(4))
    private val statusFlow: StatusFlow = getStatusFlow()
    private val statusFlowHolder by lazy(IndexedObjectFactory(5))
    private val statusFlowCopy: StatusFlow = statusFlowHolder as StatusFlow

    private val relayCheckHolder by lazy(IndexedObjectFactory(6))
    private val loginStatusMonitorHolder by lazy(IndexedObjectFactory(7))

    /**
     * Relay logins skip both background coroutines.
     */
    init {
        if (!isRelayLogin()) {
            pollJob = viewModelScope.launch(Dispatchers.IO) {
                NasStatusPollCoroutine(this@NasStatusViewModel)
            }

            val state = LoginState()
            statusJob = viewModelScope.launch(Dispatchers.IO) {
                NasProgressCoroutine(this@NasStatusViewModel, state)
            }
        }
    }

    override fun onEvent(event: String) {
        if (event == "ADM_UPDATE" || event == "REBOOT") {
            val wrapper = getConnectionFlow().value as CastEventAction
            val value = wrapper.data as AdmUpdateStatus
            val status = LoginState()
            // Progress runs two points ahead of the reported value but stays below 100: 50 becomes
            // 52, while 98 would become 100 and is capped at 99.
            status.progress = value.currentProgress() + 2
            if (status.progress >= 100) {
                status.progress = 99
            }
            viewModelScope.launch(Dispatchers.Main) {
                UpdateProgressCoroutine(this@NasStatusViewModel, wrapper, status)
            }
        } else {
            // The check comes before the increment, so the first restart happens on the fourth
            // non-update event and later ones on every third, because the counter ends at 1 after
            // a reset.
            if (mLoopCount >= 3) {
                mLoopCount = 0
                (loginStatusMonitorHolder as LoginStatusMonitor).refreshJob?.cancel()
                val wrapper = getConnectionFlow().value as CastEventAction
                viewModelScope.launch(Dispatchers.Main) {
                    StatusRefreshCoroutine(this@NasStatusViewModel, wrapper)
                }
                initJob = viewModelScope.launch(Dispatchers.IO) {
                    StatusRestartCoroutine(this@NasStatusViewModel)
                }
            }
            mLoopCount++
        }
    }

    /**
     * True when the login has a non-empty RTC peer id or its IP URL starts with the fixed relay
     * prefix; missing login info gives false.
     */
    fun isRelayLogin(): Boolean {
        val loginInfo = LoginManager.loginInfo
        loginInfo?.let {
            it.rtcPeerId?.let {
                if (it.isNotEmpty()) {
                    return true
                }
            }
            it.ipUrl?.let {
                if (it.startsWith("https://relay-jp.remote.example/")) {
                    return true
                }
            }
        }
        return false
    }

    fun getStatusFlow(): StatusFlow {
        return statusStateHolder as StatusFlow
    }

    fun getConnectionFlow(): MediaSessionState {
        return connectionStateHolder as MediaSessionState
    }
}
