package com.velveza.libraryasustordatachannel.data

/**
 * Everything needed to open a peer connection to one NAS: who it is (cloudId, p2pSid), who we are
 * (deviceId), the id the peer is kept under (rtcPeerId) and the signalling/ICE servers.
 */
data class ConnectionData(
    val cloudId: String,
    val p2pSid: String,
    val deviceId: String,
    val rtcPeerId: String,
    val signalingUrl: String,
    val stunUrls: List<String>,
    val turnServerList: List<TurnServerInfo>?,
    val useRtcRelay: Boolean = false
)
