/*
 * Runs a single background upload queue. start launches a loop on the IO dispatcher that
 * repeatedly takes the next task stored with status "wait", logs in to its host through
 * LoginInfoProvider, and sends it with the service and request the UploadStrategy supplies. Every
 * outcome is turned into a ProcessResult and passed to handleResponseStrategy, whether it is a
 * parsed response, a caught exception or a login failure. There, the strategy's numeric action
 * decides how the task row is updated and which observer event fires on the main thread. stop
 * cancels everything launched in the shared scope and then runs a stop job, which a later start
 * waits for.
 */
package com.velveza.library.asustorfileaccess.kt

import android.content.Context
import com.velveza.connection.BaseErrorCode
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.library.asustorfileaccess.kt.database.controller.UploadDatabaseController
import com.velveza.library.asustorfileaccess.kt.database.entity.TaskEntity
import com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity
import com.velveza.library.asustorfileaccess.kt.multiple.login.LoginInfoProvider
import com.velveza.library.asustorfileaccess.kt.strategy.UploadStrategy
import com.velveza.library.asustorfileaccess.kt.utilites.RetrofitFactory
import com.velveza.library.asustorfileaccess.kt.utilites.connection.ProgressInterceptor
import com.velveza.library.asustorfileaccess.kt.utilites.define.FileAccessManager
import com.velveza.library.asustorfileaccess.kt.utilites.observer.FileAccessStatusObserver
import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessResult
import com.velveza.libraryasustorlogin.login.LoginErrorHandleHelper
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import java.io.FileNotFoundException
import java.net.SocketException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.cancel
import com.velveza.library.asustorfileaccess.kt.utilites.AccessTool
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessStatus
import okhttp3.OkHttpClient
import okhttp3.internal.http2.StreamResetException

object UploadManager : ProgressInterceptor.ProgressListener {
    /**
     * Parent of every coroutine launched here. stop cancels its children rather than the Job
     * itself, so the scope can still launch after a stop.
     */
    private val scopeJob = Job()
    private val scope = CoroutineScope(scopeJob + Dispatchers.IO)
    /**
     * The running queue loop. While it is active, start does nothing and isUploading reports true.
     */
    private var uploadJob: Job? = null
    /**
     * The last stop job. start joins it before the loop begins, so a stop's reset and
     * notifications finish before a new run sets currentTask.
     */
    private var stopJob: Job? = null
    /**
     * The task the loop is processing, read by onProgress and isRetry. resetAllParams sets it back
     * to null.
     */
    var currentTask: UploadTaskEntity? = null
        private set

    /**
     * Notified on Dispatchers.Main for every process and task event. register and unregister keep
     * at most one entry per observer, as judged by equals.
     */
    private val fileAccessStatusObservers: MutableList<FileAccessStatusObserver<UploadTaskEntity>> by lazy { mutableListOf() }


    /**
     * One client is shared by all uploads. The interceptor added here reports to this object's
     * onProgress, and each task's Retrofit instance is built on top of this client with that
     * task's host URL.
     */
    private val httpClient: OkHttpClient by lazy {
        val builder = RetrofitFactory.getUploadHttpClientBuilder()
        builder.addInterceptor(ProgressInterceptor(this))
        builder.build()
    }

    /**
     * Caches logins per host and account. The retry action removes an entry so the next attempt
     * logs in again, and resetAllParams releases the login.
     */
    private val loginInfoProvider: LoginInfoProvider by lazy { LoginInfoProvider() }

    /**
     * Called from the HTTP interceptor; progress is reported for whichever task is current when
     * the report arrives, in the order the reports arrive.
     */
    override fun onProgress(progress: Int, written: Long, contentLength: Long) {
        // Reports arriving after resetAllParams are dropped. The task is captured before the
        // main-thread hop, so a later change of currentTask does not change which task this report
        // names.
        val task = currentTask ?: return
        // Launched in the shared scope, so a stop also cancels progress notifications not yet
        // delivered.
        scope.launch(Dispatchers.Main) {
            observerTaskProgress(task, progress)
        }
    }

    fun <T> start(applicationContext: Context, strategy: UploadStrategy<T>) {
        // A call while the loop is active is a no-op, and the strategy passed here is then unused.
        if (uploadJob?.isActive == true) {
            return
        }

        // Read before launching, so the new job waits for the stop that preceded it and not for
        // any later one.
        val pendingStop = stopJob
        uploadJob = scope.launch {
            pendingStop?.join()
            uploadStartJob(strategy, applicationContext)
        }
    }

