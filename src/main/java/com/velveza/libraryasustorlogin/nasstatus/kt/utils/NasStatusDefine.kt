/*
 * Defines the string names of the states a NAS can be reported in, plus a Status annotation that
 * lets lint restrict annotated String values to these nine constants.
 */
package com.velveza.libraryasustorlogin.nasstatus.kt.utils

import androidx.annotation.StringDef

object NasStatusDefine {
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(NONE, SUSPEND, REBOOT, SHUT_DOWN, ADM_UPDATE, REMOVE_VOLUME, CERTIFICATE_INVALID, DISCONNECT, INTERRUPT)
    annotation class Status

    const val NONE = "NONE"
    const val SUSPEND = "SUSPEND"
    const val REBOOT = "REBOOT"
    const val SHUT_DOWN = "SHUT_DOWN"
    const val ADM_UPDATE = "ADM_UPDATE"
    const val REMOVE_VOLUME = "REMOVE_VOLUME"
    const val CERTIFICATE_INVALID = "CERTIFICATE_INVALID"
    const val DISCONNECT = "DISCONNECT"
    const val INTERRUPT = "INTERRUPT"
}
