package com.velveza.libraryasustorlogin.login.kt.data

/**
 * network.cgi General tab: the network interfaces of the NAS.
 */
data class NetworkGeneralData(
    var ifList: List<NetworkInterface> = emptyList()
) {
    data class NetworkInterface(var name: String = "")
}
