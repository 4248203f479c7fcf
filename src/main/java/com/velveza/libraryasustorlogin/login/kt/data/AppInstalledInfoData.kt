package com.velveza.libraryasustorlogin.login.kt.data

/**
 * appcentral.cgi check-status reply: the apps matching the asked name.
 */
data class AppInstalledInfoData(
    var success: Boolean = false,
    var items: List<AppInfo> = emptyList(),
    var authorized: Boolean = false
) {
    data class AppInfo(
        var enabled: Boolean = false,
        var version: String? = null,
        var appPackage: String? = null
    )
}