    fun <T> stop(strategy: UploadStrategy<T>) {
        try {
            // Cancels the upload loop, pending progress posts and any earlier stop job. When
            // called from handleResponseStrategy inside the loop, this cancels the calling
            // coroutine as well, which takes effect at its next suspension point.
            scopeJob.cancelChildren()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Launched after the cancel so it is not itself cancelled. It resets state and reports
        // Stop rather than Finish.
        stopJob = scope.launch {
            uploadStopJob(strategy)
        }
    }

    fun isRetry(): Boolean {
        currentTask?.let {
            // Example: after a retry action saves the task as "wait" with errorCode "9016", the
            // loop sleeps for retryDelayTime, so this returns true. Once the loop picks the task
            // again, it clears errorCode and this returns false.
            if (isUploading() && !it.errorCode.isNullOrEmpty() && it.status == "wait") {
                return true
            }
        }

        return false
    }

    /**
     * False before the first start, after the loop cancels itself on an empty queue, and after
     * stop.
     */
    fun isUploading(): Boolean {
        return uploadJob?.isActive ?: false
    }

    fun registerFileAccessStatusObserver(observer: FileAccessStatusObserver<UploadTaskEntity>) {
        if (!fileAccessStatusObservers.contains(observer)) {
            fileAccessStatusObservers.add(observer)
        }
    }

    fun unregisterFileAccessStatusObserver(observer: FileAccessStatusObserver<UploadTaskEntity>) {
        if (fileAccessStatusObservers.contains(observer)) {
            fileAccessStatusObservers.remove(observer)
        }
    }

    /**
     * Clearing currentTask makes onProgress ignore late reports and makes isRetry return false.
     */
    private suspend fun resetAllParams() {
        currentTask = null
        loginInfoProvider.releaseLogin()
    }

    /**
     * Declared as an extension on the launch's scope, so isActive and cancel refer to the upload
     * job itself.
     */
    private suspend fun <T> CoroutineScope.uploadStartJob(
        strategy: UploadStrategy<T>,
        applicationContext: Context
    ) {
        strategy.processStart()
        observerProcessStart()

        // Tasks are fetched one at a time from the database, so tasks saved as "wait" during a run
        // are picked up without a restart.
        while (isActive) {
            val nextTask = UploadDatabaseController.getTaskByStatus(
                applicationContext,
                "wait"
            )

            // An empty queue ends the run. State is reset and Finish is reported, then cancel
            // makes this job inactive, so isUploading turns false and a new start can launch.
            if (nextTask == null) {
                resetAllParams()
                strategy.processFinish()
                observerProcessFinish()
                cancel()
                break
            }

            // Clears a previous retry's code in memory only. The row keeps that code until the
            // next updateTask.
            nextTask.errorCode = null

            currentTask = nextTask
            observerTaskStart(nextTask)

            // Without a network the task fails with code 9008 and no login is attempted. The
            // strategy's action still decides what happens to the task.
            if (AccessTool.isNonNetworkConnect(applicationContext)) {
                val processResult = ProcessResult.TaskFail<TaskEntity>(
                    nextTask,
                    9008,
                    BaseErrorCode.getErrorMessage(9008)
                )

                handleResponseStrategy(applicationContext, processResult, nextTask, strategy)

                continue
            }

            val connection = loginInfoProvider.getLoginInfo(
                applicationContext,
                nextTask.hostId,
                nextTask.account,
                strategy.getLoginStrategy(applicationContext)
            )

            when (connection) {
                is ConnectionResult.Success -> {
                    // Assumes the provider's success data is a NasLoginInfoEntity. Any other type
                    // throws here, outside the catch blocks of startUpload.
                    val nasLoginInfoEntity = connection.data as NasLoginInfoEntity
                    startUpload(applicationContext, nasLoginInfoEntity, nextTask, strategy)
                }

                is ConnectionResult.Fail -> {
                    val processResult = ProcessResult.LoginFail<TaskEntity>(nextTask, connection.errorCode, connection.errorMessage)

                    handleResponseStrategy(applicationContext, processResult, nextTask, strategy)
                }
            }
        }
    }

    private suspend fun <T> uploadStopJob(strategy: UploadStrategy<T>) {
        resetAllParams()
        strategy.processStop()
        observerProcessStop()
    }

    private suspend fun uploadProgressJob(progress: Int) {
        currentTask?.let {
            observerTaskProgress(it, progress)
        }
    }

    private suspend fun <T> startUpload(
        context: Context,
        loginInfoEntity: NasLoginInfoEntity,
        taskEntity: UploadTaskEntity,
        strategy: UploadStrategy<T>
    ) {
        // Each failure except cancellation becomes a TaskFail passed to handleResponseStrategy, so
        // one bad task does not end the loop.
        try {
            // A Retrofit instance is created per task because the base URL comes from that task's
            // login.
            val retrofit = RetrofitFactory.createRetrofit(
                loginInfoEntity.ipUrl,
                strategy.defineService(),
                httpClient
            )

            val resp = strategy.getResponse(context, loginInfoEntity, retrofit, taskEntity)

            // Parsing with an identity mapper only decides success or failure. The parsed value
            // itself is not used.
            val processResult: ProcessResult<TaskEntity> = when (val result = ResponseParserTool.parse(resp) { it }) {
                is ConnectionResult.Success -> {
                    ProcessResult.TransferSuccess(taskEntity)
                }
                is ConnectionResult.Fail -> {
                    ProcessResult.TaskFail(taskEntity, result.errorCode, result.errorMessage)
                }
            }

            handleResponseStrategy(context, processResult, taskEntity, strategy)
        } catch (e: VelvezaConnectionException) {
            handleResponseStrategy(
                context,
                ProcessResult.TaskFail(taskEntity, e.mErrorCode, e.message),
                taskEntity,
                strategy
            )
        } catch (e: FileNotFoundException) {
            // A missing local file maps to 9004 with the standard message for that code.
            handleResponseStrategy(
                context,
                ProcessResult.TaskFail(
                    taskEntity,
                    9004,
                    BaseErrorCode.getErrorMessage(9004)
                ),
                taskEntity,
                strategy
            )
        } catch (e: SocketException) {
            // The exception text may be null here. In that case handleResponseStrategy falls back
            // to BaseErrorCode's message for the code.
            handleResponseStrategy(
                context,
                ProcessResult.TaskFail(taskEntity, 9016, e.message),
                taskEntity,
                strategy
            )
        } catch (e: StreamResetException) {
            handleResponseStrategy(
                context,
                ProcessResult.TaskFail(
                    taskEntity,
                    9017,
                    e.message
                ),
                taskEntity,
                strategy
            )
        } catch (e: CancellationException) {
            // Cancellation is swallowed, so no result is recorded and the row stays as stored.
            // Back in the loop, the isActive check then ends the run.
            e.printStackTrace()
        } catch (e: Exception) {
            // Catches anything else. It records code 9200 with the exception message, or with that
            // code's default text when the message is null.
            handleResponseStrategy(
                context,
                ProcessResult.TaskFail(taskEntity, 9200, e.message ?: FileAccessManager.ErrorCode.getErrorMessage(9200)),
                taskEntity,
                strategy
            )
        }
    }

    /**
     * Shared by every outcome path. It derives an error code and message, asks the strategy for an
     * action, updates the row and notifies observers. Events for the update-based actions fire
     * only when updateTask reports at least one row changed.
     */
    private suspend fun <T> handleResponseStrategy(
        context: Context,
        processResult: ProcessResult<TaskEntity>,
        taskEntity: UploadTaskEntity,
        strategy: UploadStrategy<T>
    ) {
        // These defaults apply to TransferSuccess and to any other result type. Example: a
        // TransferSuccess for which the strategy returns action 1 records errorCode "9200" with
        // the default message.
        var errorCode = 9200
        var errorMsg: String = FileAccessManager.ErrorCode.getErrorMessage(9200)
        when (processResult) {
            is ProcessResult.TaskFail -> {
                errorCode = processResult.errorCode
                errorMsg = processResult.errorMessage
                    ?: BaseErrorCode.getErrorMessage(processResult.errorCode)
            }
            is ProcessResult.LoginFail -> {
                errorCode = processResult.errorCode
                // Login failures take their fallback message from the login helper, which needs
                // the context.
                errorMsg = processResult.errorMessage
                    ?: LoginErrorHandleHelper.getErrorMessage(context, processResult.errorCode)
            }
            else -> {}
        }

        // Action chosen by the strategy: 0 success, 1 fail, 2 stop, 3 retry, 4 remove
        when (strategy.processResult(processResult)) {
            // Success stamps accessTime with epoch milliseconds stored as a string.
            0 -> {
                taskEntity.status = "success"
                taskEntity.accessTime = System.currentTimeMillis().toString()

                val updateCount = UploadDatabaseController.updateTask(context, taskEntity)

                if (updateCount > 0) {
                    observerTaskSuccess(taskEntity)
                }
            }
            // Retry puts the task back to "wait" so the loop picks it again. The cached login is
            // dropped so that attempt logs in afresh, and the delay runs even when no row was
            // updated.
            3 -> {
                taskEntity.status = "wait"
                taskEntity.errorCode = errorCode.toString()

                val updateCount = UploadDatabaseController.updateTask(context, taskEntity)

                if (updateCount > 0) {
                    loginInfoProvider.removeLoginInfo(taskEntity.hostId, taskEntity.account)
                    observerTaskFailRetry(taskEntity, errorCode, errorMsg)
                }
                // This is a suspension point, so a stop during the wait cancels the loop here.
                delay(strategy.retryDelayTime)
            }
            // Remove deletes the row and notifies observers whether or not anything was deleted.
            4 -> {
                UploadDatabaseController.removeTask(context, taskEntity)

                observerTaskFailRemove(taskEntity, errorCode, errorMsg)
            }
            // The task stays waiting with its code, then the whole queue is stopped. Because stop
            // cancels this coroutine, the loop ends at its next suspension point.
            2 -> {
                taskEntity.status = "wait"
                taskEntity.errorCode = errorCode.toString()

                val updateCount = UploadDatabaseController.updateTask(context, taskEntity)

                if (updateCount > 0) {
                    observerTaskFailStop(taskEntity, errorCode, errorMsg)
                    stop(strategy)
                }
            }
            // A "fail" status takes the task out of getTaskByStatus("wait"), so the loop moves on
            // to the next task.
            1 -> {
                taskEntity.status = "fail"
                taskEntity.errorCode = errorCode.toString()
                taskEntity.accessTime = System.currentTimeMillis().toString()

                val updateCount = UploadDatabaseController.updateTask(context, taskEntity)

                if (updateCount > 0) {
                    observerTaskFail(taskEntity, errorCode, errorMsg)
                }
            }
        }
    }

    /**
     * Each observer helper below has the same shape. It returns at once when nobody listens;
     * otherwise it switches to the main thread and calls each observer in registration order,
     * suspending the caller until all have run.
     */
    private suspend fun observerProcessStart() {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onProcessStatusChanged(ProcessStatus.Start())
                }
            }
        }
    }

    private suspend fun observerProcessStop() {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onProcessStatusChanged(ProcessStatus.Stop())
                }
            }
        }
    }

    private suspend fun observerProcessFinish() {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onProcessStatusChanged(ProcessStatus.Finish())
                }
            }
        }
    }

    private suspend fun observerTaskStart(taskEntity: UploadTaskEntity) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onTaskStatusChanged(TaskStatus.Start(taskEntity))
                }
            }
        }
    }

    private suspend fun observerTaskProgress(taskEntity: UploadTaskEntity, progress: Int) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onTaskStatusChanged(TaskStatus.Progress(taskEntity, progress))
                }
            }
        }
    }

    private suspend fun observerTaskSuccess(taskEntity: UploadTaskEntity) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onTaskStatusChanged(TaskStatus.Success(taskEntity))
                }
            }
        }
    }

    private suspend fun observerTaskFailRetry(
        taskEntity: UploadTaskEntity,
        errorCode: Int,
        errorMessage: String
    ) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onTaskStatusChanged(TaskStatus.FailRetry(taskEntity, errorCode, errorMessage))
                }
            }
        }
    }

    private suspend fun observerTaskFailStop(
        taskEntity: UploadTaskEntity,
        errorCode: Int,
        errorMessage: String
    ) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onTaskStatusChanged(TaskStatus.FailStop(taskEntity, errorCode, errorMessage))
                }
            }
        }
    }

    private suspend fun observerTaskFail(
        taskEntity: UploadTaskEntity,
        errorCode: Int,
        errorMessage: String
    ) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onTaskStatusChanged(TaskStatus.Fail(taskEntity, errorCode, errorMessage))
                }
            }
        }
    }

    private suspend fun observerTaskFailRemove(
        taskEntity: UploadTaskEntity,
        errorCode: Int,
        errorMessage: String
    ) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onTaskStatusChanged(TaskStatus.FailRemove(taskEntity, errorCode, errorMessage))
                }
            }
        }
    }

}
