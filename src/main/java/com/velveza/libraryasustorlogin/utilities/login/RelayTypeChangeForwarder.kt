package com.velveza.libraryasustorlogin.utilities.login

import com.velveza.libraryasustorlogin.login.relay.LoginRelayTypeChangeListener

/**
 * Forwards relay mode callback to every listener in the status handler's listener list.
 */
class RelayTypeChangeForwarder(
    private val handler: LoginStatusHandler
) : LoginRelayTypeChangeListener {

    override fun onRelayTypeChanged(isRelayMode: Boolean) {
        // Listeners run in list order; one that throws stops the rest.
        for (listener in handler.mLoginRelayTypeChangeListenerList) {
            listener.onRelayTypeChanged(isRelayMode)
        }
    }
}
