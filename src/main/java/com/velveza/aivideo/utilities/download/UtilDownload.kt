/*
 * Queues NAS videos for download to the device and reports progress through notifications.
 * download expands the selection and sends plain files straight to startDownload; other entities
 * first go through prepareInsertEntity, which fetches full details from the server. startDownload
 * then asks getDownloadTask to fetch size and media info and turn the entity into a
 * DownloadTaskEntity through buildDownloadTask. In parallel it saves cover images under
 * filesDir/covers, stores the task in the download database and starts the foreground service. One
 * shared instance holds the listener and the media-URL map, which download fills before
 * downloadAlbumArt reads it; init registers the DownloadManager listeners that drive the
 * notifications.
 */
package com.velveza.aivideo.utilities.download

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.ParcelFileDescriptor
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.widget.Toast

import androidx.documentfile.provider.DocumentFile

import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseRequestService
import com.velveza.aivideo.cgi.AiVideoParserStrategy
import com.velveza.aivideo.cgi.IndexService
import com.velveza.aivideo.cgi.StreamService
import com.velveza.aivideo.database.MediaDatabase
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.playback.MediaProvider
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider
import com.velveza.aivideo.utilities.ErrorHandler
import com.velveza.aivideo.utilities.RetrofitFactory
import com.velveza.aivideo.utilities.UtilPathFinder
import com.velveza.aivideo.utilities.UtilTool
import com.velveza.aivideo.utilities.download.service.DownloadForegroundService
import com.velveza.aivideo.utilities.notification.AiVideoNotificationManager
import com.velveza.connection.VelvezaCallback
import com.velveza.connection.strategy.JsonObjectParserStrategy
import com.velveza.library.asustorfileaccess.AccessStatusListener
import com.velveza.library.asustorfileaccess.database.controller.DownloadDatabaseController
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.DownloadManager
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson

import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * A single shared instance holds download state; the unchecked-cast suppression covers the
 * Response<ResponseBody?> to Response<ResponseBody> cast in prepareInsertEntity.
 */
@Suppress("UNCHECKED_CAST")
class UtilDownload {
    /**
     * Together with errorCode, this limits error notifications: onError only notifies while this
     * is false, and only the onSuccess handler of the downloading listener resets both values.
     */
    private var isShownErrorNotification = false
    private var errorCode = -1
    /**
     * Receives preparation failures and new local row ids; it is null until
     * setDownloadStatusListener is called, and calls on null are skipped.
     */
    internal var mDownloadStatusListener: DownloadStatusListener? = null
    /**
     * Maps a server base URL to the media URL prefix that cover paths are appended to; download
     * writes the entry before any entity from that batch is processed.
     */
    internal val mMediaUrlMap = HashMap<String, String>()

    /**
     * Carries results from the server parsers and this class to the listener: the server's own ret
     * code, 9000 when a response or its msg is missing, and 9001 when an entity has no group id.
     */
    internal val mFeedback by lazy {
        object : VelvezaCallback.Feedback<Long> {
            override fun onFailed(errorCode: Int, errorMessage: String?) {
                mDownloadStatusListener?.onTaskPrepareFailed(errorCode, errorMessage)
            }

            override fun onSuccess(result: Long?) {
                // A null result is ignored, so no insert is reported.
                result?.toLong()?.also {
                    mDownloadStatusListener?.onLocalInserted(it)
                }
            }
        }
    }

    companion object {
        /**
         * Created eagerly, so every caller shares the listener, the URL map and the
         * error-notification flags.
         */
        val instance = UtilDownload()
    }

    /**
     * Must run before downloads, or no notifications are sent for start, stop, error or finish.
     */
    fun init(context: Context) {
        initFileAccessStatusListener(context)
        initDownloadingListener()
    }

    fun setDownloadStatusListener(listener: DownloadStatusListener?) {
        mDownloadStatusListener = listener
    }

