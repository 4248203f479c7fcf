package com.velveza.libraryasustorlogin.login.relay

/**
 * A callback to listen to the relay mode since connection type with NAS will be changed.
 */
interface LoginRelayTypeChangeListener {
    /**
     * Receives the new mode on the thread whose Looper created the monitor.
     */
    fun onRelayTypeChanged(isRelayMode: Boolean)
}
