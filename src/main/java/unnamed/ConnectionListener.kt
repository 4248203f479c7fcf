package unnamed

/**
 * A screen that hears whether the app is connected; BaseActivity registers itself with the
 * ConnectionMonitor while it is resumed.
 */
interface ConnectionListener {
    fun onConnectionChanged(isConnected: Boolean)
}
