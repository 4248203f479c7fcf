/*
 * Runs a queue of download tasks held in DownloadDatabaseController, one task at a time, through a
 * single shared DownloadManager. downloadFile picks the next task, preferring a paused task over a
 * waiting one. It checks storage and network, reuses the current session or logs in first, and
 * then launches an IO coroutine that requests a byte range through the DownloadStrategy and
 * streams it to a document file. On success it starts the next task. Every failure goes through
 * buildErrorTask, which groups error codes into outcomes: stop, log in again and retry, retry,
 * restart from zero, or fail the task and move on; it schedules retries on a main-looper handler
 * with backoff. The isDownloading flag, the session in mLoginInfo, mDownloadJob and the retry
 * counters are shared by all these paths, and every listener callback is posted to the main
 * thread.
 */
package com.velveza.library.asustorfileaccess.kt

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.library.asustorfileaccess.AccessStatusListener
import com.velveza.library.asustorfileaccess.database.controller.DownloadDatabaseController
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine
import com.velveza.library.asustorfileaccess.kt.strategy.DownloadStrategy
import com.velveza.library.asustorfileaccess.kt.strategy.FileDownloadStrategy
import com.velveza.library.asustorfileaccess.kt.utilites.AccessTool
import com.velveza.library.asustorfileaccess.utilities.ErrorDefine
import com.velveza.library.asustorfileaccess.utilities.ParserTool
import com.velveza.libraryasustordatachannel.model.RtcPeerConnection
import com.velveza.libraryasustordatachannel.model.RtcRepository
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginManager
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.data.LoginPriorityEvent
import com.velveza.libraryasustorlogin.login.kt.LoginPriorityManager
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import org.json.JSONException

/**
 * The constructor is private, so the only instance comes from getInstance; IO coroutines and the
 * main-thread handler both change its fields.
 */
class DownloadManager private constructor() {
    /**
     * Gates the whole queue: downloadFile and buildErrorTask return at once while it is false, and
     * only startDownload and startDownloadForChangeLoginInfo set it to true.
     */
    private var isDownloading = false
    fun isDownloading(): Boolean {
        return isDownloading
    }

    fun setDownloading(downloading: Boolean) {
        isDownloading = downloading
    }

    /**
     * Set to true only by the log-in-again branch of buildErrorTask; each downloadFile pass,
     * start, stop, retry and pause clears it again.
     */
    private var isErrorRetry = false
    fun isErrorRetry(): Boolean {
        return isErrorRetry
    }

    fun setErrorRetry(errorRetry: Boolean) {
        isErrorRetry = errorRetry
    }

    /**
     * A job that was never launched counts as cancelled, so this reports true before the first
     * stream coroutine exists.
     */
    fun isCancelled(): Boolean {
        val job = mDownloadJob
        return job == null || job.isCancelled
    }

    private var mLoginManager: LoginManager? = null
    private var mLoginOptJob: Job? = null
    private var mLogoutJob: Job? = null
    /**
     * uid of the task whose stream was last requested; deleteTempFile compares against it so that
     * only the active task's partial data is removed.
     */
    private var mCurrentUid: Long = 0
    /**
     * Counts the delayed retries that buildErrorTask has scheduled in a row; stop, retry, pause
     * and the stopping error group reset it to 0.
     */
    private var mRetryTimes: Int = 0
    /**
     * -1 means no code is recorded; otherwise it holds the last code from the stopping or
     * log-in-again branches of buildErrorTask.
     */
    private var mRetryErrorCode: Int = -1

    fun getMRetryErrorCode(): Int {
        return mRetryErrorCode
    }

    fun setMRetryErrorCode(mRetryErrorCode: Int) {
        this.mRetryErrorCode = mRetryErrorCode
    }

    /**
     * Main-looper handler for delayed re-entry into downloadFile; mDownloadFileRunnable keeps the
     * one pending entry so that stop and retry can remove it.
     */
    private val mDownloadFileHandle = Handler(Looper.getMainLooper())
    private var mDownloadFileRunnable: Runnable? = null
    private var mListenerList: ArrayList<OnDownloadingListener>? = null
    private var mAccessStatusListeners: ArrayList<AccessStatusListener>? = null
    /**
     * Last whole percent reported for the current request; getDownloadStream resets it to 0, so
     * progress is reported and stored only when the whole percent rises.
     */
    private var mDownloadPercent = 0

    companion object {
        private var mInstance: DownloadManager? = null

        /**
         * Returns the cached instance and creates it inside a lock on the companion object only
         * when none exists yet.
         */
        fun getInstance(): DownloadManager {
            return mInstance ?: synchronized(this) {
                mInstance ?: DownloadManager().also { mInstance = it }
            }
        }

        /**
         * Supplies the login strategy, the response, the target document file, the streaming and
         * the temp-file handling; startDownload and setDownloadStrategy replace it.
         */
        private var mDownloadStrategy: DownloadStrategy<*>? = null
    }

    private var mDownloadJob: Job? = null

    /**
     * The current session: a non-empty sid together with a matching hostId and account lets
     * downloadFile skip logging in. Stop and queue end replace it with an empty entity, and the
     * retry error branches clear the sid.
     */
    private var mLoginInfo: NasLoginInfoEntity = NasLoginInfoEntity()

