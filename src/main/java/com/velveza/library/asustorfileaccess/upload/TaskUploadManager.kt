/*
 * Runs waiting upload tasks from the database, at most jobSize at a time, on an IO coroutine
 * scope, and reports launch, process and per-task status to observers on the main thread. start
 * reads a batch of waiting tasks and launches one coroutine for each task that has no running job.
 * Each coroutine runs its upload through UploadTaskLauncher, turns the strategy's result code into
 * a database status write and an observer event, then reads the waiting tasks again and calls
 * start, so the queue keeps moving until nothing is left. workingJobs is changed only under the
 * instance lock, while stop cancels every child coroutine and resets the shared state.
 */
package com.velveza.library.asustorfileaccess.upload

import android.content.Context

import com.velveza.library.asustorfileaccess.kt.multiple.login.LoginInfoProvider
import com.velveza.library.asustorfileaccess.upload.data.TaskError
import com.velveza.library.asustorfileaccess.upload.database.DatabaseController
import com.velveza.library.asustorfileaccess.upload.entity.Task
import com.velveza.library.asustorfileaccess.upload.status.LaunchStatus
import com.velveza.library.asustorfileaccess.upload.status.ProcessResult
import com.velveza.library.asustorfileaccess.upload.status.ProcessStatus
import com.velveza.library.asustorfileaccess.upload.status.TaskStatus
import com.velveza.library.asustorfileaccess.upload.strategy.UploadManagerStrategy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The manager passes itself to each UploadTaskLauncher as the progress listener, so upload
 * progress comes back through onProgress.
 */
