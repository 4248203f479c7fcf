package com.velveza.libraryasustorlogin.login.kt.data

/**
 * wow.cgi reply: the wake-on-WAN account of the NAS.
 */
data class WowData(
    var username: String = "",
    var password: String = ""
)
