package com.velveza.library.asustorfileaccess.kt

import android.content.Context
import com.velveza.connection.BaseErrorCode
import com.velveza.connection.kt.ConnectionResult
import com.velveza.library.asustorfileaccess.kt.database.controller.BackupDatabaseController
import com.velveza.library.asustorfileaccess.kt.strategy.UploadStrategy
import com.velveza.library.asustorfileaccess.kt.utilites.AccessTool
import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessResult
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

private class BackupManagerStart(
    private val strategy: UploadStrategy,
    private val applicationContext: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        strategy.processStart()
        BackupManager.observerProcessStart()

        // Each pass takes one task in status "wait"; a task still waiting afterwards is picked
        // again on the next pass.
        while (scope.isActive) {

            val task = BackupDatabaseController.getTaskByStatus(
                applicationContext,
                "wait"
            )

            if (task != null) {
                // Clear any error from an earlier attempt so it is not reported again.
                task.errorCode = null
                // Set before the observers run so progress reports attach to this task.
                BackupManager.currentTask = task
                BackupManager.observerTaskStart(task)

                // With no network the task fails with code 9008 and no login is tried.
                if (AccessTool.isNonNetworkConnect(applicationContext)) {
                    val result =
                        ProcessResult.TaskFail(task, 9008, BaseErrorCode.getErrorMessage(9008))
                    BackupManager.handleResponseStrategy(
                        applicationContext = applicationContext,
                        response = result,
                        task = task,
                        strategy = strategy
                    )
                } else {

                    when (val nasLoginInfoResult = BackupManager.loginInfoProvider.getLoginInfo(
                        applicationContext,
                        task.hostId,
                        task.account,
                        strategy.getLoginStrategy(applicationContext)
                    )) {
                        is ConnectionResult.Success -> {
                            // Assumes Success always carries a NasLoginInfoEntity; any other data
                            // throws ClassCastException.
                            val nasLoginInfo = nasLoginInfoResult.data as NasLoginInfoEntity
                            BackupManager.startUpload(
                                applicationContext,
                                nasLoginInfo,
                                task,
                                strategy = strategy
                            )
                        }
                        is ConnectionResult.Fail -> {
                            val result = ProcessResult.LoginFail(
                                task,
                                nasLoginInfoResult.errorCode,
                                nasLoginInfoResult.errorMessage
                            )
                            BackupManager.handleResponseStrategy(
                                applicationContext,
                                result,
                                task = task,
                                strategy = strategy
                            )
                        }
                    }
                }

            } else {
                // No waiting task is left, so reset state, notify, then cancel the scope; return
                // ends this call at once.
                BackupManager.resetAllParams()
                strategy.processFinish()
                BackupManager.observerProcessFinish()
                scope.cancel()
                return
            }
        }
    }
}
