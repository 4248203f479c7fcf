package unnamed

import com.velveza.libraryasustorlogin.login.relay.LoginRelayTypeChangeListener
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler

/**
 * The app's connection monitor. The resumed screens register with it (BaseActivity.onResume);
 * it hears the login library's relay mode and has each observer show or hide its relay banner.
 */
class ConnectionMonitor : LoginRelayTypeChangeListener {
    val connectionListeners = ArrayList<ConnectionListener>()
    val connectionObservers = ArrayList<ConnectionObserver>()

    /**
     * Adds the listener once, and a listener that shows the banner as an observer too. The monitor
     * joins the login library's relay listeners again, which reports the current relay mode, so
     * the screen that resumes shows the banner at once.
     */
    fun register(listener: ConnectionListener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener)
        }
        if (listener is ConnectionObserver && !connectionObservers.contains(listener)) {
            connectionObservers.add(listener)
        }
        LoginStatusHandler.getInstance().unregisterLoginRelayTypeChangeListener(this)
        LoginStatusHandler.getInstance().registerLoginRelayTypeChangeListener(this)
    }

    override fun onRelayTypeChanged(isRelayMode: Boolean) {
        // A copy, since an observer may pause (and leave the list) while it is told.
        connectionObservers.toList().forEach { it.updateExpandView(isRelayMode) }
    }

    companion object {
        private val instance: ConnectionMonitor by lazy { ConnectionMonitor() }

        fun get(): ConnectionMonitor = instance
    }
}
