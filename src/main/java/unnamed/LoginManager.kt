/*
 * Holds process-wide login state and, after a successful login, wires up the services that depend
 * on it. onLoginSuccess stores the login info and request, re-registers the default network
 * callback, starts a status poll job against the logged-in address with a timeout chosen from the
 * login priority, and hands the new login to the host checker. The accessors read loginInfo and
 * return fallbacks while it is null, so they and isLoggedIn change together once onLoginSuccess
 * has run.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import androidx.room.Room
import com.velveza.libraryasustordatachannel.model.RtcRepository
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory

object LoginManager {
    /**
     * Null until onLoginSuccess stores a login; each accessor below falls back to a placeholder
     * while it is null.
     */
    var loginInfo: NasLoginInfoEntity? = null
    var strategy: LoginRequest? = null
    @Volatile
    var instance: LoginManager? = null
    private val lock = LoginLock()

    fun currentIpUrl() :String {
        return loginInfo?.ipUrl ?: "http://0.0.0.0"
    }
    fun currentSid() :String {
        return loginInfo?.sid ?: ""
    }
    fun currentAccount() :String {
        return loginInfo?.account ?: ""
    }
    fun isLoggedIn() = loginInfo != null

    fun onLoginSuccess(context: Context, event: LoginStatusEvent.LoginSuccess, strategy: LoginRequest) {
        loginInfo = event.loginInfoEntity
        strategy.loginPriority = event.loginPriority
        LoginManager.strategy = strategy
        if (event.nasInfoEntity == null)
            event.loginInfoEntity?.let {
                var database = LoginDatabaseKt.instance
                // The Room database is built only when none is cached yet and is then stored in
                // LoginDatabaseKt.instance, so later logins reuse it.
                if (database == null) {
                    database = Room.databaseBuilder(
                        context.applicationContext,
                        LoginDatabaseKt::class.java,
                        "velvezaNasLoginInfo.db"
                    )
                        .allowMainThreadQueries()
                        .addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
                        .build()
                    LoginDatabaseKt.instance = database
                }
                database.loginDao().getNasInfo(
                    hostId = it.hostId,
                    account = it.account
                )
            }

        val state = NetworkMonitor.provider.get()
        val applicationContext = context.applicationContext
        state.appContext = applicationContext
        if (applicationContext != null) {
            try {
                val manager = applicationContext.getSystemService("connectivity") as ConnectivityManager
                // unregistering fails when the callback was not registered yet
                try {
                    manager.unregisterNetworkCallback(state.networkCallback)
                } catch (e: IllegalArgumentException) {
                }
                // Unregistering first stops repeated logins from registering the same callback a
                // second time.
                manager.registerDefaultNetworkCallback(state.networkCallback)
            } catch (e: Exception) {
            }
        }
        val callback = StatusSource.provider.obtain()
        val listener = state.statusListener
        // The failure count is reset so polling for this login starts from zero failures.
        callback.failCount = 0
        callback.listener = listener
        loginInfo?.ipUrl?.let { ipUrl ->
            val current = LoginManager.strategy
            // Priority 3 or higher gets a 300-second timeout and anything lower gets 60; for
            // example, priority 2 gives 60 seconds.
            val timeout = if (current != null && current.loginPriority >= 3) 300 else 60
            val builder = ServiceBuilder(24)
            builder.baseUrl(ipUrl)
            val trustManager = AppTrustManager(0)
            val factory: SSLSocketFactory? = SslSockets.create(trustManager)
            val clientBuilder = HttpClients.baseClient.value.newBuilder()
            val seconds = timeout.toLong()
            clientBuilder.connectTimeout(seconds, TimeUnit.SECONDS)
            clientBuilder.readTimeout(seconds)
            clientBuilder.writeTimeout(seconds)
            clientBuilder.sslSocketFactory(factory!!, trustManager)
            clientBuilder.hostnameVerifier(HostVerifier(4))
            clientBuilder.addInterceptor(ApiDefaults.interceptor)
            builder.client = HttpClient(clientBuilder)
            builder.addConverterFactory(JsonConverter.create())
            val api = builder.build().create(StatusApi::class.java)
            // Any earlier poll job is cancelled before a new one starts on the IO dispatcher, so
            // only the latest login is polled.
            callback.pollJob?.cancel()
            callback.pollJob = CoroutineScope(Dispatchers.IO).launch {
                callback.poll(api)
            }
        }
        loginInfo?.let {
            lock.reset()
            currentIpUrl()
            state.hostChecker?.let { checker ->
                val task = checker.task
                // The target is cleared and pending runs of the task are removed before the new
                // login is set and the task is posted again, so the task is queued once.
                checker.target = null
                checker.handler?.removeCallbacks(task)
                checker.target = it
                checker.handler?.post(task)
            }
            // A peer mapping is requested only for logins that have an RTC peer id and a loopback
            // address.
            if (it.rtcPeerId.isNotEmpty() && it.ipUrl.contains("127.0.0.1")) {
                RtcRepository.mappedPeerListener(it.rtcPeerId, PeerMappedListener(state, context))
            }
        }
    }
    fun isLocalIp() :Boolean {
        var res: String = currentIpUrl()
        // An empty address gives false; while logged out, currentIpUrl returns its placeholder,
        // which does not contain the loopback address either.
        if (res.isEmpty())
            return false
        return res.contains("127.0.0.1")
    }
}
