/*
 * Runs a single background loop that uploads queued share tasks one at a time and reports each
 * step to registered observers on the main thread. start launches the loop on an IO scope; the
 * loop reads the next task with status "wait", logs in through loginInfoProvider and hands the
 * upload to the UploadStrategy. Every outcome, whether offline, login failure, network error or
 * success, goes through handleResponseStrategy, where the strategy's numeric verdict sets the
 * stored status and picks the observer event. A ProgressInterceptor on the shared OkHttp client
 * counts uploaded bytes and calls back into onProgress, which tags them with currentTask. stop
 * cancels every child of the scope and launches a cleanup job, and a later start waits for that
 * job before looping again.
 */
package com.velveza.library.asustorfileaccess.kt

import android.content.Context
import com.velveza.connection.BaseErrorCode
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.library.asustorfileaccess.kt.database.controller.ShareDatabaseController
import com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity
import com.velveza.library.asustorfileaccess.kt.database.entity.TaskEntity
import com.velveza.library.asustorfileaccess.kt.multiple.login.LoginInfoProvider
import com.velveza.library.asustorfileaccess.kt.strategy.UploadStrategy
import com.velveza.library.asustorfileaccess.kt.utilites.RetrofitFactory
import com.velveza.library.asustorfileaccess.kt.utilites.connection.ProgressInterceptor
import com.velveza.library.asustorfileaccess.kt.utilites.define.FileAccessManager
import com.velveza.library.asustorfileaccess.kt.utilites.observer.FileAccessStatusObserver
import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessResult
import com.velveza.libraryasustorlogin.login.LoginErrorHandleHelper
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.CompletableJob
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
import java.io.FileNotFoundException
import java.net.SocketException
import java.util.concurrent.CancellationException

/**
 * A singleton, so the upload loop, currentTask, the observer list and the HTTP client are shared
 * by every caller in the process.
 */
object ShareManager : ProgressInterceptor.ProgressListener {

    /**
     * A plain Job with no parent. stop cancels only its children, so the scope stays usable for
     * later start calls.
     */
    private val scopeJob: CompletableJob = Job()
    private val scope = CoroutineScope(scopeJob + Dispatchers.IO)

    /**
     * Holds the task being processed so that onProgress, which gets only numbers, can name the
     * task. resetAllParams clears it, after which progress reports are dropped.
     */
    var currentTask: ShareTaskEntity? = null
        private set
    private var uploadJob: Job? = null
    private var stopJob: Job? = null
    /**
     * Duplicates are kept out by the contains checks in register. Observers are invoked in the
     * order they were registered.
     */
    internal val fileAccessStatusObservers: MutableList<FileAccessStatusObserver<ShareTaskEntity>> by lazy {
        mutableListOf<FileAccessStatusObserver<ShareTaskEntity>>()
    }

    /**
     * Built once and passed to every Retrofit instance in startUpload, so every upload passes
     * through the ProgressInterceptor that reports back to this object.
     */
    private val httpClient: OkHttpClient by lazy {
        RetrofitFactory.getShareHttpClientBuilder()
                .addInterceptor(ProgressInterceptor(this))
                .build()
    }
    internal val loginInfoProvider by lazy { LoginInfoProvider() }

    /** ProgressListener **/
    override fun onProgress(progress: Int, written: Long, contentLength: Long) {
        // Progress arrives on the network thread. It is relayed through scope on Main, in the
        // order reported, without blocking the upload. currentTask is read when progress is
        // reported.
        val task = currentTask ?: return
        // The relay is a child of scopeJob, so stop's cancelChildren also drops relays that have
        // not been delivered yet.
        scope.launch(Dispatchers.Main) {
            observerTaskProgress(task, progress)
        }
    }

    /**
     * Registering the same observer twice has no effect, so it never receives duplicate events.
     */
    fun registerFileAccessStatusObserver(observer: FileAccessStatusObserver<ShareTaskEntity>) {
        if (!fileAccessStatusObservers.contains(observer)) {
            fileAccessStatusObservers.add(observer)
        }
    }

    fun unregisterFileAccessStatusObserver(observer: FileAccessStatusObserver<ShareTaskEntity>) {
        if (fileAccessStatusObservers.contains(observer)) {
            fileAccessStatusObservers.remove(observer)
        }
    }