    fun setDownloadStrategy(downloadStrategy: DownloadStrategy<*>) {
        mDownloadStrategy = downloadStrategy
    }

    /**
     * Creates the list on first use and ignores a listener that is already registered, so each
     * listener gets an event once.
     */
    fun registerDownloadingListener(listener: OnDownloadingListener) {
        if (mListenerList == null) {
            mListenerList = ArrayList()
        }
        if (mListenerList?.contains(listener) == true) return
        mListenerList?.add(listener)
    }

    fun unregisterDownloadingListener(listener: OnDownloadingListener) {
        if (mListenerList != null && mListenerList?.size != 0) {
            mListenerList?.remove(listener)
        }
    }

    fun registerAccessStatusListener(listener: AccessStatusListener) {
        if (mAccessStatusListeners == null) {
            mAccessStatusListeners = ArrayList()
        }
        if (mAccessStatusListeners?.contains(listener) == true) return
        mAccessStatusListeners?.add(listener)
    }

    fun unregisterAccessStatusListener(listener: AccessStatusListener) {
        if (mAccessStatusListeners != null && mAccessStatusListeners?.size != 0) {
            mAccessStatusListeners?.remove(listener)
        }
    }

    /**
     * The temp file is removed only when the task has not succeeded and is the current task (see
     * deleteTempFile); the database row is always removed.
     */
    fun removeTask(context: Context, taskEntity: DownloadTaskEntity) {
        deleteTempFile(context, taskEntity)
        DownloadDatabaseController.removeTask(context, taskEntity)
    }

    /**
     * For "wait" or "pause", only the first task returned by getFirstTask has its temp file
     * considered, and that still depends on it being the current task; then every row with that
     * status is deleted.
     */
    fun removeTask(context: Context, @TaskDbDefine.AccessStatus status: String) {
        if (status == "wait" || status == "pause") {
            val task = DownloadDatabaseController.getFirstTask(context)
            task?.let { deleteTempFile(context, it) }
        }
        DownloadDatabaseController.removeTasks(context, status)
    }

    /**
     * The strategy is replaced even when a download is already running, so a second call only
     * swaps the strategy. Passing the application context keeps the long-lived queue callbacks
     * from holding the caller's context.
     */
    fun startDownload(context: Context, strategy: DownloadStrategy<*>) {
        mDownloadStrategy = strategy
        if (this.isDownloading) return
        this.isDownloading = true
        this.isErrorRetry = false
        mRetryErrorCode = -1

        if (mAccessStatusListeners == null || mAccessStatusListeners?.isNotEmpty() == true) {
            Handler(Looper.getMainLooper()).post {
                mAccessStatusListeners?.forEach { it.onStart() }
            }
        }
        downloadFile(context.applicationContext)
    }

    /**
     * Clears the flags and the retry count. It cancels the stream job and marks the strategy
     * cancelled so that streaming in progress can see it, and it drops any pending retry. It posts
     * onStop with whether a job was actually cancelled, then closes the RTC peer and empties the
     * session so the next start logs in again. It returns false when no job exists.
     */
    fun stopDownload(): Boolean {
        isDownloading = false
        isErrorRetry = false
        mRetryTimes = 0
        var isCancelSuccess = false

        mDownloadJob?.let {
            it.cancel()
            isCancelSuccess = it.isCancelled
            mDownloadStrategy?.isCancelled = it.isCancelled
        }
        mDownloadFileRunnable?.let { mDownloadFileHandle.removeCallbacks(it) }
        if (mAccessStatusListeners == null || mAccessStatusListeners?.isNotEmpty() == true) {
            val finalIsCancelSuccess = isCancelSuccess
            Handler(Looper.getMainLooper()).post {
                mAccessStatusListeners?.forEach { it.onStop(finalIsCancelSuccess) }
            }
        }

        closePeerConnection(mLoginInfo)
        mLoginInfo = NasLoginInfoEntity()
        return isCancelSuccess
    }

    /**
     * Unlike stopDownload, this keeps the session and notifies no one. It restarts only when an
     * existing job was cancelled, so with no job ever launched it returns false and the queue
     * stays stopped.
     */
    fun retryDownload(context: Context, strategy: DownloadStrategy<*>): Boolean {
        var isCancelSuccess = false
        isDownloading = false
        isErrorRetry = false
        mRetryErrorCode = -1
        mRetryTimes = 0

        mDownloadJob?.let {
            it.cancel()
            isCancelSuccess = it.isCancelled
            mDownloadStrategy?.isCancelled = it.isCancelled
        }
        mDownloadFileRunnable?.let { mDownloadFileHandle.removeCallbacks(it) }
        if (isCancelSuccess) {
            startDownload(context.applicationContext, strategy)
        }
        return isCancelSuccess
    }

