package com.velveza.libraryasustorautoscan.data

import unnamed.bm4

/**
 * Every field has a default, so an instance can be built with no arguments. Ports are strings, and
 * absent values stay empty rather than null.
 */
data class AutoScanInfo
    (
    @bm4("isHttpsEnabled")
    var isHttpsEnabled: Boolean = false,

    @bm4("isHttpEnabled")
    var isHttpEnabled: Boolean = false,

    @bm4("isCanSuspend")
    var isCanSuspend: Boolean = false,

    @bm4("isCanWol")
    var isCanWol: Boolean = false,

    @bm4("version")
    var version: String = "",

    @bm4("serialNumber")
    var serialNumber: String = "",

    @bm4("port")
    var port: String = "",

    @bm4("httpsPort")
    var httpsPort: String = "",

    @bm4("httpPort")
    var httpPort: String = "",

    @bm4("model")
    var model: String = "",

    @bm4("netif")
    var netif: String = "",

    @bm4("hostId")
    var hostId: String = "",

    @bm4("serviceName")
    var serviceName: String = "",

    @bm4("host")
    var host: String = "",

    @bm4("serviceType")
    var serviceType: String = ""
) {
}
