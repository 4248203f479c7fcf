package com.velveza.libraryasustorlogin.login.bean

import com.velveza.libraryasustordatachannel.data.TurnServerInfo

/**
 * EZ-Connect reply for one cloud ID: how the NAS can be reached (web relay or RTC) and the ports,
 * addresses and identify data to log in with.
 */
class P2PObject(
    var infos: Infos? = null,
    var webRelayUrl: String? = null,
    var velvezaRtcInfos: VelvezaRtcInfos? = null
) {
    class Infos(
        var isVelvezaRtc: Boolean = false,
        var isVelvezaRelay: Boolean = false,
        var adm_http: Int = 0,
        var adm_https: Int = 0,
        var p2p_sid: String? = null,
        var wan_ip: String? = null,
        var lan_ip: List<LanIp?>? = null,
        var identify: Identify? = null
    )

    class LanIp(var ip: String? = null)

    class Identify(var message: String? = null, var passport: String? = null)

    class VelvezaRtcInfos(
        var signalingUrl: String? = null,
        var stunUrls: List<String>? = null,
        var turnServerList: List<TurnServerInfo>? = null
    )
}