    /**
     * Toggles a task. A "wait" task cancels whatever stream job is running and becomes "pause"
     * only when the cancellation took effect; it returns true only if exactly one row was updated.
     * A "pause" task goes back to "wait" and the queue restarts with the current strategy. Any
     * other status returns false.
     */
    fun pauseDownload(context: Context, taskEntity: DownloadTaskEntity): Boolean {
        this.isErrorRetry = false
        mRetryErrorCode = -1
        mRetryTimes = 0

        if (taskEntity.status == "wait") {
            mDownloadJob?.let {
                it.cancel()
                mDownloadStrategy?.isCancelled = it.isCancelled
                if (it.isCancelled) {
                    isDownloading = false
                    val pauseResult = DownloadDatabaseController.updateTaskStatus(
                        context,
                        taskEntity,
                        "pause"
                    )
                    return pauseResult == 1
                }
            }
        } else if (taskEntity.status == "pause") {
            val waitResult =
                DownloadDatabaseController.updateTaskStatus(context, taskEntity, "wait")
            if (waitResult == 1) {
                mDownloadStrategy?.let { startDownload(context, it) }
                return true
            }
        }
        return false
    }

    /**
     * A finished task or a task other than mCurrentUid keeps its file; the strategy decides which
     * file counts as temporary.
     */
    private fun deleteTempFile(context: Context, task: DownloadTaskEntity) {
        if (task.status != "success" &&
            mCurrentUid == task.uId
        ) {
            mDownloadStrategy?.deleteTempFile(context, task)
        }
    }

    /**
     * One pass of the queue; it also re-enters itself after each success and after a permanent
     * task failure, and the handler runs it for delayed retries.
     */
    private fun downloadFile(context: Context) {
        if (!isDownloading) return
        isErrorRetry = false
        mRetryErrorCode = -1

        // A paused task is resumed first by switching it to "wait". If that update does not change
        // exactly one row, the queue stops without notifying anyone.
        val task = DownloadDatabaseController.getTaskByStatus(context, "pause")?.let {
            if (DownloadDatabaseController.updateTaskStatus(
                    context,
                    it,
                    "wait"
                ) != 1
            ) {
                isDownloading = false
                return
            }
            it
        } ?: DownloadDatabaseController.getTaskByStatus(context, "wait")
            ?: run {
                isDownloading = false
                if (mAccessStatusListeners == null || mAccessStatusListeners?.isNotEmpty() == true) {
                    closePeerConnection(mLoginInfo)
                    mLoginInfo = NasLoginInfoEntity()
                    Handler(Looper.getMainLooper()).post {
                        mAccessStatusListeners?.forEach { it.onFinish() }
                    }
                }
                return
            }

        // On API 30 and later without all-files access, the target directory is not created here
        // and only free space is checked (9006). Otherwise the directory is created first: a
        // mkdirs failure or any other exception gives 9015, and a SecurityException gives 9009.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            !Environment.isExternalStorageManager()
        ) {
            if (!AccessTool.checkStorageAvailable(
                    context,
                    task.targetPath,
                    task.fileSize.toLong()
                )
            ) {
                buildErrorTask(context, task, 9006)
                return
            }
        } else {
            try {
                val fileTarget = File(task.targetPath)
                if (!fileTarget.exists()) {
                    if (!fileTarget.mkdirs()) {
                        buildErrorTask(
                            context,
                            task,
                            9015
                        )
                        return
                    }
                }
                if (!AccessTool.checkStorageAvailable(
                        context,
                        task.targetPath,
                        task.fileSize.toLong()
                    )
                ) {
                    buildErrorTask(context, task, 9006)
                    return
                }
            } catch (e: SecurityException) {
                buildErrorTask(context, task, 9009)
                return
            } catch (e: Exception) {
                buildErrorTask(context, task, 9015)
                return
            }
        }

        // 9008 is in the log-in-again group of buildErrorTask, so an offline device keeps retrying
        // on the backoff schedule instead of failing the task.
        if (AccessTool.isNonNetworkConnect(context)) {
            buildErrorTask(context, task, 9008)
            return
        }

