/*
 * Shared constants for the NAS login code: a DDNS host suffix, login status codes running from -1
 * to 4, four ascending login priorities, a loopback tunnel address and relay host addresses. The
 * two IntDef annotations limit Int values marked with them to these status and priority sets.
 */
package com.velveza.libraryasustorlogin.login.kt.connection

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class ConnectionDefine {
    companion object {
        const val MYASUSTOR_COM = ".nas-ddns.example"
        const val LOGIN_STATUS_INIT = -1
        const val LOGIN_STATUS_CONNECTED = 0
        const val LOGIN_STATUS_CONNECT_FAILED = 1
        const val LOGIN_STATUS_CHECKED_AUTHORIZED = 2
        const val LOGIN_STATUS_CHECKED_APP_INSTALLED = 3
        const val LOGIN_STATUS_PEER_CLOSED = 4
        const val TUNNEL_IP = "127.0.0.1"
        const val LOGIN_PRIORITY_1 = 1
        /**
         * Each priority is one more than the one before, giving 1, 2, 3 and 4.
         */
        const val LOGIN_PRIORITY_2 = LOGIN_PRIORITY_1 + 1
        const val LOGIN_PRIORITY_3 = LOGIN_PRIORITY_2 + 1
        const val LOGIN_PRIORITY_4 = LOGIN_PRIORITY_3 + 1
        /**
         * A compile-time constant; unlike webRelayHost below, it cannot be reassigned at runtime.
         */
        const val WEB_RELAY_HOST = "https://relay.example/"

        /**
         * Address the web relay's URLs start with; relay mode is an ipUrl under it. A setting so
         * that another server can stand in.
         */
        @JvmStatic
        var webRelayHost: String = "https://relay-jp.nas-relay.example/"

        /**
         * RUNTIME retention keeps the annotation readable through reflection, while IntDef lets
         * lint flag Ints outside the listed priorities.
         */
        @Retention(AnnotationRetention.RUNTIME)
        @IntDef(LOGIN_PRIORITY_1, LOGIN_PRIORITY_2, LOGIN_PRIORITY_3, LOGIN_PRIORITY_4)
        annotation class LoginPriority

        /**
         * The allowed values are the six LOGIN_STATUS constants, from INIT (-1) to PEER_CLOSED
         * (4).
         */
        @Retention(AnnotationRetention.RUNTIME)
        @IntDef(LOGIN_STATUS_INIT, LOGIN_STATUS_CONNECTED, LOGIN_STATUS_CONNECT_FAILED, LOGIN_STATUS_CHECKED_AUTHORIZED, LOGIN_STATUS_CHECKED_APP_INSTALLED,
            LOGIN_STATUS_PEER_CLOSED)
        annotation class LoginStatus
    }
}
