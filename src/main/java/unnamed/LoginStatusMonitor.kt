/*
 * Tracks a NAS login's status by running one background session job at a time and mapping
 * repository results to short string codes. startMonitoring, or startWithListener, which first
 * registers a listener, stores the login entity, resets the code and error counter, and replaces
 * any running refresh job. resolveStatusMessage reads the stored entity, so a start call must come
 * first, or the lateinit access throws.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginStatusMonitor {
    val repository by lazy(IndexedObjectFactory(13))
    val listeners by lazy(IndexedObjectFactory(12))
    var refreshJob: Job? = null
    lateinit var mLoginInfoEntity: NasLoginInfoEntity
    var mCode: String = "0"
    var mErrorChecker = 0

    fun startMonitoring(entity: NasLoginInfoEntity) {
        mLoginInfoEntity = entity
        mCode = "0"
        mErrorChecker = 0
        // Cancelling first leaves at most one refresh job running per monitor.
        refreshJob?.cancel()
        refreshJob = CoroutineScope(BackgroundContext.INSTANCE).launch(Dispatchers.IO) {
            SessionStarter2(this@LoginStatusMonitor)
        }
    }

    fun startWithListener(entity: NasLoginInfoEntity, listener: StatusListener) {
        // The containment check stops repeated calls from registering the same listener twice.
        if (!(listeners as ArrayList<StatusListener>).contains(listener)) {
            (listeners as ArrayList<StatusListener>).add(listener)
        }
        startMonitoring(entity)
    }

    /**
     * Success returns the result data as a string; error codes map to fixed labels, so 9020 yields
     * CERTIFICATE_INVALID and an unlisted code such as 4000 yields NONE.
     */
    suspend fun resolveStatusMessage(): String {
        return (repository as LoginStatusRepository).checkStatus(mLoginInfoEntity).let { result ->
            when (result) {
                is CastEventAction -> {
                    result.data as String
                }

                is ErrorResult -> {
                    when (result.code) {
                        5000 -> {
                            "DISCONNECT"
                        }

                        9020 -> {
                            "CERTIFICATE_INVALID"
                        }

                        5053 -> {
                            "INTERRUPT"
                        }

                        else -> {
                            "NONE"
                        }
                    }
                }
            }
        }
    }
}