        // An existing session is reused when host and account match, ignoring case; any previous
        // stream job is cancelled first so that only one stream coroutine writes at a time.
        if (isLogin(task.hostId, task.account)) {
            mDownloadJob?.let {
                it.cancel()
                mDownloadStrategy?.isCancelled = it.isCancelled
            }
            mDownloadJob = CoroutineScope(Dispatchers.IO).launch {
                startStreamDownload(context, task)
            }
        } else {
            // Without a matching session, the old one is logged out asynchronously with a fresh
            // LoginManager, its peer is closed, and any earlier login coroutine is cancelled,
            // which also ends its priority loop, before the new login starts.
            mLogoutJob?.cancel()
            mLogoutJob = CoroutineScope(Dispatchers.IO).launch {
                LoginManager().doLogout(mLoginInfo)
            }

            closePeerConnection(mLoginInfo)
            mLoginOptJob?.cancel()
            mLoginOptJob = CoroutineScope(Dispatchers.IO).launch {
                // Logs in with the strategy's login strategy, then starts the stream download.
                downloadFileBlock(context, task)
            }
        }
    }

    /**
     * A null result means getDownloadStream already handled the task: the zero-size case, no
     * strategy (9010) or no response (9011). A Fail result is recorded, and for the listed codes
     * onLogout is delivered on Main. A CancellationException, as raised by stop or pause, is only
     * logged so that it produces no error. Non-numeric size strings throw NumberFormatException,
     * which ends up as 9000.
     */
    private suspend fun startStreamDownload(context: Context, task: DownloadTaskEntity) {
        try {
            val result = getDownloadStream(context, task) ?: return

            when (result) {
                is ConnectionResult.Success -> handleDownloadResult(context, task, result.data)
                is ConnectionResult.Fail -> {
                    buildErrorTask(context, task, result.errorCode)
                    when (result.errorCode) {
                        8888,
                        9013, 9014,
                        9000, 9001, 9002 -> {
                            withContext(Dispatchers.Main) {
                                if (mListenerList == null || mListenerList?.isNotEmpty() == true) {
                                    mListenerList?.forEach { it.onLogout() }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: VelvezaConnectionException) {
            buildErrorTask(context, task, e.mErrorCode)
        } catch (e: FileNotFoundException) {
            buildErrorTask(context, task, 9004)
        } catch (e: CancellationException) {
            LogTool.e("DownloadManager", "===== ${e.localizedMessage}")
        } catch (e: Exception) {
            e.printStackTrace()
            buildErrorTask(context, task, 9000)
        }
    }

    /**
     * Resumes from the stored downloadLength. Example: fileSize "1000" and downloadLength "400"
     * give currentIndex 400, the range "bytes=400-999" and 600 expected bytes. A stored length of
     * 1200, larger than the file, restarts at 0 with "bytes=0-999" and 1000 expected bytes.
     */
    private suspend fun getDownloadStream(
        context: Context,
        task: DownloadTaskEntity
    ): ConnectionResult<InputStream>? {
        mDownloadPercent = 0
        mCurrentUid = task.uId

        // Only FileDownloadStrategy takes this shortcut: an empty file is created locally and no
        // request is sent.
        if (task.fileSize == "0" &&
            mDownloadStrategy is FileDownloadStrategy
        ) {
            handleZeroFileCase(context, task)
            return null
        }

        val currentIndex = if (task.downloadLength.toLong() > task.fileSize.toLong()) {
            task.downloadLength = "0"
            0L
        } else {
            task.downloadLength.toLong()
        }

        // onStart runs on Main and finishes before the request is sent.
        withContext(Dispatchers.Main) {
            if (mListenerList == null || mListenerList?.isNotEmpty() == true) {
                mListenerList?.forEach { it.onStart(task) }
            }
        }

        // Set range header
        val requestRange = "bytes=$currentIndex-${task.fileSize.toLong() - 1}"
        // Passed to parseDownloadStream as the byte count the response should carry.
        val requireContentLength = task.fileSize.toLong() - currentIndex

        val strategy = mDownloadStrategy ?: run {
            buildErrorTask(context, task, 9010)
            return null
        }

        // currentLength counts from the start of this request, so currentIndex is added back to
        // report progress over the whole file. Example: currentIndex 400, totalLength 600 and
        // currentLength 300 give 100 × 700 / 1000 = 70.
        val listener = object : DownloadStrategy.OnStatusListener {
            override fun onChanged(currentLength: Long, totalLength: Long, isFinished: Boolean) {
                val job = mDownloadJob
                // Once the stream job is no longer active, late callbacks neither report progress
                // nor write the length.
                if (job != null && !job.isActive) return

                val percent = 100 * ((currentIndex + currentLength).toDouble() /
                        (currentIndex + totalLength).toDouble())

                // sync progress to db
                if (mDownloadPercent < percent.toInt()) {
                    // Whole percents only rise from 0, so at most 100 notifications and database
                    // writes happen per request.
                    Handler(Looper.getMainLooper()).post {
                        if (mListenerList == null || mListenerList?.isNotEmpty() == true) {
                            mListenerList?.forEach { it.onDownloading(percent.toInt()) }
                        }
                    }

                    // Stores the absolute offset, which the next request uses as its starting
                    // currentIndex.
                    DownloadDatabaseController.updateTaskLength(
                        context,
                        task,
                        currentIndex + currentLength
                    )
                    mDownloadPercent = percent.toInt()
                }
            }

            // Errors reported by the strategy during streaming go through the same classification
            // as connection errors.
            override fun onError(errorCode: Int) {
                buildErrorTask(context, task, errorCode)
            }
        }

        // A null response maps to 9011, which is in the group that logs out, clears the sid and
        // retries.
        val response = strategy.getResponse(
            mLoginInfo,
            task,
            requestRange,
            listener
        ) ?: run {
            buildErrorTask(context, task, 9011)
            return null
        }

        // Builds the Fail or Success result from the two lambdas given here.
        return ParserTool.parseDownloadStream(
            requireContentLength,
            response,
            { errorCode, errorMsg -> ConnectionResult.Fail(errorCode, errorMsg) },
            { ConnectionResult.Success(it) }
        )
    }

    /**
     * A null document file gives 9005, which falls into the default branch: the task is marked
     * failed and the queue moves on. The next task starts only if the queue was not stopped
     * meanwhile, streaming reported true and the success update changed one row.
     */
    private suspend fun handleDownloadResult(
        context: Context,
        task: DownloadTaskEntity,
        inputStream: InputStream
    ) {
        try {
            val documentFile = mDownloadStrategy?.getDocumentFile(context, task)
            if (documentFile == null) {
                buildErrorTask(context, task, 9005)
                return
            }

            // 目標檔案名稱與 task 的檔名不同時, 以實際建立的檔名更新 task
            if (mDownloadStrategy !is FileDownloadStrategy) {
                // Keeps the stored file name equal to the name of the file the strategy actually
                // created.
                if (task.fileName != documentFile.name) {
                    task.fileName = documentFile.name
                    DownloadDatabaseController.updateTaskFileName(context, task, task.fileName)
                }
            }

            val isDownloadSuccess = mDownloadStrategy?.onStartStreaming(context, inputStream, task, documentFile)

            if (isDownloading && isDownloadSuccess == true && handleSuccessDownload(context, task)) {
                mDownloadStrategy?.onPostDownload(context, documentFile, task)
                // This runs inside the current stream job, and when the session is reused
                // downloadFile cancels that very job while launching the next one. That is why the
                // finally block below closes the stream under NonCancellable: without it,
                // withContext would throw at once in the cancelled coroutine and the stream would
                // stay open.
                downloadFile(context)
            }
        } catch (e: IOException) {
            buildErrorTask(context, task, 9002)
            e.printStackTrace()
        } catch (e: JSONException) {
            buildErrorTask(context, task, 9001)
            e.printStackTrace()
        } finally {
            withContext(NonCancellable + Dispatchers.IO) { inputStream.close() }
        }
    }

    /**
     * Returns false for null input. The status is set on the entity before the update, so even
     * when the update does not change exactly one row the in-memory task still says "success".
     */
    private fun handleSuccessDownload(context: Context?, task: DownloadTaskEntity?): Boolean {
        if (context == null || task == null) return false

        task.status = "success"
        if (DownloadDatabaseController.updateTask(context, task) == 1) {
            // 下載成功 - 通知
            Handler(Looper.getMainLooper()).post {
                if (mListenerList == null || mListenerList?.isNotEmpty() == true) {
                    mListenerList?.forEach { it.onSuccess(task) }
                }
            }
            return true
        }
        return false
    }

    /**
     * getSaveFileName picks the name in the target folder and createZeroSizeFile makes the empty
     * file. fileInfo is set after the database update, so only the in-memory task passed to
     * onSuccess carries it. Then the next task is started. An IOException maps to 9002, which
     * retries.
     */
    private fun handleZeroFileCase(context: Context, task: DownloadTaskEntity) {
        try {
            val fileName = AccessTool.getSaveFileName(task.fileName, task.targetPath)
            val file = AccessTool.createZeroSizeFile(context, task.targetPath, fileName)
            task.status = "success"
            if (DownloadDatabaseController.updateTask(context, task) == 1) {
                task.fileInfo = file.name
                Handler(Looper.getMainLooper()).post {
                    if (mListenerList == null || mListenerList?.isNotEmpty() == true) {
                        mListenerList?.forEach { it.onSuccess(task) }
                    }
                }
                downloadFile(context)
            }
        } catch (e: IOException) {
            buildErrorTask(context, task, 9002)
            e.printStackTrace()
        }
    }

    /**
     * Does nothing once isDownloading is false, so errors arriving after a stop, a pause or a
     * stopping error are dropped. Codes that reach the end of the when schedule a delayed
     * downloadFile.
     */
    internal fun buildErrorTask(context: Context, taskEntity: DownloadTaskEntity, errorCode: Int) {
        if (!isDownloading) return

        // The counter grows only when a retry is scheduled, so the error that follows the tenth
        // scheduled retry stops the queue. stopDownload posts onStop, then onRetryStop is posted
        // as well.
        if (mRetryTimes >= 10) {
            stopDownload()
            mRetryErrorCode = -1
            mRetryTimes = 0
            if (mAccessStatusListeners == null || mAccessStatusListeners?.isNotEmpty() == true) {
                Handler(Looper.getMainLooper()).post {
                    mAccessStatusListeners?.forEach { it.onRetryStop() }
                }
            }
            return
        }

        when (errorCode) {
            // Stopping group: the session is kept, the task row is left unchanged and no retry is
            // scheduled; the queue waits for the user to start it again.
            5045, 5605, 9006, 9015, 9003 -> {
                // Stop downloading until the user retries
                isDownloading = false
                mRetryErrorCode = errorCode
                mRetryTimes = 0
                if (mAccessStatusListeners == null || mAccessStatusListeners?.isNotEmpty() == true) {
                    Handler(Looper.getMainLooper()).post {
                        mAccessStatusListeners?.forEach {
                            it.onError(errorCode, ErrorDefine.getErrorMessage(errorCode))
                        }
                    }
                }
                mDownloadJob?.let {
                    it.cancel()
                    mDownloadStrategy?.isCancelled = it.isCancelled
                }
                mDownloadFileRunnable?.let { mDownloadFileHandle.removeCallbacks(it) }
                return
            }

            // Log-in-again group: clearing the sid makes isLogin false, so the retried
            // downloadFile logs in again. Listeners see onError with the message from ErrorDefine,
            // and execution falls through to the delayed retry.
            5303,
            3001, 5006, 5034, 6200,
            5001, 5002, 5003,
            9008,
            in 9200..9210 -> {
                mLogoutJob?.cancel()
                mLogoutJob = CoroutineScope(Dispatchers.IO).launch {
                    mLoginManager?.doLogout(mLoginInfo)
                }

                closePeerConnection(mLoginInfo)
                mLoginInfo.sid = "" // Reset sid for next time login
                isErrorRetry = true
                mRetryErrorCode = errorCode
                if (mAccessStatusListeners == null || mAccessStatusListeners?.isNotEmpty() == true) {
                    Handler(Looper.getMainLooper()).post {
                        mAccessStatusListeners?.forEach {
                            it.onError(errorCode, ErrorDefine.getErrorMessage(errorCode))
                        }
                    }
                }
            }

            // Same logout and sid reset as the group above, but without setting isErrorRetry or
            // notifying listeners, before falling through to the retry.
            5302, 5053, 5000,
            9000, 9001, 9002,
            9011 -> {
                mLogoutJob?.cancel()
                mLogoutJob = CoroutineScope(Dispatchers.IO).launch {
                    mLoginManager?.doLogout(mLoginInfo)
                }
                closePeerConnection(mLoginInfo)
                mLoginInfo.sid = ""
            }

            // Resets the stored offset so that the retry requests the file from byte 0.
            9004 -> {
                taskEntity.downloadLength = "0"

                DownloadDatabaseController.updateTask(context, taskEntity)
            }

            // These codes keep the session and only schedule a retry.
            5022,
            8888, 9999 -> {
            }

            else -> {
                // Any other code fails this task for good: its status, code and time are stored,
                // listeners are told only if the row was updated, and the next task starts at once
                // without a delay or a retry count.
                taskEntity.status = "fail"
                taskEntity.errorCode = errorCode.toString()
                taskEntity.accessTime = System.currentTimeMillis().toString()
                val updateCount = DownloadDatabaseController.updateTask(context, taskEntity)
                if(updateCount > 0) {
                    Handler(Looper.getMainLooper()).post {
                        if (mListenerList == null || mListenerList?.isNotEmpty() == true) {
                            mListenerList?.forEach { it.onError(taskEntity, errorCode) }
                        }
                    }
                }

                downloadFile(context)
                return
            }
        }

        // The old value is compared before the increment. Counts 0 to 4 wait 5000 ms and counts 5
        // to 9 wait 300000 ms; for example, mRetryTimes 5 waits 300000 ms and becomes 6. The next
        // error at 10 hits the stop check above.
        val delayTime = if(mRetryTimes++ >= 5) 300000 else 5000
        // Replaces any pending entry so that only one delayed downloadFile is queued.
        mDownloadFileRunnable?.let { mDownloadFileHandle.removeCallbacks(it) }
        mDownloadFileRunnable = Runnable { downloadFile(context) }
        mDownloadFileHandle.postDelayed(mDownloadFileRunnable!!,delayTime.toLong())
    }

    /**
     * Looks up the stored login for the task's host and account; when none is found it resumes
     * with Fail 9003, which is in the stopping group. Otherwise it collects the priority flow from
     * a fresh LoginManager.
     */
    private suspend fun startUpdatePriority(
        context: Context,
        downloadTask: DownloadTaskEntity,
        loginStrategy: LoginStrategy
    ) : ConnectionResult<NasLoginInfoEntity> {
        return suspendCancellableCoroutine { continuation ->
            val loginInfo = LoginDatabaseKt.getInstance(context).nasLoginInfoDao.getNasLoginInfo(
                downloadTask.hostId,
                downloadTask.account
            )

            // && binds tighter than ||, so the login counts as missing when it is null or when
            // both account and hostId are empty.
            if (loginInfo == null || loginInfo.account.isEmpty() && loginInfo.hostId.isEmpty()) {
                if(continuation.isActive) {
                    // Resume the continuation with an error result
                    try {
                        continuation.resume(ConnectionResult.Fail(9003, "Can not find server."))
                    } catch(_:Exception) {}
                }
            } else {
                // runBlocking holds the calling thread until the flow finishes or the Fail branch
                // cancels it, and the suspended caller gets its result only after this block
                // returns. The isActive checks and the empty catches keep a second emission from
                // resuming the continuation twice, which would throw.
                runBlocking {
                    val mLoginManager = LoginManager()
                    mLoginManager.startPriorityOptimization(context, loginInfo, loginStrategy)?.collectLatest { value ->
                        value?.let {
                            when(it) {

                                is ConnectionResult.Success<*> -> {
                                    if(continuation.isActive) {
                                        // Resume the continuation with the success result
                                        try {
                                            val successValue = (it as ConnectionResult.Success<NasLoginInfoEntity>)
                                            continuation.resume(successValue)
                                        } catch(_:Exception) {}
                                    }
                                }
                                is ConnectionResult.Fail -> {
                                    // Close current scope
                                    this.cancel()

                                    // Resume the continuation with an error result
                                    if(continuation.isActive) {

                                        val failValue = (value as ConnectionResult.Fail)
                                        LogTool.d("DownloadManager","Priority at ${System.currentTimeMillis()} -> ${failValue.errorCode} failValue errorCode: ${failValue.errorCode} ${System.currentTimeMillis()}")
                                        try {
                                            continuation.resume(it)
                                        } catch(_:Exception) {}
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same lookup and 9003 result as startUpdatePriority. The LoginManager is kept in
     * mLoginManager so that buildErrorTask's logout goes through the same manager, and each
     * non-null login event is handed to handleLoginStatusEvent along with the continuation.
     */
    suspend fun startLogin(
        context: Context,
        downloadTask: DownloadTaskEntity,
        loginStrategy: LoginStrategy
    ) : ConnectionResult<NasLoginInfoEntity> {
        return suspendCancellableCoroutine { continuation ->
            val loginInfo = LoginDatabaseKt.getInstance(context).nasLoginInfoDao.getNasLoginInfo(downloadTask.hostId, downloadTask.account)
            if (loginInfo == null || loginInfo.account.isEmpty()
                && loginInfo.hostId.isEmpty()
            ) {
                if(continuation.isActive) {
                    // Resume the continuation with an error result
                    try {
                        continuation.resume(ConnectionResult.Fail(9003, "Can not find server."))
                    } catch(_:Exception) {}
                }
            } else {
                runBlocking {

                    mLoginManager = LoginManager()
                    mLoginManager?.startLogin(context, loginInfo, loginStrategy)
                        ?.collectLatest { loginFlow ->

                            loginFlow?.let {
                                handleLoginStatusEvent(it, continuation, loginStrategy)
                            }
                        }
                }
            }
        }
    }

    /**
     * Compares host and account ignoring case; a null or empty sid always means not logged in.
     */
    private fun isLogin(hostId: String, account: String): Boolean {
        return !mLoginInfo.sid.isNullOrEmpty() &&
                mLoginInfo.hostId.equals(hostId, true) &&
                mLoginInfo.account.equals(account, true)
    }

    /**
     * 根据登录策略自动调整登录优先级，并根据需要继续优化优先级。
     *
     * @param context 应用程序上下文，用于访问资源和服务。
     * @param downloadTask 下载任务的实体对象。
     * @param loginStrategy 登录策略对象，用于根据当前策略动态调整优先级。
     */
    suspend fun increaseLoginPriority(
        context: Context,
        downloadTask: DownloadTaskEntity,
        loginStrategy: LoginStrategy
    ) {
        // 增加优先级策略
        loginStrategy.increasePriority()
        // The priority is raised before the attempt; a failed attempt lowers it again, and a
        // success switches the address in use.
        when (val result = startUpdatePriority(context, downloadTask, loginStrategy)) {
            is ConnectionResult.Success -> {
                val loginInfo = result.data
                handleSuccessPriorityIncreaseResult(context, loginInfo)
            }
            is ConnectionResult.Fail -> {
                loginStrategy.reducePriority()
            }
        }

        // 如果策略已经达到最优状态，停止进一步的优化
        if (loginStrategy.isOptimized()) return
        // Runs again every 180000 ms (3 minutes), adding one recursion level per round, until the
        // strategy reports optimized. Cancelling mLoginOptJob ends the loop at this delay.
        delay(180000L)
        increaseLoginPriority(context, downloadTask, loginStrategy)
    }

    /**
     * 处理优先级增加后的成功登录结果，更新登录信息并调整下载任务。
     *
     * @param context 应用程序上下文。
     * @param loginInfo 登录成功后的信息，包括新的IP URL。
     */
    private fun handleSuccessPriorityIncreaseResult(context: Context, loginInfo: NasLoginInfoEntity) {
        // Logs the new address for the session.
        LogTool.d(
            "DownloadManager",
            "[Download] Login ip url changed to : ${loginInfo.ipUrl}"
        )

        // While downloading, the stream is stopped quietly with the session kept, the address is
        // swapped, and the queue restarts so the current task is requested again from its stored
        // length through the new address. When idle, only the address is changed.
        if (isDownloading) {
            val isAccurated = stopDownloadForChangeLoginInfo()
            if (isAccurated) {
                mLoginInfo.ipUrl = loginInfo.ipUrl
                mDownloadJob?.let {
                    it.cancel()
                    mDownloadStrategy?.isCancelled = it.isCancelled
                }
                mDownloadJob = CoroutineScope(Dispatchers.IO).launch {
                    mDownloadStrategy?.let { startDownloadForChangeLoginInfo(context, it) }
                }
            }
        } else {
            mLoginInfo.ipUrl = loginInfo.ipUrl
        }
    }

    /**
     * Same as startDownload except that the access-status listeners get no onStart.
     */
    private fun startDownloadForChangeLoginInfo(context: Context, strategy: DownloadStrategy<*>) {
        mDownloadStrategy = strategy
        if (isDownloading) return
        isDownloading = true
        isErrorRetry = false
        mRetryErrorCode = -1
        downloadFile(context.applicationContext)
    }

    /**
     * Same as stopDownload except that no listener is told, the peer stays open and the session is
     * kept, so the restart can reuse it.
     */
    private fun stopDownloadForChangeLoginInfo(): Boolean {
        var isCancelSuccess = false
        isDownloading = false
        isErrorRetry = false
        mRetryTimes = 0

        mDownloadJob?.let {
            it.cancel()
            isCancelSuccess = it.isCancelled
            mDownloadStrategy?.isCancelled = it.isCancelled
        }
        mDownloadFileRunnable?.let { mDownloadFileHandle.removeCallbacks(it) }
        return isCancelSuccess
    }

    /**
     * Runs in mLoginOptJob. Without a login strategy it returns without scheduling anything. On a
     * successful login it replaces the session, maps the peer listener, launches the stream in its
     * own job and then stays in this coroutine for the priority loop. A failed login goes through
     * buildErrorTask with the login's error code.
     */
    private suspend fun downloadFileBlock(
        context: Context,
        task: DownloadTaskEntity
    ) {
        // Create login strategy
        val loginStrategy = mDownloadStrategy?.getLoginStrategy(context)
            ?: return
        // Log in before downloading
        when (val result = this.startLogin(context, task, loginStrategy)) {
            is ConnectionResult.Success -> {
                // Update peer listener first
                LogTool.d("DownloadManager","[Download] Login ip url : ${result.data.ipUrl}")
                mLoginInfo = result.data
                setPeerConnectionListener(mLoginInfo)
                // Cancel job before start
                val job = mDownloadJob
                if (job != null) {
                    job.cancel()
                    mDownloadStrategy?.isCancelled = job.isCancelled
                }
                // Attempt to download file with stream
                mDownloadJob = CoroutineScope(Dispatchers.IO).launch {
                    downloadStreamBlock(context, task)
                }
                // Raise the login priority unless the strategy is optimized
                if (loginStrategy.isOptimized().not()) {
                    this.increaseLoginPriority(
                        context,
                        task,
                        loginStrategy
                    )
                }
            }
            is ConnectionResult.Fail -> {
                // Mark the task as failed with the login error code
                buildErrorTask(context, task, result.errorCode)
            }
        }
    }

    /**
     * Runs the stream inside the job launched by downloadFileBlock, so stop and pause can cancel
     * it through mDownloadJob.
     */
    private suspend fun downloadStreamBlock(
        context: Context,
        task: DownloadTaskEntity
    ) {
        // Attempt to download file with stream
        this.startStreamDownload(context, task)
    }

    /**
     * Notify about the stream of file download failed
     */
    private suspend fun notifyStreamDownloadFailed(context: Context, task: DownloadTaskEntity): Unit? {
        // Notify about the download has been failed.
        return mDownloadStrategy?.onConnectionFailed(context, task, isCancelled())
    }

    /**
     * A successful update maps the peer listener when the new entity has a peer id, or closes the
     * current peer otherwise. It copies the peer id into the current session and stores the new
     * priority in the strategy. UpdateSuccess with a null entity resumes nothing, and UpdateFailed
     * resumes with its error code. Both resumes are guarded as in startUpdatePriority.
     */
    private suspend fun collectUpdatePriority(
        context: Context,
        loginInfoEntity: NasLoginInfoEntity,
        strategy: LoginStrategy,
        continuation: CancellableContinuation<ConnectionResult<NasLoginInfoEntity>>
    ) {
        LoginPriorityManager().startPriorityUpdate(context, loginInfoEntity, strategy).collectLatest { value ->
            if (value is LoginPriorityEvent.UpdateSuccess) {
                value.loginInfoEntity?.let {
                    if (it.rtcPeerId.isNotEmpty()) {
                        setPeerConnectionListener(it)
                    } else {
                        closePeerConnection(mLoginInfo)
                    }
                    mLoginInfo.rtcPeerId = it.rtcPeerId
                    strategy.priority = value.loginPriority
                    if (continuation.isActive) {
                        try {
                            continuation.resume(ConnectionResult.Success(it))
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            if (value is LoginPriorityEvent.UpdateFailed) {
                if (continuation.isActive) {
                    try {
                        continuation.resume(ConnectionResult.Fail(value.errorCode, "Login priority update failed when downloading."))
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun setPeerConnectionListener(loginInfo: NasLoginInfoEntity) {
        if (loginInfo.rtcPeerId.isEmpty()) return
        if (loginInfo.ipUrl.contains("127.0.0.1")) {
            RtcRepository.mappedPeerListener(loginInfo.rtcPeerId, DownloadPeerListener(loginInfo))
        }
    }

    /**
     * Called before mLoginInfo is replaced or its sid cleared, so the peer of the old session gets
     * closed; an empty peer id does nothing.
     */
    private fun closePeerConnection(loginInfo: NasLoginInfoEntity) {
        if (loginInfo.rtcPeerId.isEmpty()) return

        RtcRepository.closePeer(loginInfo.rtcPeerId)
    }

    /**
     * Every callback is delivered on the main thread, either by withContext(Dispatchers.Main) or
     * by posting to a main-looper handler.
     */
    interface OnDownloadingListener {
        fun onStart(taskEntity: DownloadTaskEntity?)
        fun onDownloading(progress: Int)
        fun onSuccess(taskEntity: DownloadTaskEntity?)
        fun onError(taskEntity: DownloadTaskEntity?, errorCode: Int)
        fun onLogout()
    }
}
