/*
 * Fixed identifiers for the download foreground service, its notification and its notification
 * channel.
 */
package com.velveza.aivideo.utilities.download

object DownloadDefine {
    const val FOREGROUND_SERVICE_ID = 102
    const val NOTIFICATION_ID = 1008
    const val NOTIFICATION_CHANNEL_ID = "DOWNLOAD_NOTIFICATION_CHANNEL_ID"
}
