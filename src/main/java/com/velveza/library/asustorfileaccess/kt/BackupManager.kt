/*
 * Runs a single background backup queue: start launches one coroutine that repeatedly reads a task
 * with status "wait" from the backup database, checks the network, gets a login for the task's
 * host and account, uploads through the strategy's Retrofit service, and records the outcome. The
 * strategy turns each outcome into an action code, and handleResponseStrategy applies it as a
 * database update plus one observer notice. All work runs as children of scopeJob on the IO
 * dispatcher, while observer callbacks are switched to the main thread. stop cancels every child
 * and launches a cleanup job, and a later start joins that job before it begins. currentTask and
 * the cached logins are shared state, and only resetAllParams clears them.
 */
package com.velveza.library.asustorfileaccess.kt

import android.content.Context
import com.velveza.connection.BaseErrorCode
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.library.asustorfileaccess.kt.database.controller.BackupDatabaseController
import com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity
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
import kotlinx.coroutines.CoroutineStart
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
 * 備份模式管理器
 */
object BackupManager : ProgressInterceptor.ProgressListener {
    // 當前正在上傳的任務
    var currentTask: BackupTaskEntity? = null
        /**
         * Only this object assigns currentTask: runUpload sets it for each task and resetAllParams
         * clears it. notifyProgress and isRetry read it, so progress after a reset finds null and
         * is dropped.
         */
        private set

    // 上傳的 Job Instance
    private var uploadJob: Job? = null
    // 停止清理的 Job Instance
    private var stopJob: Job? = null
    /**
     * Parent of every coroutine launched here. stop calls cancelChildren rather than cancel, so
     * this job stays active and the same scope can take a new start afterwards.
     */
    private val scopeJob: CompletableJob = Job()
    /**
     * IO dispatcher because the loop does database queries and blocking network calls.
     */
    private val scope = CoroutineScope(scopeJob + Dispatchers.IO)

    /** Observer 物件 */
    internal val fileAccessStatusObservers: MutableList<FileAccessStatusObserver<BackupTaskEntity>> by lazy {
        // Plain ArrayList with no locking; the notify methods iterate it on the main thread.
        return@lazy ArrayList()
    }

    /** HTTP 請求 Client */
    private val httpClient: OkHttpClient by lazy {
        // Built once and shared by every upload. The ProgressInterceptor holds this object as its
        // listener, so write progress from any request made with this client arrives at
        // onProgress.
        RetrofitFactory.getBackupHttpClientBuilder()
                .addInterceptor(ProgressInterceptor(this))
                .build()
    }

    /** 登入資訊提供者 */
    internal val loginInfoProvider: LoginInfoProvider by lazy {
        // Logins are obtained per host and account from here. A retry (action 3) drops the entry
        // for one host and account, and resetAllParams releases everything at finish or stop.
        LoginInfoProvider()
    }

