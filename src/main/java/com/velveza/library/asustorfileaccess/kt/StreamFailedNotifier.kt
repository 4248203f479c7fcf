package com.velveza.library.asustorfileaccess.kt

import android.content.Context
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity

/**
 * Notify about the stream of file download failed
 */
internal suspend fun DownloadManager.notifyStreamDownloadFailed(context: Context, task: DownloadTaskEntity): Unit? {
    // Notify about the download has been failed.
    return mDownloadStrategy?.onConnectionFailed(context, task, this.isCancelled)
}
