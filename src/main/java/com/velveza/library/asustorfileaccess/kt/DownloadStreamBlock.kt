package com.velveza.library.asustorfileaccess.kt

import android.content.Context
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import kotlin.jvm.internal.Ref

/**
 * Takes the shared holder so the stream download reads the task stored in it when this runs.
 */
internal suspend fun DownloadManager.downloadStreamBlock(
    context: Context,
    task: Ref.ObjectRef<DownloadTaskEntity>
) {
    // Attempt to download file with stream
    this.startStreamDownload(context, task.element)
}