    /**
     * A call while the loop is active is ignored. If stop ran just before, the new job first joins
     * stopJob, so resetAllParams and processStop finish before processStart runs again. For
     * example, stop followed at once by start gives the order processStop, then processStart.
     */
    fun <T> start(applicationContext: Context, strategy: UploadStrategy<T>) {
        if (uploadJob?.isActive != true) {
            val pendingStop = stopJob
            uploadJob = scope.launch {
                pendingStop?.join()
                shareManagerStart(this, strategy, applicationContext)
            }
        }
    }

    /**
     * cancelChildren cancels the upload loop, any earlier stop job and any pending progress
     * relays. When stop is reached from handleResponseStrategy, this cancels the calling coroutine
     * itself. The cleanup job is launched after the cancel, so it is not cancelled with the
     * others.
     */
    fun <T> stop(strategy: UploadStrategy<T>) {
        try {
            scopeJob.cancelChildren()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        stopJob = scope.launch { shareManagerStop(strategy) }
    }

    fun isUploading(): Boolean {
        return uploadJob?.isActive ?: false
    }

    /**
     * True while the loop runs and the current task has gone back to "wait" with an error code.
     * handleResponseStrategy leaves a task in that state for verdicts 2 and 3, and verdict 3 keeps
     * it there during the retry delay.
     */
    fun isRetry(): Boolean {
        if (isUploading() && currentTask != null
                && !currentTask!!.errorCode.isNullOrEmpty()
                && currentTask?.status == "wait") {

            return true
        }
        return false
    }

    /**
     * Clearing currentTask here is what makes onProgress ignore late progress callbacks after a
     * finish or stop.
     */
    internal suspend fun resetAllParams() {
        currentTask = null
        loginInfoProvider.releaseLogin()
    }

    /**
     * The scope parameter is the upload job's own coroutine scope, not the object's scope, so
     * scope.cancel() below ends only this loop.
     */
    private suspend fun <T> shareManagerStart(
        scope: CoroutineScope,
        strategy: UploadStrategy<T>,
        applicationContext: Context
    ) {
        //Start CoroutineScope with strategy.
        strategy.processStart()
        //Observer startProcess
        observerProcessStart()
        // Tasks left at "wait" after verdicts 2 and 3 remain eligible for this query, while tasks
        // marked "success" or "fail" are not.
        while (scope.isActive) {
            val shareUploadTaskEntity = ShareDatabaseController
                .getTaskByStatus(applicationContext, "wait")

            // An empty queue ends the run. cancel() marks this coroutine inactive, so the continue
            // makes the while check fail and the loop exits.
            if (shareUploadTaskEntity == null) {
                //Process finish strategy.
                resetAllParams()
                strategy.processFinish()
                //Observer process finish
                observerProcessFinish()
                //Cancel scope.
                scope.cancel()
                continue
            }

            // The stale error code is cleared only in memory before the start event, so isRetry
            // reads false during a new attempt. The database is written only later, in
            // handleResponseStrategy.
            shareUploadTaskEntity.errorCode = null
            currentTask = shareUploadTaskEntity
            //Observer task start
            observerTaskStart(shareUploadTaskEntity)
            // When offline, no login or upload is attempted; code 9008 and its BaseErrorCode
            // message go to the strategy like any other task failure.
            if (AccessTool.isNonNetworkConnect(applicationContext)) {
                //network disconnect
                handleResponseStrategy(
                    applicationContext,
                    ProcessResult.TaskFail<TaskEntity>(
                        shareUploadTaskEntity,
                        9008,
                        BaseErrorCode.getErrorMessage(9008)
                    ),
                    shareUploadTaskEntity,
                    strategy
                )
            } else {
                //login
                when (val loginResult = loginInfoProvider.getLoginInfo(
                    applicationContext,
                    shareUploadTaskEntity.hostId,
                    shareUploadTaskEntity.account,
                    strategy.getLoginStrategy(applicationContext)
                )) {
                    is ConnectionResult.Success -> {
                        startUpload(
                            applicationContext,
                            loginResult.data as NasLoginInfoEntity,
                            shareUploadTaskEntity,
                            strategy
                        )
                    }
                    is ConnectionResult.Fail -> {
                        handleResponseStrategy(
                            applicationContext,
                            ProcessResult.LoginFail<TaskEntity>(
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

    /**
     * Runs as the separate stopJob after the loop has been cancelled, so reset, strategy cleanup
     * and the Stop event happen even though the loop coroutine is gone.
     */
    private suspend fun <T> shareManagerStop(strategy: UploadStrategy<T>) {
        resetAllParams()
        strategy.processStop()
        //Observer stop process
        observerProcessStop()
    }

    /**
     * Creates a Retrofit service for the login's ipUrl on the shared client, lets the strategy
     * perform the request, and turns either the parsed response or a thrown exception into a
     * ProcessResult for handleResponseStrategy. The specific catch clauses must stay ahead of the
     * final Exception clause, which would otherwise absorb them.
     */
    internal suspend fun <T> startUpload(context: Context, loginInfoEntity: NasLoginInfoEntity,
                                         taskEntity: ShareTaskEntity, strategy: UploadStrategy<T>) {
        try {
            val service = RetrofitFactory.createRetrofit(
                    loginInfoEntity.ipUrl, strategy.defineService(), httpClient)
            val response = strategy.getResponse(context, loginInfoEntity, service, taskEntity)

            // ResponseParserTool decides between Success and Fail, so a response can still end as
            // a TaskFail with the server's code and message.
            when (val result = ResponseParserTool.parse(response) { it }) {
                is ConnectionResult.Success -> {
                    val processResult = ProcessResult.TransferSuccess<TaskEntity>(taskEntity)
                    handleResponseStrategy(context, processResult, taskEntity, strategy)
                }
                is ConnectionResult.Fail -> {
                    val processResult = ProcessResult.TaskFail<TaskEntity>(taskEntity, result.errorCode, result.errorMessage)
                    handleResponseStrategy(context, processResult, taskEntity, strategy)
                }
            }
        } catch (e: VelvezaConnectionException) {
            val processResult = ProcessResult.TaskFail<TaskEntity>(taskEntity, e.mErrorCode, e.message)
            handleResponseStrategy(context, processResult, taskEntity, strategy)
        } catch (e: FileNotFoundException) {
            val processResult = ProcessResult.TaskFail<TaskEntity>(taskEntity, 9004, BaseErrorCode.getErrorMessage(9004))
            handleResponseStrategy(context, processResult, taskEntity, strategy)
        } catch (e: SocketException) {
            val processResult = ProcessResult.TaskFail<TaskEntity>(taskEntity, 9016, e.message)
            handleResponseStrategy(context, processResult, taskEntity, strategy)
        } catch (e: StreamResetException) {
            val processResult =
                ProcessResult.TaskFail<TaskEntity>(taskEntity, 9017, e.message)
            handleResponseStrategy(context, processResult, taskEntity, strategy)
        } catch (e: CancellationException) {
            e.printStackTrace()
        } catch (e: Exception) {
            // Falls back to the 9200 message from FileAccessManager when the exception has no
            // message.
            val processResult = ProcessResult.TaskFail<TaskEntity>(taskEntity, 9200,
                    e.message ?: FileAccessManager.ErrorCode.getErrorMessage(9200))
            handleResponseStrategy(context, processResult, taskEntity, strategy)
        }
    }

    /**
     * Picks an error code and message, asks the strategy for a verdict, then writes the task and
     * notifies observers. Defaults are 9200 and its message; a TaskFail falls back to
     * BaseErrorCode text, a LoginFail to LoginErrorHandleHelper text. Example: TaskFail(9016,
     * null) with verdict 1 stores status "fail" and errorCode "9016", then fires Fail with
     * BaseErrorCode's message for 9016.
     */
    internal suspend fun <T> handleResponseStrategy(context: Context,
                                                    processResult: ProcessResult<TaskEntity>,
                                                    taskEntity: ShareTaskEntity, strategy: UploadStrategy<T>) {

        var errorCode = 9200
        var errorMessage = FileAccessManager.ErrorCode.getErrorMessage(errorCode)
        if (processResult is ProcessResult.TaskFail) {
            errorCode = processResult.errorCode
            errorMessage = processResult.errorMessage
                    ?: BaseErrorCode.getErrorMessage(errorCode)
        } else if (processResult is ProcessResult.LoginFail) {
            errorCode = processResult.errorCode
            errorMessage = processResult.errorMessage
                    ?: LoginErrorHandleHelper.getErrorMessage(context, errorCode)
        }

        // 0: success, 1: fail, 2: stop all tasks, 3: retry after delay
        when (strategy.processResult(processResult)) {
            0 -> {
                taskEntity.status = "success"
                taskEntity.accessTime = System.currentTimeMillis().toString()
                if (ShareDatabaseController.updateTask(context, taskEntity) > 0) {
                    observerTaskSuccess(taskEntity)
                }
            }
            1 -> {
                taskEntity.status = "fail"
                taskEntity.errorCode = errorCode.toString()
                taskEntity.accessTime = System.currentTimeMillis().toString()
                if (ShareDatabaseController.updateTask(context, taskEntity) > 0) {
                    observerTaskFail(taskEntity, errorCode, errorMessage)
                }
            }
            2 -> {
                taskEntity.status = "wait"
                taskEntity.errorCode = errorCode.toString()
                if (ShareDatabaseController.updateTask(context, taskEntity) > 0) {
                    observerTaskFailStop(taskEntity, errorCode, errorMessage)
                    stop(strategy)
                }
            }
            // Clearing the cached login makes the next attempt log in again. The delay runs even
            // if the update fails, and stop can cancel it.
            3 -> {
                taskEntity.status = "wait"
                taskEntity.errorCode = errorCode.toString()
                if (ShareDatabaseController.updateTask(context, taskEntity) > 0) {
                    loginInfoProvider.removeLoginInfo(taskEntity.hostId, taskEntity.account)
                    observerTaskFailRetry(taskEntity, errorCode, errorMessage)
                }
                delay(strategy.retryDelayTime)
            }
        }
    }

    /**
     * Each observer helper skips the switch to Main when nobody is registered, then delivers the
     * event to each observer in list order on the main thread.
     */
    internal suspend fun observerProcessStart() {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onProcessStatusChanged(ProcessStatus.Start())
                }
            }
        }
    }

    internal suspend fun observerProcessStop() {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onProcessStatusChanged(ProcessStatus.Stop())
                }
            }
        }
    }

    internal suspend fun observerProcessFinish() {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onProcessStatusChanged(ProcessStatus.Finish())
                }
            }
        }
    }

    internal suspend fun observerTaskStart(taskEntity: ShareTaskEntity) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onTaskStatusChanged(TaskStatus.Start(taskEntity))
                }
            }
        }
    }

    /**
     * Called from the progress relay, which already runs on Main, so withContext here does not
     * change threads for that caller.
     */
    internal suspend fun observerTaskProgress(taskEntity: ShareTaskEntity, progress: Int) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onTaskStatusChanged(TaskStatus.Progress(taskEntity, progress))
                }
            }
        }
    }

    /**
     * Sent only after the task row has been saved as "success", so observers that read the
     * database see the new state.
     */
    private suspend fun observerTaskSuccess(taskEntity: ShareTaskEntity) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onTaskStatusChanged(TaskStatus.Success(taskEntity))
                }
            }
        }
    }

    /**
     * Tells observers the task will be tried again after the strategy's retry delay. The task is
     * already stored as "wait" with its error code.
     */
    private suspend fun observerTaskFailRetry(taskEntity: ShareTaskEntity, errorCode: Int,
                                              errorMessage: String) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onTaskStatusChanged(TaskStatus.FailRetry(taskEntity, errorCode, errorMessage))
                }
            }
        }
    }

    /**
     * Sent just before stop(strategy), so observers get FailStop first, then a Stop process event
     * from the cleanup job.
     */
    private suspend fun observerTaskFailStop(taskEntity: ShareTaskEntity, errorCode: Int,
                                             errorMessage: String) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onTaskStatusChanged(TaskStatus.FailStop(taskEntity, errorCode, errorMessage))
                }
            }
        }
    }

    /**
     * The task is already stored as "fail" with its error code and access time, so it will not be
     * picked again by the wait query.
     */
    private suspend fun observerTaskFail(taskEntity: ShareTaskEntity, errorCode: Int,
                                         errorMessage: String) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach {
                    it.onTaskStatusChanged(TaskStatus.Fail(taskEntity, errorCode, errorMessage))
                }
            }
        }
    }
}