class TaskUploadManager<T : Task>(
        private val strategy: UploadManagerStrategy<T>,
        private val databaseController: DatabaseController<T>,
        private val jobSize: Int = 1
) : UploadTaskLauncher.OnTaskProgressListener<T> {

    /**
     * Parent of every coroutine in scope; stop cancels only its children, so scope can still
     * launch after a later start.
     */
    private val scopeJob by lazy { Job() }
    private val scope by lazy { CoroutineScope(scopeJob + Dispatchers.IO) }
    /**
     * Observer callbacks are launched here so listeners receive them on the main thread, whichever
     * IO thread raised the event.
     */
    private val mainScope by lazy { CoroutineScope(Dispatchers.Main) }
    /**
     * The coroutine of the latest start call; another start is ignored while it is active.
     */
    private var startJob: Job? = null
    /**
     * True from the first start of a launch until the task list is found empty or stop runs; while
     * it is true, start reuses taskList instead of reading the database.
     */
    @Volatile private var isLaunch = false
    /**
     * Gates the single ProcessStatus.Start event and backs isUploading; resetParams clears it.
     */
    @Volatile private var isProcessStart = false
    /**
     * The current batch of waiting tasks, replaced after every finished upload.
     */
    @Volatile private var taskList = listOf<T>()
    /**
     * Running upload coroutines keyed by each task's unique key; used to skip tasks already
     * running and to cap concurrency at jobSize.
     */
    private val workingJobs by lazy { mutableMapOf<String, Job>() }
    /**
     * One provider is shared by every launcher, so login sessions carry over between uploads until
     * releaseLogin runs.
     */
    private val loginInfoProvider by lazy { LoginInfoProvider() }
    //Listener
    private val launchStatusObservers by lazy { arrayListOf<LaunchStatusObserver>() }
    private val processStatusObservers by lazy { arrayListOf<ProcessStatusObserver<T>>() }
    private val taskStatusObservers by lazy { arrayListOf<TaskStatsObserver<T>>() }

    /**
     * Only the percentage reaches task observers; written and contentLength are dropped.
     */
    override fun onProgress(task: T, progress: Int, written: Long, contentLength: Long) {
        observerTaskProgress(task, progress)
    }

    fun isUploading() = isProcessStart

    /**
     * Synchronized so two callers cannot both see no active startJob and both launch a scan.
     */
    @Synchronized
    fun start(context: Context) {
        if (startJob != null && (startJob?.isActive == true)) {
            return
        }

        startJob = scope.launch {
            // Later calls, made from startUpload, find isLaunch set and use the taskList that
            // startUpload has just refreshed.
            if (!isLaunch) {
                isLaunch = true
                observerLaunchStart()
                //init
                taskList = databaseController.readWaitTask(context, jobSize)
            }

            // With no waiting tasks the launch ends at once, observers get Launch Finish, and the
            // next start reads the database again.
            if (taskList.isEmpty()) {
                //finish
                observerLaunchFinish()
                isLaunch = false
                return@launch
            }

            // readWaitTask is asked for jobSize tasks, so a longer list fails this coroutine with
            // an exception.
            if (taskList.size > jobSize) {
                throw Exception("out of task limit size!")
            }

            // Example with jobSize 2: if tasks A and B come back and A is still running, A's key
            // is present so A is skipped, and B starts only if workingJobs holds fewer than two
            // entries.
            synchronized(this@TaskUploadManager) { taskList.forEach { task ->

                if (workingJobs.size < jobSize) {
                    val key = task.takeUniqueIdentifyKey()
                    if (!workingJobs.containsKey(key)) {
                        if (!isProcessStart) {
                            isProcessStart = true
                            observerProcessStart()
                        }

                        // A child of scopeJob, so stop cancels it as well.
                        val workingJob = scope.launch {
                            startUpload(context, task)
                        }

                        // This block holds the lock, so the new coroutine cannot run its removal
                        // in startUpload before this put.
                        workingJobs[key] = workingJob
                    }
                }
            } }
        }
    }

    /**
     * Also called from inside an upload for result code 2; cancelChildren then cancels startJob
     * and every upload coroutine, the calling one included.
     */
    fun stop() {
        try {
            scopeJob.cancelChildren()
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
        resetParams()
        observerProcessStop()
        // Cleared so the next start begins a new launch with a database read.
        isLaunch = false
        observerLaunchFinish()
    }

    /**
     * Duplicate registrations are ignored, so an observer gets each event once.
     */
    fun registerLaunchStatusObserver(observer: LaunchStatusObserver) {
        if (!launchStatusObservers.contains(observer)) {
            launchStatusObservers.add(observer)
        }
    }

    fun unregisterLaunchStatusObserver(observer: LaunchStatusObserver) {
        if (launchStatusObservers.contains(observer)) {
            launchStatusObservers.remove(observer)
        }
    }

    fun registerProcessStatusObserver(observer: ProcessStatusObserver<T>) {
        if (!processStatusObservers.contains(observer)) {
            processStatusObservers.add(observer)
        }
    }

    fun unregisterProcessStatusObserver(observer: ProcessStatusObserver<T>) {
        if (processStatusObservers.contains(observer)) {
            processStatusObservers.remove(observer)
        }
    }

    fun registerTaskStatusObserver(observer: TaskStatsObserver<T>) {
        if (!taskStatusObservers.contains(observer)) {
            taskStatusObservers.add(observer)
        }
    }

    fun unregisterTaskStatusObserver(observer: TaskStatsObserver<T>) {
        if (taskStatusObservers.contains(observer)) {
            taskStatusObservers.remove(observer)
        }
    }

    /**
     * Returns the manager to idle; called by stop and by startUpload once nothing is running or
     * waiting.
     */
    @Synchronized
    private fun resetParams() {
        workingJobs.clear()
        taskList = listOf()
        isProcessStart = false
    }

    /**
     * Runs one task to its end, then frees its slot and refills taskList before calling start,
     * which launches the next tasks.
     */
    private suspend fun startUpload(context: Context, task: T) {
        val taskLauncher =
                UploadTaskLauncher(task,
                        strategy.taskStrategy,
                        loginInfoProvider
                )
        taskLauncher.setOnTaskProgressListener(this)
        launch(context, taskLauncher)

        // The key is removed first, so the start call below can use the freed slot.
        val key = task.takeUniqueIdentifyKey()
        synchronized(this) { workingJobs.remove(key) }
        val waitTasks = databaseController.readWaitTask(context, jobSize)

        // The empty test and the reset share one lock hold, so a concurrent start cannot add a job
        // in between.
        val isAllDone = synchronized(this) {
            taskList = waitTasks
            (workingJobs.isEmpty() && taskList.isEmpty()).also { if (it) resetParams() }
        }
        if (isAllDone) {
            // The shared login is released only when no upload is running and none is waiting.
            loginInfoProvider.releaseLogin()
            observerProcessFinish()
        }

        // When everything is done, this call finds taskList empty and sends Launch Finish;
        // otherwise it launches the refreshed tasks.
        start(context)
    }

    /**
     * Runs one attempt and acts on the strategy's code for the result; a code outside 0 to 4
     * writes nothing and notifies no one.
     */
    private suspend fun launch(
            context: Context,
            launcher: UploadTaskLauncher<T>
    ) {

        observerTaskStart(launcher.task)
        val processResult = launcher.start(context)
        val task = processResult.task
        when (launcher.strategy.processResult(processResult)) {
            // success
            0 -> {

                // Observers are told only when the update changed at least one row.
                val result = databaseController.updateTaskStatus(
                        context,
                        task,
                        "success",
                        null,
                        System.currentTimeMillis()
                )
                if (result > 0) {
                    observerTaskSuccess(task)
                }
            }
            // fail
            1 -> {

                val taskError = getTaskError(processResult)
                val result = databaseController.updateTaskStatus(
                        context,
                        task,
                        "fail",
                        taskError,
                        System.currentTimeMillis()
                )
                if (result > 0) {
                    observerTaskFail(task, taskError)
                }
            }
            // back to waiting and stop everything
            2 -> {
                val taskError = getTaskError(processResult)
                // Unlike success and fail, no timestamp is passed when the task goes back to
                // waiting.
                val resultUpdate = databaseController.updateTaskStatus(
                        context,
                        task,
                        "wait",
                        taskError
                )

                if (resultUpdate > 0) {
                    observerTaskFailStop(task, taskError)
                }

                stop()
            }
            // login again and retry
            3 -> {
                //remove error login session
                loginInfoProvider.removeLoginInfo(task.takeHostId(), task.takeAccount())
                val taskError = getTaskError(processResult)
                val resultUpdate = databaseController.updateTaskStatus(
                        context,
                        task,
                        "wait",
                        taskError
                )

                if (resultUpdate > 0) {
                    observerTaskFailRetry(task, taskError)
                }

                // Each retry is a recursive call with the same launcher in the same coroutine, so
                // the task keeps its workingJobs slot until an attempt returns another code.
                delay(launcher.strategy.getRetryDelayTime()) //ms

                //RE LAUNCH
                launch(context, launcher)
            }
            // remove the task
            4 -> {
                val taskError = getTaskError(processResult)
                // The remove event is sent whatever the database call returns.
                databaseController.removeTask(context, task)
                observerTaskFailRemove(task, taskError)
            }
        }
    }

    /**
     * Only TaskFail and LoginFail carry an error; any other result gets a generic TaskError.
     */
    private fun getTaskError(processResult: ProcessResult<T>): TaskError {
        return if (processResult is ProcessResult.TaskFail) {
            processResult.taskError
        } else if (processResult is ProcessResult.LoginFail) {
            processResult.taskError
        } else TaskError(9200, "Unknown error.")//just for unlikely
    }

    /**
     * Each notifier launches on mainScope, so observers read the list and run on the main thread
     * after the caller has moved on.
     */
    private fun observerLaunchStart() {
        mainScope.launch {
            launchStatusObservers.forEach { it.onLaunchStatusChanged(LaunchStatus.Start) }
        }
    }

    private fun observerLaunchFinish() {
        mainScope.launch {
            launchStatusObservers.forEach { it.onLaunchStatusChanged(LaunchStatus.Finish) }
        }
    }

    private fun observerProcessStart() {
        mainScope.launch {
            processStatusObservers.forEach { it.onProcessStatusChanged(ProcessStatus.Start) }
        }
    }

    private fun observerProcessStop() {
        mainScope.launch {
            processStatusObservers.forEach { it.onProcessStatusChanged(ProcessStatus.Stop) }
        }
    }

    private fun observerProcessFinish() {
        mainScope.launch {
            processStatusObservers.forEach { it.onProcessStatusChanged(ProcessStatus.Finish) }
        }
    }

    private fun observerTaskStart(task: T) {
        mainScope.launch {
            taskStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.Start(task)) }
        }
    }

    private fun observerTaskProgress(task: T, progress: Int) {
        mainScope.launch {
            taskStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.Progress(task, progress)) }
        }
    }

    private fun observerTaskSuccess(task: T) {
        mainScope.launch {
            taskStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.Success(task)) }
        }
    }

    private fun observerTaskFailRetry(task: T, taskError: TaskError) {
        mainScope.launch {
            taskStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.FailRetry(task, taskError)) }
        }
    }

    private fun observerTaskFailStop(task: T, taskError: TaskError) {
        mainScope.launch {
            taskStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.FailStop(task, taskError)) }
        }
    }

    private fun observerTaskFail(task: T, taskError: TaskError) {
        mainScope.launch {
            taskStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.Fail(task, taskError)) }
        }
    }

    private fun observerTaskFailRemove(task: T, taskError: TaskError) {
        mainScope.launch {
            taskStatusObservers.forEach { it.onTaskStatusChanged(TaskStatus.FailRemove(task, taskError)) }
        }
    }

    /**
     * Receives Start when a launch first reads the database and Finish when it ends or stop runs.
     */
    interface LaunchStatusObserver {
        fun onLaunchStatusChanged(result: LaunchStatus)
    }

    /**
     * Receives Start when the first upload of a process begins, Stop from stop, and Finish once
     * nothing is running or waiting.
     */
    interface ProcessStatusObserver<T : Task> {
        fun onProcessStatusChanged(result: ProcessStatus)
    }

    /**
     * Receives one event per task step: start, progress and the outcome chosen in launch.
     */
    interface TaskStatsObserver<T : Task> {
        fun onTaskStatusChanged(result: TaskStatus<T>)
    }
}
