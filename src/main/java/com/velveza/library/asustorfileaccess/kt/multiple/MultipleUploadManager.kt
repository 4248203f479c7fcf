/*
 * Runs uploads of UploadTaskEntity rows concurrently, up to mJobPoolSize at once, with the same
 * shape as the share manager. That shape is a database Flow set up by initUploadManager, a start
 * pass that fills free slots, one coroutine per task running an Uploader with a strategy, and
 * observers notified on the main thread. mWorkingJobs is a plain map, so every read and write of
 * it happens inside synchronized(mWorkingJobs). When a job ends it either finishes the whole
 * process, if no job is left and no task waits, or waits for the current pass and starts a fresh
 * one so the freed slot is refilled. Strategy code 4 also removes a task from the database.
 */
package com.velveza.library.asustorfileaccess.kt.multiple

import android.content.Context
import com.velveza.connection.BaseErrorCode
import com.velveza.library.asustorfileaccess.kt.database.controller.UploadDatabaseController
import com.velveza.library.asustorfileaccess.kt.database.entity.TaskEntity
import com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Monitor on database changes.
private val mDatabaseMonitorScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

object MultipleUploadManager : Uploader.TaskProgressListener {

    // Parent of every pass and upload job; stop() cancels only its children, so mScope stays
    // usable.
    private val mScopeJob by lazy { Job() }
    private val mScope by lazy { CoroutineScope(mScopeJob + Dispatchers.IO) }
    private val mMainScope by lazy { CoroutineScope(Dispatchers.Main) }
    // Running jobs keyed by getTaskIdentifyKey; its size is the pool occupancy, guarded by
    // synchronizing on the map itself.
    private val mWorkingJobs by lazy { mutableMapOf<String, Job>() }
    // Current scheduling pass; start() returns while it is active, and startUpload joins it before
    // rescheduling.
    private var mStartJob: Job? = null
    private lateinit var mUploadStrategy: Class<out MultipleUploadStrategy>
    // Upper bound on concurrent uploads; lists are fetched with twice this many rows.
    private var mJobPoolSize: Int = 5
    // Candidate tasks; replaced by Flow emissions and cleared before each reschedule so start
    // fetches a fresh list.
    private var mTasks: List<UploadTaskEntity> = listOf()
    private val mFileAccessStatusObservers by lazy {
        mutableListOf<FileAccessStatusObserver<UploadTaskEntity>>()
    }
    private val mLoginInfoProvider by lazy {
        LoginInfoProvider()
    }
    // Set by the first launched job and cleared by resetParams; the Flow collector and
    // rescheduling act only while it is true.
    private var isProcessStart: Boolean = false


