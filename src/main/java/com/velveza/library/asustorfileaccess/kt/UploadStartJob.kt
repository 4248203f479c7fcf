package com.velveza.library.asustorfileaccess.kt

import android.content.Context

import com.velveza.connection.BaseErrorCode
import com.velveza.connection.kt.ConnectionResult
import com.velveza.library.asustorfileaccess.kt.database.controller.UploadDatabaseController
import com.velveza.library.asustorfileaccess.kt.strategy.UploadStrategy
import com.velveza.library.asustorfileaccess.kt.utilites.AccessTool
import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessResult
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.uploadStartJob(
    strategy: UploadStrategy,
    applicationContext: Context
) {
    strategy.processStart()
    UploadManager.observerProcessStart()

    // Each pass takes one task in wait status; the loop ends on cancellation or an empty queue.
    while (isActive) {
        val nextTask = UploadDatabaseController.getTaskByStatus(
            applicationContext,
            "wait"
        )

        // Empty queue: reset state, report finish, then cancel this scope and leave the loop.
        if (nextTask == null) {
            UploadManager.resetAllParams()
            strategy.processFinish()
            UploadManager.observerProcessFinish()
            cancel()
            break
        }

        nextTask.errorCode = null

        // Set before observers hear of the start, so progress reports reach this task.
        UploadManager.currentTask = nextTask
        UploadManager.observerTaskStart(nextTask)

        if (AccessTool.isNonNetworkConnect(applicationContext)) {
            val processResult = ProcessResult.TaskFail(
                nextTask,
                9008,
                BaseErrorCode.getErrorMessage(9008)
            )

            UploadManager.handleResponseStrategy(applicationContext, processResult, nextTask, strategy)

            // Login is skipped; if handling leaves this task in wait status, the next pass fetches
            // it again.
            continue
        }

        val connection = UploadManager.loginInfoProvider.getLoginInfo(
            applicationContext,
            nextTask.hostId,
            nextTask.account,
            strategy.getLoginStrategy(applicationContext)
        )

        when (connection) {
            is ConnectionResult.Success -> {
                // The cast throws if a successful result carries another type.
                val nasLoginInfoEntity = connection.data as NasLoginInfoEntity
                UploadManager.startUpload(applicationContext, nasLoginInfoEntity, nextTask, strategy)
            }

            is ConnectionResult.Fail -> {
                val processResult = ProcessResult.LoginFail(nextTask, connection.errorCode, connection.errorMessage)

                UploadManager.handleResponseStrategy(applicationContext, processResult, nextTask, strategy)
            }
        }
    }
}
