package com.velveza.aivideo.utilities.download

/**
 * Hears how UtilDownload's preparation of a task ends: the local record's row id once inserted, or
 * the error code that stopped it.
 */
interface DownloadStatusListener {
    fun onTaskPrepareFailed(errorCode: Int, errorMessage: String?)

    fun onLocalInserted(id: Long)
}