    // Must run before start, since a launched job reads the lateinit mUploadStrategy.
    fun initUploadManager(context: Context, strategy: Class<out MultipleUploadStrategy>, jobPoolSize: Int = 5) {
        mUploadStrategy = strategy
        mJobPoolSize = jobPoolSize

        mDatabaseMonitorScope.launch {
            // Monitor the changes occurring within the database.
            UploadDatabaseController.getWaitingTasksFlowWithLimit(context, mJobPoolSize * 2).collect {
                // Emissions before the first start are ignored; only a running process takes the
                // new list.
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
            // An empty list, as left by resetParams or by the reschedule in startUpload, makes the
            // pass query the database.
            if (mTasks.isEmpty()) {
                mTasks = UploadDatabaseController.getWaitingTasksListWithLimit(context, mJobPoolSize * 2)
            }

            mTasks.forEach {
                // The size check, key check and insert happen under one lock. A job finishing on
                // another thread therefore cannot free or take a slot in between.
                synchronized(mWorkingJobs) {
                if (mWorkingJobs.size < mJobPoolSize) {
                    val taskIdentifyKey = getTaskIdentifyKey(it)

                    if (!mWorkingJobs.containsKey(taskIdentifyKey)) {

                        if (!isProcessStart) {
                            isProcessStart = true
                            observerProcessStart()
                        }

                        // The job starts at once, but the removal in startUpload needs the same
                        // lock, so it cannot remove this key before the key is stored.
                        val job = mScope.launch {
                            startUpload(context, it, mUploadStrategy)
                        }
                        mWorkingJobs[taskIdentifyKey] = job
                    }
                }
                }
            }
        }
    }

    // Cancels the pass and every upload job, then clears state. The Stop report is launched
    // afterwards as a new child, so the cancellation does not reach it.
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
    fun registerFileAccessStatusObserver(observer: FileAccessStatusObserver<UploadTaskEntity>) {
        if (!mFileAccessStatusObservers.contains(observer)) {
            mFileAccessStatusObservers.add(observer)
        }
    }

    fun unregisterFileAccessStatusObserver(observer: FileAccessStatusObserver<UploadTaskEntity>) {
        if (mFileAccessStatusObservers.contains(observer)) {
            mFileAccessStatusObservers.remove(observer)
        }
    }


    private fun resetParams() {
        // Cleared under the lock so a concurrent pass never sees a half-cleared map.
        synchronized(mWorkingJobs) { mWorkingJobs.clear() }
        mTasks = listOf()
        isProcessStart = false
    }

    private suspend fun startUpload(context: Context, uploadTaskEntity: UploadTaskEntity, uploadStrategy: Class<out MultipleUploadStrategy>) {
        // Drops an error code left by an earlier attempt so it does not carry into this run.
        uploadTaskEntity.errorCode = null
        // The strategy class must have a no-argument constructor; every job gets its own instance.
        val uploadStrategyInstance = uploadStrategy.getDeclaredConstructor().newInstance()

        // Each job has its own Uploader but shares the one mLoginInfoProvider with every other
        // job.
        val uploader = Uploader(mLoginInfoProvider, RetrofitFactory.getUploadHttpClientBuilder())
        uploader.registerTaskProgressListener(this)

        startUploadProcess(uploader, context, uploadStrategyInstance, uploadTaskEntity)

        with(getTaskIdentifyKey(uploadTaskEntity)) {
            // Removal and the emptiness check share one lock, so only the job that empties the map
            // sees noJobLeft as true.
            val noJobLeft = synchronized(mWorkingJobs) {
                mWorkingJobs.remove(this)
                mWorkingJobs.isEmpty()
            }
            // Finishing also needs a zero wait count, so a last job with waiting rows still left
            // goes to the reschedule branch instead.
            if (noJobLeft && UploadDatabaseController.getWaitTaskCount(context) == 0L) {
                resetParams()
                mLoginInfoProvider.releaseLogin()
                observerProcessFinish()
            } else if (isProcessStart) {
                // A pass that ran before this slot was freed may have skipped a waiting task, so
                // schedule again from a fresh list once that pass is done.
                mStartJob?.join()
                // Clearing the list forces start to read the waiting rows again instead of reusing
                // the list the earlier pass consumed.
                mTasks = listOf()
                start(context)
            }
        }


    }

    // Reports Start for the task, runs the upload and copies the returned entity, then lets the
    // strategy pick one of five outcomes that decide the database write and the observer event.
    private suspend fun startUploadProcess(
        uploader: Uploader, context: Context, uploadStrategy: MultipleUploadStrategy,
        uploadTaskEntity: UploadTaskEntity) {
        observerTaskStart(uploadTaskEntity)

        val processResult = uploader.startUploadProcess(context, uploadStrategy, uploadTaskEntity)
        val taskEntity = convertToUploadTaskEntity(processResult.taskEntity)
        // 9200 and its message are the defaults; only TaskFail and LoginFail results replace them,
        // each falling back to a looked-up message.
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

        val result = uploadStrategy.processResult(processResult)
        // Results other than 0 to 4 match no branch: nothing is written and no event is sent.
        when (result) {
            0 -> {
                taskEntity.status = "success"
                taskEntity.accessTime = System.currentTimeMillis().toString()

                // Observers are told only when the update changed at least one row.
                if (UploadDatabaseController.updateTask(context, taskEntity) > 0) {
                    observerTaskSuccess(taskEntity)
                }
            }

            1 -> {
                taskEntity.status = "fail"
                taskEntity.errorCode = errorCode.toString()
                taskEntity.accessTime = System.currentTimeMillis().toString()
                if (UploadDatabaseController.updateTask(context, taskEntity) > 0) {
                    observerTaskFail(taskEntity,
                            errorCode, errorMessage)
                }
            }

            // The task goes back to waiting, then stop() cancels every job including this one,
            // ending it at its next suspension point.
            2 -> {
                taskEntity.status = "wait"
                taskEntity.errorCode = errorCode.toString()
                if (UploadDatabaseController.updateTask(context, taskEntity) > 0) {
                    observerTaskFailStop(taskEntity,
                            errorCode, errorMessage)
                }
                stop()
            }

            3 -> {
                // Drop the cached login, then retry the task after the strategy's delay.
                mLoginInfoProvider.removeLoginInfo(taskEntity.hostId, taskEntity.account)
                taskEntity.status = "wait"
                taskEntity.errorCode = errorCode.toString()
                if (UploadDatabaseController.updateTask(context, taskEntity) > 0) {
                    observerTaskFailRetry(taskEntity,
                            errorCode, errorMessage)
                }

                // delay is cancellable, so stop() ends a pending retry; the slot stays occupied
                // until the recursive call returns.
                delay(uploadStrategy.retryDelayTime())
                startUploadProcess(uploader, context, uploadStrategy, uploadTaskEntity)
            }

            4 -> {
                // Unlike the other branches, FailRemove is reported whatever removeTask returns.
                UploadDatabaseController.removeTask(context, taskEntity)
                observerTaskFailRemove(taskEntity,
                        errorCode, errorMessage)
            }
        }
    }

    // Parts are joined without separators: uid 12, host 'h', account 'a' and size 300 give
    // '12ha300'.
    private fun getTaskIdentifyKey(taskEntity: TaskEntity): String {
        return taskEntity.takeUid().toString() + taskEntity.takeHostId() + taskEntity.takeAccount() +
                taskEntity.takeFileSize()
    }

    // Builds a new UploadTaskEntity field by field from the uploader's result.
    private fun convertToUploadTaskEntity(taskEntity: TaskEntity): UploadTaskEntity {
        return UploadTaskEntity(
                taskEntity.takeUid(), taskEntity.takeServerName(), taskEntity.takeHostId(), taskEntity.takeAccount(),
                taskEntity.takePath(), taskEntity.takeTargetPath(), taskEntity.takeFileName(), taskEntity.takeFileType(),
                taskEntity.takeFileInfo(), taskEntity.takeFileSize(), taskEntity.takeFileModifyTime(), taskEntity.takeTotalTransferred(),
                taskEntity.takeErrorCode(), taskEntity.takeStatus(), taskEntity.takeCloudType(), taskEntity.takeAccessTime(),
                taskEntity.takeOverwrite(), taskEntity.takeMediaTableAddTime()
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

    private fun observerTaskStart(taskEntity: UploadTaskEntity) {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onTaskStatusChanged(TaskStatus.Start(taskEntity))
            }
        }
    }

    private fun observerTaskProgress(taskEntity: UploadTaskEntity, progress: Int) {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onTaskStatusChanged(TaskStatus.Progress(taskEntity, progress))
            }
        }
    }

    private fun observerTaskSuccess(taskEntity: UploadTaskEntity) {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onTaskStatusChanged(TaskStatus.Success(taskEntity))
            }
        }
    }

    private fun observerTaskFailRetry(taskEntity: UploadTaskEntity, code: Int, message: String) {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onTaskStatusChanged(TaskStatus.FailRetry(taskEntity, code, message))
            }
        }
    }

    private fun observerTaskFailStop(taskEntity: UploadTaskEntity, code: Int, message: String) {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onTaskStatusChanged(TaskStatus.FailStop(taskEntity, code, message))
            }
        }
    }

    private fun observerTaskFail(taskEntity: UploadTaskEntity, code: Int, message: String) {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onTaskStatusChanged(TaskStatus.Fail(taskEntity, code, message))
            }
        }
    }

    private fun observerTaskFailRemove(taskEntity: UploadTaskEntity, code: Int, message: String) {
        mMainScope.launch {
            mFileAccessStatusObservers.forEach {
                it.onTaskStatusChanged(TaskStatus.FailRemove(taskEntity, code, message))
            }
        }
    }

    // Called by each Uploader registered in startUpload; progress is forwarded as a copied entity.
    override fun onProgress(taskEntity: TaskEntity, progress: Int, written: Long, contentLength: Long) {
        observerTaskProgress(convertToUploadTaskEntity(taskEntity), progress)
    }


}