    /**
     * Upload Progress 進度回調
     */
    override fun onProgress(progress: Int, written: Long, contentLength: Long) {
        // This is called from the HTTP interceptor; launching keeps the network thread from
        // waiting on observers. These launches are children of scopeJob, so stop also drops
        // pending progress notices. Started undispatched so the current task is read on the calling
        // thread and the hops to Main are queued in callback order.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            notifyProgress(progress)
        }
    }

    // 以下是開放給外部的功能

    /**
     * 註冊檔案請求狀態監聽
     */
    fun registerFileAccessStatusObserver(observer: FileAccessStatusObserver<BackupTaskEntity>) {
        // The duplicate check means an observer registered twice still gets each event once.
        if (!fileAccessStatusObservers.contains(observer)) {
            fileAccessStatusObservers.add(observer)
        }
    }

    /**
     * 反註冊檔案請求狀態監聽
     */
    fun unregisterFileAccessStatusObserver(observer: FileAccessStatusObserver<BackupTaskEntity>) {
        if (fileAccessStatusObservers.contains(observer)) {
            fileAccessStatusObservers.remove(observer)
        }
    }

    // 開始上傳
    // Function 1. 開始備份上傳
    /**
     * 開始 檔案 上傳
     */
    fun <T> start(applicationContext: Context, strategy: UploadStrategy<T>) {
        // 已有作業正在執行就不再觸發新的備份作業
        if (uploadJob?.isActive == true) {
            // A start during an active upload is ignored, including its strategy and context; the
            // running loop keeps the strategy it was started with.
            return
        }

        uploadJob = scope.launch {
            // If a stop was requested just before, wait for its cleanup to finish; otherwise
            // runStop's resetAllParams could clear currentTask and release logins while this new
            // run uses them. A null or finished stopJob returns at once.
            stopJob?.join()
            runUpload(strategy, applicationContext)
        }
    }

    // 停止上傳
    // Function 2. 當外部手動停止上傳
    /**
     * 停止所有上傳作業
     */
    fun <T> stop(strategy: UploadStrategy<T>) {
        try {
            // 此步驟取消所有 scope 內的子作業
            scopeJob.cancelChildren()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // Launched after cancelChildren, so this cleanup job is not hit by the cancellation above.
        // start joins it through stopJob.
        stopJob = scope.launch {
            runStop(strategy)
        }
    }

    // 取得狀態
    /**
     * 是否在上傳中
     */
    fun isUploading(): Boolean {
        // False before the first start, after the loop finishes with no waiting task, and once a
        // stop has cancelled the job.
        return uploadJob?.isActive ?: false
    }

    /**
     * 是否正在等待重試登入
     */
    fun isRetry(): Boolean {
        // True mainly during the retry delay of action 3, which leaves the task in "wait" with an
        // error code. For example, a SocketException gives errorCode "9016" and status "wait". A
        // null errorCode gives -1, which fails the check. runUpload clears errorCode on the next
        // attempt, so the flag drops again.
        return isUploading() && currentTask != null && (currentTask?.errorCode?.length ?: -1) > 0 && currentTask?.status == "wait"
    }

    // 共用方法區
    /**
     * 初始化所有 數值
     */
    internal suspend fun resetAllParams() {
        currentTask = null

        loginInfoProvider.releaseLogin()
    }

    /**
     * Declared on CoroutineScope so that isActive and cancel below refer to the upload coroutine
     * itself, which stop cancels through scopeJob.
     */
    private suspend fun <T> CoroutineScope.runUpload(strategy: UploadStrategy<T>, applicationContext: Context) {

        strategy.processStart()
        observerProcessStart()

        // Each pass handles one task. Actions 0, 1 and 4 take the task out of status "wait", so
        // the next query can move on. Actions 2 and 3 and any unmatched action code leave it in
        // "wait", so the same record stays eligible.
        while (isActive) {

            val task = BackupDatabaseController.getTaskByStatus(
                applicationContext,
                "wait"
            )

            if (task != null) {
                // Clears the previous attempt's code so isRetry stops reporting a retry while this
                // attempt runs. The value is written to the database again only by a failure
                // action.
                task.errorCode = null
                currentTask = task
                observerTaskStart(task)

                // With no network, the task fails with code 9008 before any login or request. The
                // strategy still decides what to do, for example retry after a delay.
                if (AccessTool.isNonNetworkConnect(applicationContext)) {
                    val result =
                        ProcessResult.TaskFail<TaskEntity>(task, 9008, BaseErrorCode.getErrorMessage(9008))
                    handleResponseStrategy(applicationContext, result, task, strategy)
                } else {

                    // The login result depends on the strategy's login strategy. A failure is
                    // reported as LoginFail, so its message can come from LoginErrorHandleHelper.
                    when (val nasLoginInfoResult = loginInfoProvider.getLoginInfo(
                        applicationContext,
                        task.hostId,
                        task.account,
                        strategy.getLoginStrategy(applicationContext)
                    )) {
                        is ConnectionResult.Success -> {
                            val nasLoginInfo = nasLoginInfoResult.data as NasLoginInfoEntity
                            startUpload(
                                applicationContext,
                                nasLoginInfo,
                                task,
                                strategy = strategy
                            )
                        }
                        is ConnectionResult.Fail -> {
                            val result = ProcessResult.LoginFail<TaskEntity>(
                                task,
                                nasLoginInfoResult.errorCode,
                                nasLoginInfoResult.errorMessage
                            )
                            handleResponseStrategy(applicationContext, result, task, strategy)
                        }
                    }
                }

            } else {
                // No waiting task is left: cleanup runs first, then the strategy and then the
                // observers hear Finish. cancel marks this job cancelled, so isUploading turns
                // false, and return ends the loop at once.
                resetAllParams()
                strategy.processFinish()
                observerProcessFinish()
                cancel()
                return
            }
        }
    }

    private suspend fun <T> runStop(strategy: UploadStrategy<T>) {
        // Runs the same cleanup as a normal finish, but the strategy and observers are told Stop
        // instead of Finish.
        resetAllParams()
        strategy.processStop()
        observerProcessStop()
    }

    private suspend fun notifyProgress(progress: Int) {
        currentTask?.let {
            observerTaskProgress(
                it,
                progress
            )
        }
    }

    /**
     * 開始傳輸
     */
    internal suspend fun <T> startUpload(context: Context, loginInfoEntity: NasLoginInfoEntity, backupTaskEntity: BackupTaskEntity, strategy: UploadStrategy<T>) {
        // Builds a service of the strategy's type against the login's ipUrl with the shared
        // progress client, lets the strategy perform the request, and parses it with an identity
        // mapper. Every success, failure or exception goes through handleResponseStrategy, except
        // cancellation.
        try {
            val uploadService: T = RetrofitFactory.createRetrofit(
                    loginInfoEntity.ipUrl,
                    strategy.defineService(),
                    httpClient
            )

            val connectionResult = ResponseParserTool.parse(
                    strategy.getResponse(context, loginInfoEntity, uploadService, backupTaskEntity)
            ) { it }
            when (connectionResult) {
                is ConnectionResult.Success -> {
                    val processResult: ProcessResult<TaskEntity> = ProcessResult.TransferSuccess(backupTaskEntity)
                    handleResponseStrategy(context, processResult, backupTaskEntity, strategy)
                }
                is ConnectionResult.Fail -> {
                    val processResult: ProcessResult<TaskEntity> =
                            ProcessResult.TaskFail(backupTaskEntity, connectionResult.errorCode, connectionResult.errorMessage)
                    handleResponseStrategy(context, processResult, backupTaskEntity, strategy)
                }
            }
        } catch (exception: VelvezaConnectionException) {
            val processResult: ProcessResult<TaskEntity> =
                    ProcessResult.TaskFail(backupTaskEntity, exception.mErrorCode, exception.message)
            handleResponseStrategy(context, processResult, backupTaskEntity, strategy)
        } catch (exception: FileNotFoundException) {
            val processResult: ProcessResult<TaskEntity> = ProcessResult.TaskFail(
                    backupTaskEntity,
                    9004,
                    BaseErrorCode.getErrorMessage(9004)
            )
            handleResponseStrategy(context, processResult, backupTaskEntity, strategy)
        } catch (exception: SocketException) {
            val processResult: ProcessResult<TaskEntity> = ProcessResult.TaskFail(
                    backupTaskEntity,
                    9016,
                    exception.message
            )
            handleResponseStrategy(context, processResult, backupTaskEntity, strategy)
        } catch (exception: StreamResetException) {
            val processResult: ProcessResult<TaskEntity> = ProcessResult.TaskFail(
                    backupTaskEntity,
                    9017,
                    exception.message
            )
            handleResponseStrategy(context, processResult, backupTaskEntity, strategy)
        } catch (exception: CancellationException) {
            // 作業取消, 無需做額外處理
            exception.printStackTrace()
        } catch (exception: Exception) {
            // Any other error becomes 9200. Its message falls back to the FileAccessManager text
            // when the exception has none.
            val processResult: ProcessResult<TaskEntity> = ProcessResult.TaskFail(
                    backupTaskEntity,
                    9200,
                    exception.message ?: FileAccessManager.ErrorCode.getErrorMessage(9200)
            )
            handleResponseStrategy(context, processResult, backupTaskEntity, strategy)
        }
    }

    /**
     * 根據回傳狀態，執行對應處理
     */
    internal suspend fun <T> handleResponseStrategy(context: Context, processResult: ProcessResult<TaskEntity>, taskEntity: BackupTaskEntity, strategy: UploadStrategy<T>) {
        // The 9200 default stays only for results other than TaskFail and LoginFail, such as
        // TransferSuccess. Those reach only action 0, which does not use the code.
        var errorCode = 9200
        var errorMessage = FileAccessManager.ErrorCode.getErrorMessage(errorCode)
        when (processResult) {
            is ProcessResult.TaskFail -> {
                errorCode = processResult.errorCode
                errorMessage = processResult.errorMessage ?: BaseErrorCode.getErrorMessage(errorCode)
            }
            is ProcessResult.LoginFail -> {
                errorCode = processResult.errorCode
                errorMessage = processResult.errorMessage ?: LoginErrorHandleHelper.getErrorMessage(context, errorCode)
            }
            else -> {}
        }

        // The strategy maps the result to an action. 0 means success, 1 failure, 2 failure plus
        // stop, 3 failure plus delayed retry, and 4 removal. Any other value writes nothing to the
        // database and sends no notice.
        val strategyResultType = strategy.processResult(processResult)
        when (strategyResultType) {
            // 成功
            0 -> {
                taskEntity.status = "success"
                taskEntity.accessTime = System.currentTimeMillis().toString()

                // Observers hear of success only if the update changed at least one row. The same
                // guard applies to actions 1, 2 and 3.
                if (BackupDatabaseController.updateTask(context, taskEntity) > 0) {
                    observerTaskSuccess(taskEntity)
                }
            }
            // 失敗
            1 -> {
                taskEntity.status = "fail"
                taskEntity.errorCode = errorCode.toString()
                taskEntity.accessTime = System.currentTimeMillis().toString()

                if (BackupDatabaseController.updateTask(context, taskEntity) > 0) {
                    observerTaskFail(taskEntity, errorCode, errorMessage)
                }
            }
            // 失敗並停止上傳
            2 -> {
                // The status goes back to "wait", so a later start picks the task up again, with
                // its error code kept for isRetry.
                taskEntity.status = "wait"
                taskEntity.errorCode = errorCode.toString()

                if (BackupDatabaseController.updateTask(context, taskEntity) > 0) {
                    observerTaskFailStop(taskEntity, errorCode, errorMessage)
                    // Cancels the upload coroutine running this code and starts runStop.
                    // Cancellation takes effect at the next suspension point, after which the loop
                    // ends.
                    stop(strategy)
                }
            }
            // 失敗後延遲重試
            3 -> {
                taskEntity.status = "wait"
                taskEntity.errorCode = errorCode.toString()
                if (BackupDatabaseController.updateTask(context, taskEntity) > 0) {
                    // Drops the cached login so the next attempt for this host and account logs in
                    // again.
                    loginInfoProvider.removeLoginInfo(taskEntity.hostId, taskEntity.account) // 移除登入資訊
                    observerTaskFailRetry(taskEntity, errorCode, errorMessage)
                }
                // The delay sits outside the update check, so the wait happens even when no row
                // changed. It suspends cancellably, so a stop during the wait ends the loop
                // promptly.
                delay(strategy.retryDelayTime)
            }
            4 -> {
                // 此錯誤要刪除指定任務
                BackupDatabaseController.removeTask(context, taskEntity)
                observerTaskFailRemove(taskEntity, errorCode, errorMessage)
            }
        }
    }

    // 廣播方法區
    /**
     * 上傳程序開啟
     */
    internal suspend fun observerProcessStart() {
        // The empty check skips the switch to the main thread when no one is listening. Observers
        // are called in the order they registered.
        if (fileAccessStatusObservers.isNotEmpty()) {
            // 無論在主執行緒或子執行緒中，使用 Dispatchers.Main 在同一 Coroutine 中執行跳轉，所以下方 withContext(...)
            // 執行邏輯都只會等待，並不會造成實質影響
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach { it.onProcessStatusChanged(ProcessStatus.Start()) }
            }
        }
    }

    /**
     * 上傳程序停止
     */
    internal suspend fun observerProcessStop() {
        if (fileAccessStatusObservers.isNotEmpty()) {
            // 無論在主執行緒或子執行緒中，使用 Dispatchers.Main 在同一 Coroutine 中執行跳轉，所以下方 withContext(...)
            // 執行邏輯都只會等待，並不會造成實質影響
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach { it.onProcessStatusChanged(ProcessStatus.Stop()) }
            }
        }
    }

    /**
     * 上傳程序結束時執行
     */
    internal suspend fun observerProcessFinish() {
        if (fileAccessStatusObservers.isNotEmpty()) {
            // 無論在主執行緒或子執行緒中，使用 Dispatchers.Main 在同一 Coroutine 中執行跳轉，所以下方 withContext(...)
            // 執行邏輯都只會等待，並不會造成實質影響
            withContext(Dispatchers.Main) {
                fileAccessStatusObservers.forEach { it.onProcessStatusChanged(ProcessStatus.Finish()) }
            }
        }
    }

    /**
     * 每個檔案上傳任務開始時執行
     */
    internal suspend fun observerTaskStart(taskEntity: BackupTaskEntity) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            // 無論在主執行緒或子執行緒中，使用 Dispatchers.Main 在同一 Coroutine 中執行跳轉，所以下方 withContext(...)
            // 執行邏輯都只會等待，並不會造成實質影響
            withContext(Dispatchers.Main) {
                // Sent after currentTask is set, so progress notices that follow refer to the same
                // task.
                fileAccessStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.Start(taskEntity)) }
            }
        }
    }

    /**
     * 每個擋案上傳任務進度回調
     */
    internal suspend fun observerTaskProgress(taskEntity: BackupTaskEntity, progress: Int) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            // 無論在主執行緒或子執行緒中，使用 Dispatchers.Main 在同一 Coroutine 中執行跳轉，所以下方 withContext(...)
            // 執行邏輯都只會等待，並不會造成實質影響
            withContext(Dispatchers.Main) {
                // A new Progress value is built for each observer, so observers do not share one
                // status object.
                fileAccessStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.Progress(taskEntity, progress)) }
            }
        }
    }

    /**
     * 單一任務上傳成功
     */
    private suspend fun observerTaskSuccess(taskEntity: BackupTaskEntity) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            // 無論在主執行緒或子執行緒中，使用 Dispatchers.Main 在同一 Coroutine 中執行跳轉，所以下方 withContext(...)
            // 執行邏輯都只會等待，並不會造成實質影響
            withContext(Dispatchers.Main) {
                // Reached only after the success row update, so observers see the task already
                // marked "success" with its access time.
                fileAccessStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.Success(taskEntity)) }
            }
        }
    }

    /**
     * 單一任務上傳失敗，更新對應任務狀態為等待確認中(由外部輸入對應參數)
     */
    private suspend fun observerTaskFailRetry(taskEntity: BackupTaskEntity, errorCode: Int, errorMessage: String) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            // 無論在主執行緒或子執行緒中，使用 Dispatchers.Main 在同一 Coroutine 中執行跳轉，所以下方 withContext(...)
            // 執行邏輯都只會等待，並不會造成實質影響
            withContext(Dispatchers.Main) {
                // Sent before the retry delay starts, so the status arrives while isRetry is true.
                fileAccessStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.FailRetry(taskEntity, errorCode, errorMessage)) }
            }
        }
    }

    /**
     * 單一任務上傳失敗，更新對應任務狀態為等待確認中(由外部輸入對應參數)
     */
    private suspend fun observerTaskFailStop(taskEntity: BackupTaskEntity, errorCode: Int, errorMessage: String) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            // 無論在主執行緒或子執行緒中，使用 Dispatchers.Main 在同一 Coroutine 中執行跳轉，所以下方 withContext(...)
            // 執行邏輯都只會等待，並不會造成實質影響
            withContext(Dispatchers.Main) {
                // Sent before stop cancels the loop, so observers get FailStop ahead of the Stop
                // from runStop.
                fileAccessStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.FailStop(taskEntity, errorCode, errorMessage)) }
            }
        }
    }

    /**
     * 單一任務上傳失敗，直接更新對應任務狀態為 fail
     */
    private suspend fun observerTaskFail(taskEntity: BackupTaskEntity, errorCode: Int, errorMessage: String) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            // 無論在主執行緒或子執行緒中，使用 Dispatchers.Main 在同一 Coroutine 中執行跳轉，所以下方 withContext(...)
            // 執行邏輯都只會等待，並不會造成實質影響
            withContext(Dispatchers.Main) {
                // The task passed here already carries status "fail" and the error code as text,
                // while errorCode is also passed as a number.
                fileAccessStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.Fail(taskEntity, errorCode, errorMessage)) }
            }
        }
    }

    /**
     * 單一任務上傳失敗，更新對應任務狀態為移除任務
     */
    private suspend fun observerTaskFailRemove(taskEntity: BackupTaskEntity, errorCode: Int, errorMessage: String) {
        if (fileAccessStatusObservers.isNotEmpty()) {
            // 無論在主執行緒或子執行緒中，使用 Dispatchers.Main 在同一 Coroutine 中執行跳轉，所以下方 withContext(...)
            // 執行邏輯都只會等待，並不會造成實質影響
            withContext(Dispatchers.Main) {
                // The removed task is still passed along, so observers can identify what was
                // deleted.
                fileAccessStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.FailRemove(taskEntity, errorCode, errorMessage)) }
            }
        }
    }
}
