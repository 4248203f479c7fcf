package com.velveza.libraryasustorlogin.login.kt.data

import com.google.gson.annotations.SerializedName

/**
 * general.cgi reply: the NAS's external HTTP and HTTPS ports.
 */
data class GeneralSettingData(
    @SerializedName(value = "http_port", alternate = ["httpPort"])
    var httpPort: String = "",
    @SerializedName(value = "https_port", alternate = ["httpsPort"])
    var httpsPort: String = ""
)
