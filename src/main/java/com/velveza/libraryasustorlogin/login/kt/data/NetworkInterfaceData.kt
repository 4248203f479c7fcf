package com.velveza.libraryasustorlogin.login.kt.data

/**
 * network.cgi Ethernet tab of one interface; realIPv6Addrs is a comma list of address/length.
 */
data class NetworkInterfaceData(
    var success: Boolean = false,
    var realIPv6Addrs: String? = null
)
