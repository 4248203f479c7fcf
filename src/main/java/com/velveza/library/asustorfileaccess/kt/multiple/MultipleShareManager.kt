/*
 * Runs share uploads concurrently. It takes waiting ShareTaskEntity rows from
 * ShareDatabaseController, launches one coroutine per task up to mJobPoolSize, and tracks each
 * running job in mWorkingJobs under a key built from the task's fields. initShareManager must run
 * first: it sets the strategy class and starts a database Flow whose emissions restart scheduling
 * only while a process is running. Each job builds a fresh strategy and Uploader, lets the
 * strategy turn the upload result into an action code, writes the new status back and notifies
 * observers on the main thread. The last job to finish, when nothing is left waiting, clears
 * state, releases logins and reports Finish.
 */
package com.velveza.library.asustorfileaccess.kt.multiple

import android.content.Context
import com.velveza.connection.BaseErrorCode
import com.velveza.library.asustorfileaccess.kt.database.controller.ShareDatabaseController
import com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity
import com.velveza.library.asustorfileaccess.kt.database.entity.TaskEntity
import com.velveza.library.asustorfileaccess.kt.multiple.login.LoginInfoProvider
import com.velveza.library.asustorfileaccess.kt.multiple.strategy.MultipleUploadStrategy
import com.velveza.library.asustorfileaccess.kt.multiple.upload.Uploader
import com.velveza.library.asustorfileaccess.kt.utilites.RetrofitFactory
import com.velveza.library.asustorfileaccess.kt.utilites.define.FileAccessManager
import com.velveza.library.asustorfileaccess.kt.utilites.observer.FileAccessStatusObserver
import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessResult
import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessStatus
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import com.velveza.libraryasustorlogin.login.LoginErrorHandleHelper
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Kept outside mScopeJob, so stop() cancelling that job's children leaves the database monitoring
 * running.
 */
private val mShareDatabaseMonitorScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

object MultipleShareManager : Uploader.TaskProgressListener {