    /**
     * Storage permissions the caller is expected to request before downloading.
     */
    fun getPermissionRequest(): Array<String> {
        return arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Runs on the main thread so toasts can be shown, and expands the selection through
     * expandDownloadList before counting it.
     */
    fun <T : NasVideoEntity> download(applicationContext: Context, list: List<T>) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = UtilTool.instance.expandDownloadList(list)
            val baseUrl = BaseRequestService.formatBaseUrl()
            mMediaUrlMap[baseUrl] = BaseRequestService.formatMediaUrl()

            // One result shows the singular message; three results format "3" into the plural
            // message.
            if (result.size == 1) {
                Toast.makeText(
                    applicationContext,
                    applicationContext.getString(R.string.msg_add_one_to_task_download),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    applicationContext,
                    applicationContext
                        .getString(R.string.msg_add_to_task_download, result.size.toString()),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Each entity gets its own child job that is joined before the next starts, but join
            // only waits until the call returns, because both calls start their own independent IO
            // scope.
            for (entity in result) {
                val job = launch {
                    // Plain files skip the get_m detail lookup and go straight to building a task.
                    if (entity is SystemFileEntity)
                        startDownload(applicationContext, entity, baseUrl)
                    else
                        prepareInsertEntity(applicationContext, entity, baseUrl)
                }

                job.join()
            }
        }
    }

    /**
     * Restarts the service only when the database still holds tasks in the wait state.
     */
    fun checkDownloadStatus(context: Context) {
        if (haveTaskWait(context))
            startDownloadService(context)
    }

    /**
     * Acts as a pause/resume switch: it stops a running download, otherwise it starts the service.
     */
    fun toggle(context: Context) {
        if(DownloadManager.getInstance().isDownloading()) {
            DownloadManager.getInstance().stopDownload()
            return
        }

        startDownloadService(context)
    }

    /**
     * Inserts on IO and reports the new row id on the main thread; a result of -1 is not reported.
     */
    fun insertIntoDatabase(context: Context, entity: LocalVideoEntity) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = MediaDatabase.getInstance(context).mediaDao().insert(entity)

            withContext(Dispatchers.Main) {
                if (result != -1L) {
                    mDownloadStatusListener?.onLocalInserted(result)
                }
            }
        }
    }

    /**
     * Fetches the full entity record with act get_m, then passes the parsed entity on to
     * startDownload.
     */
    internal fun <T : NasVideoEntity> prepareInsertEntity(
        context: Context,
        entity: T,
        baseUrl: String
    ) {
        // run is inline, so the return below leaves prepareInsertEntity itself.
        run {
            // An entity without a group (gpId -1) fails right away with 9001 on the calling
            // thread, with no request.
            if (entity.gpId == -1) {
                mFeedback.onFailed(9001, null)
                return
            }

            CoroutineScope(Dispatchers.IO).launch {
                val retrofit = RetrofitFactory.createRetrofit(baseUrl, IndexService::class.java)

                val params = hashMapOf<String, Any>(
                    Pair<String, Any>("act", "get_m"),
                    Pair<String, Any>("sid", LoginInfoProvider.getInstance().sid),
                    Pair<String, Any>("gp_id", entity.gpId),
                    Pair<String, Any>("m_id", entity.id),
                    Pair<String, Any>("content", 1)
                )

                // The group is looked up in the cached group list; a null list or no match leaves
                // group null and ts_type unset.
                val group =
                    GroupProvider.instance
                        .mGroupList?.firstOrNull { group ->
                            group.gpId == entity.gpId
                        }

                // Groups of mType 1 or 3 add ts_type = 1 to the request.
                if ((group != null && group.mType == 1) || (group != null && group.mType == 3)) {
                    params["ts_type"] = 1
                }

                val json = UtilTool.instance.buildPostBody(params)
                val body = json.toRequestBody("text/plain".toMediaType())
                var response: Response<ResponseBody?>? = null

                // Network exceptions are only printed; response stays null and ends in a 9000
                // failure below.
                try {
                    response = retrofit.suspendableRequest(body)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Needs at least one file info; media info is read locally before parsing so it
                // can be attached to the parsed entity.
                val path = entity.fileInfos[0].path
                val mediaInfo =
                    MediaProvider.instance
                        .getMediaInfo(path)

                val responseStrategy =
                    AiVideoParserStrategy(mFeedback, object :
                        JsonObjectParserStrategy.JsonParseResponse {
                        // The server msg gives a fresh NasVideoEntity, so id, mediaInfo and
                        // fileInfos are copied from the local entity before it is downloaded.
                        override fun onSuccessHandle(jsonObject: JSONObject?) {
                            if (jsonObject != null) {
                                jsonObject.optJSONObject("msg")?.also {
                                    val parsedEntity =
                                        Gson().fromJson(it.toString(), NasVideoEntity::class.java)
                                    parsedEntity.id = entity.id
                                    parsedEntity.mediaInfo = mediaInfo
                                    parsedEntity.fileInfos = entity.fileInfos
                                    startDownload(context, parsedEntity, baseUrl)
                                } ?: mFeedback.onFailed(9000, null)
                            } else {
                                mFeedback.onFailed(9000, null)
                            }
                        }

                        // A failure body without ret is reported as 500; no body at all gives
                        // 9000.
                        override fun onFailedHandle(jsonObject: JSONObject?) {
                            if (jsonObject != null) {
                                val ret = jsonObject.optInt("ret", 500)
                                mFeedback.onFailed(ret, null)
                            } else {
                                mFeedback.onFailed(9000, null)
                            }
                        }
                    })

                // A null response skips the parser and is reported as failure 9000.
                response?.also {
                    responseStrategy.parser(it as Response<ResponseBody>)
                } ?: mFeedback.onFailed(9000, null)
            }
        }
    }

    /**
     * Returns a cold flow that emits exactly one value, the built task or null after reporting
     * 9000, which startDownload reads with single().
     */
    @Suppress("NestedLambdaShadowedImplicitParameter")
    private suspend fun <T : NasVideoEntity> getDownloadTask(
        context: Context,
        entity: T,
        baseUrl: String
    ): Flow<DownloadTaskEntity?> {
        return flow<DownloadTaskEntity?> {
            val retrofit = RetrofitFactory.createRetrofit(baseUrl, StreamService::class.java)
            // The source path is URL-encoded as UTF-8 before it is placed in the get_m_info
            // request.
            val params =
                withContext(Dispatchers.IO) {
                    hashMapOf(
                        Pair<String, Any>("act", "get_m_info"),
                        Pair<String, Any>("sid", LoginInfoProvider.getInstance().sid),
                        Pair<String, Any>(
                            "src_path",
                            URLEncoder.encode(entity.fileInfos[0].path, "utf-8")
                        )
                    )
                }

            val json = UtilTool.instance.buildPostBody(params)
            val body = json.toRequestBody("text/plain".toMediaType())
            var response: Response<ResponseBody?>? = null

            try {
                response = retrofit.suspendableRequest(body)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A missing body, whether from an error status or a swallowed exception, yields null.
            val responseBody = response?.body()

            val result =
                if (responseBody != null) {
                    val jsonObject =
                        JSONObject(responseBody.string())

                    val msg = jsonObject.optJSONObject("msg")
                    if (msg != null) {
                        // The size from msg is written onto the entity, so buildDownloadTask can
                        // store it as fileSize.
                        val size = msg.optLong("size")
                        entity.size = size

                        // Only plain files are enriched here: media info and duration come from
                        // msg, and releaseDatetime is built from modifyTimeSecond, for example
                        // 1000 seconds becomes Date(1000000 ms). It is written in the same pattern
                        // that buildDownloadTask later parses.
                        when (entity) {
                            is SystemFileEntity -> {
                                val mediaInfo =
                                    Gson().fromJson(msg.toString(), MediaInfo::class.java)

                                entity.mediaInfo = mediaInfo
                                entity.fileInfos[0].duration = mediaInfo.length
                                entity.releaseDatetime =
                                    SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss",
                                        Locale.getDefault()
                                    ).format(
                                        Date(entity.modifyTimeSecond * 1000L)
                                    )
                            }
                        }

                        buildDownloadTask(context, entity)
                    } else {
                        mFeedback.onFailed(9000, null)
                        null
                    }
                } else {
                    mFeedback.onFailed(9000, null)
                    null
                }

            emit(result)
        }
    }

    /**
     * Returns the parent folder, dropping the first segment for /volume and /share paths:
     * "/volume1/Video/a.mp4" gives "/volume1/Video", then "volume1/Video", and finally "/Video".
     * "/home/x/a.mp4" gives "/home/x" unchanged.
     */
    private fun getFileExplorerFilePath(path: String): String {
        val folderPath = path.substring(0, path.lastIndexOf(File.separator))

        return if (!folderPath.startsWith("/volume") && !folderPath.startsWith("/share")) {
            folderPath
        } else {
            val removedFirstSlash = folderPath.substring(1)
            val target = removedFirstSlash.substring(removedFirstSlash.indexOf(File.separator))
            target
        }
    }

    /**
     * Fills a wait-state task from the current login (host, account, server) and the entity's
     * first file info, with the whole entity stored as JSON in fileInfo.
     */
    internal fun buildDownloadTask(context: Context, entity: NasVideoEntity): DownloadTaskEntity {
        return DownloadTaskEntity().apply {
            hostId = LoginInfoProvider.getInstance().hostId
            account = LoginInfoProvider.getInstance().account
            serverName = LoginInfoProvider.getInstance().serverName
            path = getFileExplorerFilePath(entity.fileInfos[0].path).trim()

            // The file name is the text after the last "/", e.g. "a.mp4" from
            // "/volume1/Video/a.mp4".
            fileName =
                entity.fileInfos[0].path.substring(
                    entity.fileInfos[0].path.lastIndexOf("/") + 1
                )

            overwrite = "1"
            fileInfo = Gson().toJson(entity)
            fileSize = entity.size.toString()

            // rootPath keeps the full NAS folder, e.g. "/volume1/Video", and the local target
            // folder is resolved from it.
            val rootPath = entity.fileInfos[0].path.substring(
                0,
                entity.fileInfos[0].path.lastIndexOf("/")
            )

            targetPath = UtilPathFinder.getInstance().getAiVideosDownloadPath(context, rootPath)

            cloudType = "AiVideo"
            downloadLength = "0"
            status = "wait"

            val parseSimpleDateFormat =
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                )

            // releaseDatetime is parsed back with the same pattern to epoch milliseconds stored as
            // a string.
            fileModifyTime = parseSimpleDateFormat.parse(entity.releaseDatetime)?.time.toString()

            // accessTime is the current time in epoch milliseconds, as a string.
            accessTime = Date(System.currentTimeMillis()).time.toString()
            fileType = "video"
        }
    }

    /**
     * Runs on IO. When a task is built, cover download and the task insert with the service start
     * run as two concurrent child jobs.
     */
    internal fun <T : NasVideoEntity> startDownload(context: Context, entity: T, baseUrl: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val downloadTask = getDownloadTask(context, entity, baseUrl).single()

            if (downloadTask != null) {
                val localVideo =
                    UtilTool.instance
                        .properParsedEntity(context, entity, LocalVideoEntity::class.java)

                launch {
                    downloadAlbumArt(context, localVideo.posterInfo.path, baseUrl)

                    // The backdrop is skipped when it shares the poster's path, since both would
                    // map to the same file name.
                    if (localVideo.posterInfo.path != localVideo.backDropInfo.path) {
                        downloadAlbumArt(context, localVideo.backDropInfo.path, baseUrl)
                    }
                }
                launch {
                    DownloadDatabaseController.insertTasks(context, arrayListOf(downloadTask))
                    startDownloadService(context)
                }
            }
        }
    }

    /**
     * Loads the cover from the media URL prefix plus path without disk caching and saves it as a
     * file named by path.hashCode().
     */
    internal fun downloadAlbumArt(
        context: Context,
        path: String,
        baseUrl: String
    ) {
        val glide = Glide.with(context.applicationContext)
        val url = "${mMediaUrlMap[baseUrl]}$path"

        glide.load(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // The bitmap is copied as an immutable ARGB_8888 bitmap; saveImage recycles
                    // this copy whatever happens.
                    val bitmap =
                        (resource as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, false)
                    val parentPath = File(context.filesDir.toString() + "/covers/")

                    // If the covers folder cannot be created, the copy is recycled without being
                    // saved.
                    if (!parentPath.exists()) {
                        if (parentPath.mkdirs()) {
                            saveImage(context, bitmap, parentPath, path.hashCode().toString())
                        } else
                            bitmap.recycle()
                    } else
                        saveImage(context, bitmap, parentPath, path.hashCode().toString())
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 through a content-resolver descriptor. It only
     * writes when createNewFile makes a new file, so an existing cover with the same name is left
     * unchanged.
     */
    @Suppress("NestedLambdaShadowedImplicitParameter")
    internal fun saveImage(
        context: Context,
        image: Bitmap,
        storageDir: File,
        imageFileName: String
    ) {
        var fileDescriptor: FileDescriptor? = null
        var fileOutputStream: FileOutputStream? = null
        var parcelFileDescriptor: ParcelFileDescriptor? = null

        try {
            val myFile =
                File(storageDir.toString() + File.separator + imageFileName)
            if (myFile.createNewFile()) {
                val file = DocumentFile.fromFile(myFile)

                if (file.exists()) {
                    parcelFileDescriptor = context.contentResolver.openFileDescriptor(file.uri, "rw")
                    if (parcelFileDescriptor != null) {
                        fileDescriptor = parcelFileDescriptor.fileDescriptor
                        var seeked: Boolean
                        try {
                            // Moves to the start of the file; if the seek fails, nothing is
                            // written.
                            Os.lseek(
                                fileDescriptor,
                                0,
                                OsConstants.SEEK_SET
                            )
                            seeked = true
                        } catch (errnoException: ErrnoException) {
                            errnoException.printStackTrace()
                            seeked = false
                        }

                        if (seeked) {
                            fileOutputStream = FileOutputStream(fileDescriptor)
                            image.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                            fileOutputStream.flush()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            image.recycle()

            try {
                fileOutputStream?.apply {
                    close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            fileDescriptor?.apply {
                try {
                    Os.close(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                parcelFileDescriptor?.apply {
                    close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Counts tasks in the wait state through the application context.
     */
    private fun haveTaskWait(context: Context): Boolean {
        val taskCount =
            DownloadDatabaseController.getWaitTaskCount(context.applicationContext)

        return taskCount > 0
    }

    /**
     * Every download message uses the same channel id and notification id 1008.
     */
    private fun sendNotification(context: Context, msg: String) {
        val applicationContext = context.applicationContext
        AiVideoNotificationManager.sendNotification(
            applicationContext, "DOWNLOAD_NOTIFICATION_CHANNEL_ID", 1008,
            context.applicationContext.getString(R.string.notification_download),
            msg
        )
    }

    /**
     * Any exception from starting the foreground service is swallowed, so callers never see a
     * failure.
     */
    internal fun startDownloadService(context: Context) {
        try {
            val applicationContext = context.applicationContext
            applicationContext.startForegroundService(
                Intent(
                    applicationContext,
                    DownloadForegroundService::class.java
                )
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Only onSuccess does anything: it clears the error state so the next error can notify again.
     */
    private fun initDownloadingListener() {
        DownloadManager.getInstance().registerDownloadingListener(object : DownloadManager.OnDownloadingListener {

            override fun onStart(taskEntity: DownloadTaskEntity?) {
            }

            override fun onDownloading(progress: Int) {
            }

            override fun onSuccess(taskEntity: DownloadTaskEntity?) {
                this@UtilDownload.errorCode = -1
                this@UtilDownload.isShownErrorNotification = false
            }

            override fun onError(taskEntity: DownloadTaskEntity?, errorCode: Int) {
            }

            override fun onLogout() {
            }
        })
    }

    /**
     * Turns DownloadManager access events into download notifications, using the application
     * context.
     */
    private fun initFileAccessStatusListener(context: Context) {
        val appContext = context.applicationContext

        DownloadManager.getInstance()
            .registerAccessStatusListener(object : AccessStatusListener {
                override fun onStart() {
                    sendNotification(
                        appContext,
                        appContext
                            .getString(R.string.notification_downloading)
                    )
                }

                override fun onStop(isStop: Boolean) {
                    sendNotification(
                        appContext,
                        appContext
                            .getString(R.string.notification_download_stop)
                    )
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    // Only the first error after a success is shown: error 5 notifies and sets the
                    // flag, and any later code stays silent until onSuccess resets it.
                    if (!isShownErrorNotification && this@UtilDownload.errorCode != errorCode) {
                        sendNotification(
                            appContext,
                            ErrorHandler.getMessage(appContext, errorCode)
                        )

                        isShownErrorNotification = true
                        this@UtilDownload.errorCode = errorCode
                    }
                }

                // Any task left in the fail state turns the finish message into the
                // partial-complete one.
                override fun onFinish() {
                    if (DownloadDatabaseController.getTaskCountByStatus(
                            appContext, "fail"
                        ) > 0
                    ) {
                        sendNotification(
                            appContext,
                            appContext
                                .getString(R.string.notification_download_partial_complete)
                        )
                    } else {
                        sendNotification(
                            appContext,
                            appContext
                                .getString(R.string.notification_download_complete)
                        )

                    }
                }

                override fun onRetryStop() {
                }
            })
    }
}
