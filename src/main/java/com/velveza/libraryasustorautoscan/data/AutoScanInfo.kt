/*
 * Holds one storage host record that Gson reads from or writes to JSON. It covers protocol flags,
 * power-related capability flags, identity strings, port numbers and service name and type. Each
 * property is bound to the JSON key of the same name.
 */
package com.velveza.libraryasustorautoscan.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor. Keys missing from
 * the JSON then stay false or empty. Ports are kept as strings, not numbers.
 */
data class AutoScanInfo
    (
    @SerializedName("isHttpsEnabled")
    var isHttpsEnabled: Boolean = false,

    @SerializedName("isHttpEnabled")
    var isHttpEnabled: Boolean = false,

    @SerializedName("isCanSuspend")
    var isCanSuspend: Boolean = false,

    @SerializedName("isCanWol")
    var isCanWol: Boolean = false,

    @SerializedName("version")
    var version: String = "",

    @SerializedName("serialNumber")
    var serialNumber: String = "",

    @SerializedName("port")
    var port: String = "",

    @SerializedName("httpsPort")
    var httpsPort: String = "",

    @SerializedName("httpPort")
    var httpPort: String = "",

    @SerializedName("model")
    var model: String = "",

    @SerializedName("netif")
    var netif: String = "",

    @SerializedName("hostId")
    var hostId: String = "",

    @SerializedName("serviceName")
    var serviceName: String = "",

    @SerializedName("host")
    var host: String = "",

    @SerializedName("serviceType")
    var serviceType: String = ""
) {
}
