package com.velveza.library.asustorfileaccess.kt

import android.content.Context
import com.velveza.connection.BaseErrorCode
import com.velveza.connection.kt.ConnectionResult
import com.velveza.library.asustorfileaccess.kt.database.controller.ShareDatabaseController
import com.velveza.library.asustorfileaccess.kt.strategy.UploadStrategy
import com.velveza.library.asustorfileaccess.kt.utilites.AccessTool
import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessResult
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

internal suspend fun shareManagerStart(
    scope: CoroutineScope,
    strategy: UploadStrategy,
    applicationContext: Context
) {
    //Start CoroutineScope with strategy.
    strategy.processStart()
    //Observer startProcess
    ShareManager.observerProcessStart()
    // Runs until the scope is cancelled. Each pass re-queries for a "wait" task, so a task left in
    // that status can be fetched again.
    while (scope.isActive) {
        val shareUploadTaskEntity = ShareDatabaseController
            .getTaskByStatus(applicationContext, "wait")

        // No waiting task left. Params are reset before the strategy and observers are told about
        // finishing.
        if (shareUploadTaskEntity == null) {
            //Process finish strategy.
            ShareManager.resetAllParams()
            strategy.processFinish()
            //Observer process finish
            ShareManager.observerProcessFinish()
            //Cancel scope.
            scope.cancel()
            // The scope was just cancelled, so the loop check fails and the function returns.
            continue
        }

        // Clears any error code stored on the task from an earlier attempt.
        shareUploadTaskEntity.errorCode = null
        ShareManager.currentTask = shareUploadTaskEntity
        //Observer task start
        ShareManager.observerTaskStart(shareUploadTaskEntity)
        // Without a network the task fails at once and no login is tried.
        if (AccessTool.isNonNetworkConnect(applicationContext)) {
            //network disconnect
            ShareManager.handleResponseStrategy(
                applicationContext,
                ProcessResult.TaskFail(
                    shareUploadTaskEntity,
                    9008,
                    BaseErrorCode.getErrorMessage(9008)
                ),
                shareUploadTaskEntity,
                strategy
            )
        } else {
            //login
            when (val loginResult = ShareManager.loginInfoProvider.getLoginInfo(
                applicationContext,
                shareUploadTaskEntity.hostId,
                shareUploadTaskEntity.account,
                strategy.getLoginStrategy(applicationContext)
            )) {
                is ConnectionResult.Success -> {
                    // The cast assumes a successful login returns NasLoginInfoEntity. Any other
                    // type throws ClassCastException.
                    ShareManager.startUpload(
                        applicationContext,
                        loginResult.data as NasLoginInfoEntity,
                        shareUploadTaskEntity,
                        strategy
                    )
                }
                is ConnectionResult.Fail -> {
                    ShareManager.handleResponseStrategy(
                        applicationContext,
                        ProcessResult.LoginFail(
                            shareUploadTaskEntity,
                            loginResult.errorCode,
                            loginResult.errorMessage
                        ),
                        shareUploadTaskEntity,
                        strategy
                    )
                }
            }
        }
    }
}
