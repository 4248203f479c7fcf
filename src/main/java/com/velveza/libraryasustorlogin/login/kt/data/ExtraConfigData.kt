package com.velveza.libraryasustorlogin.login.kt.data

/**
 * Per-login tuning: how long each kind of identify task waits before it starts (ms), whether the
 * user-typed host task is left out, and whether the priority is kept fixed.
 */
data class ExtraConfigData(
    val ipv4Delay: Long = 0L,
    val ipv6Delay: Long = 0L,
    val wanDelay: Long = 0L,
    val ddnsDelay: Long = 0L,
    val tunnelDelay: Long = 0L,
    val relayDelay: Long = 0L,
    val disableUserTask: Boolean = false,
    val fixedPriority: Boolean = false
)
