package com.velveza.libraryasustordatachannel.data

/**
 * One TURN server the peer may relay through.
 */
data class TurnServerInfo(
    val url: String? = null,
    val username: String? = null,
    val credential: String? = null
)
