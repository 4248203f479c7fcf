package com.velveza.aivideo.ui.login

import java.util.HashMap

/**
 * Process-wide holder; the map stays null until something assigns it.
 */
object EzConnectRepository {
    // RTC port map
    var mRtcPortMap: HashMap<String, Int>? = null
}
