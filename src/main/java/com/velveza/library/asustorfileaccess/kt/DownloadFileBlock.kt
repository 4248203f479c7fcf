package com.velveza.library.asustorfileaccess.kt

import android.content.Context
import com.velveza.connection.kt.ConnectionResult
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.libraryasustorlogin.log.LogTool
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Without a login strategy it returns quietly and no error task is built.
 */
internal suspend fun DownloadManager.downloadFileBlock(
    context: Context,
    task: Ref.ObjectRef<DownloadTaskEntity>
) {
    // Create login strategy
    val loginStrategy = mDownloadStrategy?.getLoginStrategy(context)
        ?: return
    // Log in before downloading
    when (val result = this.startLogin(context, task.element, loginStrategy)) {
        is ConnectionResult.Success -> {
            // Update peer listener first
            LogTool.d("DownloadManager","[Download] Login ip url : ${result.data.ipUrl}")
            // The login info is stored before the peer listener is attached, so the listener holds
            // this login.
            mLoginInfo = result.data
            setPeerConnectionListener(mLoginInfo)
            // Cancel job before start
            val job = mDownloadJob
            // Cancels any earlier download so only one stream job runs. The strategy's cancel flag
            // is set from the cancelled job.
            if (job != null) {
                job.cancel()
                mDownloadStrategy?.isCancelled = job.isCancelled
            }
            // Attempt to download file with stream
            mDownloadJob = CoroutineScope(Dispatchers.IO).launch {
                downloadStreamBlock(context, task)
            }
            // Raise the login priority unless the strategy is optimized
            if (loginStrategy.isOptimized.not()) {
                // This runs right after the launch, alongside the download.
                this.increaseLoginPriority(
                    context,
                    task.element,
                    loginStrategy
                )
            }
        }
        is ConnectionResult.Fail -> {
            // Mark the task as failed with the login error code
            buildErrorTask(context, task.element, result.errorCode)
        }
    }
}