    // Parent of every scheduling pass and upload job. stop() cancels only its children, so the job
    // and mScope stay usable for later starts.
    private val mScopeJob: CompletableJob by lazy { Job() }
    private val mScope: CoroutineScope by lazy { CoroutineScope(mScopeJob + Dispatchers.IO) }
    private val mMainScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main) }

    private lateinit var mUploadStrategy : Class<out MultipleUploadStrategy>
    // Upper bound on concurrent uploads. Lists are fetched with twice this limit, for example 10
    // rows for the default 5, so spare candidates exist when some keys are already running.
    private var mJobPoolSize : Int = 5

    // Candidate tasks for the next pass; the Flow collector replaces the list, and start fetches
    // one itself when it is empty.
    private var mTasks = listOf<ShareTaskEntity>()
    // Running jobs keyed by getTaskIdentifyKey. Its size is the pool occupancy, and it is
    // concurrent because jobs on IO threads remove their own entries while a pass reads it.
    private val mWorkingJobs: MutableMap<String, Job> by lazy { ConcurrentHashMap<String, Job>() }
    // Current scheduling pass; start() returns at once while it is still active.
    private var mStartJob: Job? = null

    private val mFileAccessStatusObservers: MutableList<FileAccessStatusObserver<ShareTaskEntity>> by lazy {
        mutableListOf()
    }

    private val mLoginInfoProvider: LoginInfoProvider by lazy {
        LoginInfoProvider()
    }

    // True from the first launched job until resetParams; it gates the Flow collector set up in
    // initShareManager.
    @Volatile
    private var isProcessStart = false

    // start reads mUploadStrategy when it launches a job, and reading an unset lateinit throws
    // there.
    fun initShareManager(context: Context, strategy: Class<out MultipleUploadStrategy>, jobPoolSize: Int = 5) {
        mUploadStrategy = strategy
        mJobPoolSize = jobPoolSize
        mShareDatabaseMonitorScope.launch {
            ShareDatabaseController.getWaitingTasksFlowWithLimit(context, mJobPoolSize * 2)
                .collect {
                    // Emissions that arrive before a process has started are ignored; only a
                    // running process takes the new list.
                    if (isUploading()) {
                        mTasks = it
                        start(context)
                    }
                }
        }
    }

    fun isUploading(): Boolean {
        return isProcessStart
    }

    fun start(context: Context) {
        mStartJob?.let {
            if (it.isActive) {
                return
            }
        }
        mStartJob = mScope.launch {
            // An empty list, such as the one left by resetParams, makes the pass query the
            // database itself.
            if (mTasks.isEmpty()) {
                mTasks = ShareDatabaseController.getWaitingTasksListWithLimit(context, mJobPoolSize * 2)
            }
            mTasks.forEach {
                // Occupancy is rechecked for each task. With a pool of 5, three jobs running and
                // ten candidates, at most two new jobs start in this pass.
                if (mWorkingJobs.size < mJobPoolSize) {
                    val key = getTaskIdentifyKey(it)
                    if (!mWorkingJobs.containsKey(key)) {
                        // The first job started after a reset reports Start exactly once.
                        if (!isProcessStart) {
                            isProcessStart = true
                            observerProcessStart()
                        }

                        // Started lazily so the job is already in mWorkingJobs when startUpload
                        // runs. Otherwise a quick upload could remove its key before the key was
                        // added and leave a stale entry holding a slot.
                        val uploadJob = mScope.launch(start = CoroutineStart.LAZY) {
                            startUpload(context, it, mUploadStrategy)
                        }
                        mWorkingJobs[key] = uploadJob
                        uploadJob.start()
                    }
                }
            }
        }
    }

    // Cancels the running pass and every upload job, then clears state. The Stop report is
    // launched afterwards as a new child of mScope, so the cancellation does not reach it.
    fun stop() {
        try {
            mScopeJob.cancelChildren()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        resetParams()

        mScope.launch {
            observerProcessStop()
        }
    }

    // Registering the same observer twice keeps a single entry.
    fun registerFileAccessStatusObserver(observer: FileAccessStatusObserver<ShareTaskEntity>) {
        if (!mFileAccessStatusObservers.contains(observer)) {
            mFileAccessStatusObservers.add(observer)
        }
    }

    fun unregisterFileAccessStatusObserver(observer: FileAccessStatusObserver<ShareTaskEntity>) {
        if (mFileAccessStatusObservers.contains(observer)) {
            mFileAccessStatusObservers.remove(observer)
        }
    }

    // Parts are joined without separators: uid 12, host 'h', account 'a' and size 300 give
    // '12ha300'.
    private fun getTaskIdentifyKey(taskEntity: TaskEntity) : String {
        return taskEntity.takeUid().toString() + taskEntity.takeHostId() + taskEntity.takeAccount() + taskEntity.takeFileSize()
    }

    private fun resetParams() {
        mWorkingJobs.clear()
        mTasks = listOf()
        isProcessStart = false
    }

    private suspend fun startUpload(
        context: Context,
        shareTaskEntity: ShareTaskEntity,
        strategy: Class<out MultipleUploadStrategy>
    ) {
        // Drops an error code left by an earlier attempt so it does not carry into this run.
        shareTaskEntity.errorCode = null
        // The strategy class must have a no-argument constructor; every job gets its own instance.
        val uploadStrategy = strategy.getDeclaredConstructor().newInstance()
        // Each job has its own Uploader but shares the one mLoginInfoProvider with every other
        // job.
        val uploader = Uploader(mLoginInfoProvider, RetrofitFactory.getShareHttpClientBuilder())
        uploader.registerTaskProgressListener(this)
        startUploadProcess(uploader, context, uploadStrategy, shareTaskEntity)

        // The slot is freed only after the whole process, retries included, has returned.
        getTaskIdentifyKey(shareTaskEntity).let {
            mWorkingJobs.remove(it)
        }

        // release the login only when no task is working or waiting
        if (mWorkingJobs.isEmpty() &&
            ShareDatabaseController.getWaitTaskCount(context) == 0L) {
            // Nothing in this method starts another pass when a slot frees; more tasks start when
            // the database Flow emits or start is called again.
            resetParams()
            mLoginInfoProvider.releaseLogin()
            observerProcessFinish()
        }
    }

    // Reports Start for the task, runs the upload and copies the returned entity, then lets the
    // strategy pick one of four outcomes that decide the status written and the observer event
    // sent.
    private suspend fun startUploadProcess(
        uploader: Uploader,
        context: Context,
        uploadStrategy: MultipleUploadStrategy,
        shareTaskEntity: ShareTaskEntity
    ) {
        observerTaskStart(shareTaskEntity)
        val processResult = uploader.startUploadProcess(context, uploadStrategy, shareTaskEntity)
        val taskEntity = convertToShareTaskEntity(processResult.taskEntity)
        val errorCode: Int
        // Code 9200 and its message are the defaults. Only TaskFail and LoginFail results replace
        // them, and each falls back to a looked-up message when it carries none.
        var errorMsg: String = FileAccessManager.ErrorCode.getErrorMessage(9200)

        if (processResult is ProcessResult.TaskFail) {
            errorCode = processResult.errorCode
            errorMsg = processResult.errorMessage ?: BaseErrorCode.getErrorMessage(errorCode)
        } else if (processResult is ProcessResult.LoginFail) {
            errorCode = processResult.errorCode
            errorMsg = processResult.errorMessage ?: LoginErrorHandleHelper.getErrorMessage(context, errorCode)
        } else {
            errorCode = 9200
        }

        // Values outside 0 to 3 fall to else: the row is not written and observers hear nothing
        // more for this task.
        when (uploadStrategy.processResult(processResult)) {
            // success
            0 -> {
                taskEntity.status = "success"
                taskEntity.accessTime = System.currentTimeMillis().toString()
                // Observers are told only when the update changed at least one row.
                if (ShareDatabaseController.updateTask(context, taskEntity) > 0) {
                    observerTaskSuccess(taskEntity)
                }
            }
            // fail
            1 -> {
                taskEntity.status = "fail"
                taskEntity.errorCode = errorCode.toString()
                taskEntity.accessTime = System.currentTimeMillis().toString()
                if (ShareDatabaseController.updateTask(context, taskEntity) > 0) {
                    observerTaskFail(taskEntity, errorCode, errorMsg)
                }
            }
            // stop the whole process
            2 -> {
                // The task goes back to waiting, then stop() cancels every job, this one included,
                // so the cancellation reaches this coroutine at its next suspension point.
                taskEntity.status = "wait"
                taskEntity.errorCode = errorCode.toString()
                if (ShareDatabaseController.updateTask(context, taskEntity) > 0) {
                    observerTaskFailStop(taskEntity, errorCode, errorMsg)
                }
                stop()
            }
            // retry with a fresh login after a delay
            3 -> {
                // Recurses with the original shareTaskEntity after the delay and keeps the slot
                // occupied meanwhile. delay is cancellable, so stop() ends a pending retry.
                mLoginInfoProvider.removeLoginInfo(taskEntity.hostId, taskEntity.account)
                taskEntity.status = "wait"
                taskEntity.errorCode = errorCode.toString()
                if (ShareDatabaseController.updateTask(context, taskEntity) > 0) {
                    observerTaskFailRetry(taskEntity, errorCode, errorMsg)
                }
                delay(uploadStrategy.retryDelayTime())
                startUploadProcess(uploader, context, uploadStrategy, shareTaskEntity)
            }
            else -> {
                // default result, do nothing
            }
        }
    }

    // Called by each Uploader registered above; progress is forwarded as a copied ShareTaskEntity.
    override fun onProgress(
        taskEntity: TaskEntity,
        progress: Int,
        written: Long,
        contentLength: Long
    ) {
        // progress observerable
        observerTaskProgress(convertToShareTaskEntity(taskEntity), progress)
    }

    // Builds a new ShareTaskEntity field by field, so changes to the result do not touch the
    // TaskEntity the uploader returned.
    private fun convertToShareTaskEntity(taskEntity: TaskEntity) : ShareTaskEntity {
        return ShareTaskEntity(
            taskEntity.takeUid(),
            taskEntity.takeServerName(),
            taskEntity.takeHostId(),
            taskEntity.takeAccount(),
            taskEntity.takePath(),
            taskEntity.takeTargetPath(),
            taskEntity.takeFileName(),
            taskEntity.takeFileType(),
            taskEntity.takeFileInfo(),
            taskEntity.takeFileSize(),
            taskEntity.takeFileModifyTime(),
            taskEntity.takeTotalTransferred(),
            taskEntity.takeErrorCode(),
            taskEntity.takeStatus(),
            taskEntity.takeCloudType(),
            taskEntity.takeAccessTime(),
            taskEntity.takeOverwrite(),
            taskEntity.takeMediaTableAddTime()
        )
    }

    // Each notifier launches on Dispatchers.Main, so observers run on the main thread after the
    // caller has moved on, in registration order.
    private fun observerProcessStart() {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onProcessStatusChanged(ProcessStatus.Start())
            }
        }
    }

    private fun observerProcessStop() {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onProcessStatusChanged(ProcessStatus.Stop())
            }
        }
    }

    private fun observerProcessFinish() {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onProcessStatusChanged(ProcessStatus.Finish())
            }
        }
    }

    private fun observerTaskStart(taskEntity: ShareTaskEntity) {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onTaskStatusChanged(TaskStatus.Start(taskEntity))
            }
        }
    }

    private fun observerTaskProgress(taskEntity: ShareTaskEntity, progress: Int) {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onTaskStatusChanged(TaskStatus.Progress(taskEntity, progress))
            }
        }
    }

    private fun observerTaskSuccess(taskEntity: ShareTaskEntity) {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onTaskStatusChanged(TaskStatus.Success(taskEntity))
            }
        }
    }

    private fun observerTaskFailRetry(taskEntity: ShareTaskEntity, errorCode: Int, errorMessage: String) {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onTaskStatusChanged(TaskStatus.FailRetry(taskEntity, errorCode, errorMessage))
            }
        }
    }

    private fun observerTaskFailStop(taskEntity: ShareTaskEntity, errorCode: Int, errorMessage: String) {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onTaskStatusChanged(TaskStatus.FailStop(taskEntity, errorCode, errorMessage))
            }
        }
    }

    private fun observerTaskFail(taskEntity: ShareTaskEntity, errorCode: Int, errorMessage: String) {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onTaskStatusChanged(TaskStatus.Fail(taskEntity, errorCode, errorMessage))
            }
        }
    }
}
