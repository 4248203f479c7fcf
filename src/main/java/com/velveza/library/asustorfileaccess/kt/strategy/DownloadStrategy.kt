/*
 * Downloads a file from a NAS through Retrofit and writes the response body into a DocumentFile,
 * picking up at the offset already downloaded. getResponse clears the cancel flag, stores the
 * status listener and builds a Retrofit service whose OkHttp client reports progress to that
 * listener. It then hands the service to the subclass's initialResponse. onStartStreaming copies
 * the body into the file, and subclasses supply the target file, the cleanup and the post-download
 * step. Errors reach the listener as numeric codes through handleError, so they are only heard
 * after getResponse has set a listener.
 */
package com.velveza.library.asustorfileaccess.kt.strategy

import android.content.Context
import android.os.ParcelFileDescriptor
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import androidx.documentfile.provider.DocumentFile
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.RetrofitFactory
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response

abstract class DownloadStrategy<T> {

    /**
     * Cleared by getResponse; once set to true, onStartStreaming stops after the chunk it is
     * writing and returns false.
     */
    var isCancelled = false
    /**
     * Set only in getResponse; until then, progress and error codes are dropped.
     */
    private var mOnStatusListener: OnStatusListener? = null

    interface OnStatusListener {
        fun onChanged(progress: Long, total: Long, done: Boolean)
        fun onError(errorCode: Int)
    }

    /**
     * A new client is built on each call, and its progress callback reads the current listener
     * each time it fires.
     */
    private fun getProgressOkHttpClient(): OkHttpClient {
        return RetrofitFactory.defineProgressDownloadClient { progress, total, done ->
            mOnStatusListener?.onChanged(progress, total, done)
        }
    }

    protected abstract fun defineService(): Class<T>
    /**
     * Default login strategy with current-info update, NAS info saving and NAS info fetching all
     * turned off; subclasses may override it.
     */
    open fun getLoginStrategy(context: Context): LoginStrategy {
        return LoginStrategy.builder()
            .setUpdateCurrentInfo(false)
            .setSaveNasInfo(false)
            .setGetNasInfo(false)
            .build()
    }

    /**
     * Subclasses send the actual request with the given service; range is passed through unchanged
     * from getResponse.
     */
    abstract suspend fun initialResponse(
        loginInfo: NasLoginInfoEntity,
        task: DownloadTaskEntity,
        service: T,
        range: String
    ): Response<ResponseBody>?

    suspend fun getResponse(
        loginInfo: NasLoginInfoEntity,
        task: DownloadTaskEntity,
        range: String,
        onStatusListener: OnStatusListener,
    ): Response<ResponseBody>? {
        // Reset so that a cancel left over from an earlier run does not abort this one.
        isCancelled = false
        mOnStatusListener = onStatusListener
        val progressOkHttpClient = getProgressOkHttpClient()
        return initialResponse(
            loginInfo,
            task,
            RetrofitFactory.createRetrofit(loginInfo.ipUrl, defineService(), progressOkHttpClient),
            range,
        )
    }

    abstract fun onPostDownload(
        context: Context,
        documentFile: DocumentFile,
        task: DownloadTaskEntity
    )

    /**
     * Returns true only when the stream reaches end of input with no error and no cancel; the
     * finally block closes every handle on all paths.
     */
    fun onStartStreaming(
        context: Context,
        inputStream: InputStream,
        task: DownloadTaskEntity,
        documentFile: DocumentFile
    ): Boolean {
        var parcelFileDescriptor: ParcelFileDescriptor? = null
        var fileOutputStream: FileOutputStream? = null
        var fileDescriptor: FileDescriptor? = null

        try {
            // Opened read-write so the seek below can place the write position inside existing
            // content.
            parcelFileDescriptor = context.contentResolver.openFileDescriptor(documentFile.uri, "rw")

            if (parcelFileDescriptor == null) {
                handleError(9004)
                return false
            }

            // downloadLength is a string; a non-numeric value throws NumberFormatException, which
            // is reported below as 9002.
            val downloadLength = task.downloadLength.toLong()
            fileDescriptor = parcelFileDescriptor.fileDescriptor
            // Resume writing right after the part already downloaded
            try {
                Os.lseek(fileDescriptor, downloadLength, OsConstants.SEEK_SET)
            } catch (e: ErrnoException) {
                handleError(9004)
                e.printStackTrace()
                return false
            }
            fileOutputStream = FileOutputStream(fileDescriptor)

            // Buffer size grows with the file size
            val fileSize = task.fileSize.toLong()
            // Sizes under 1 MiB get 10 KiB, sizes below Int.MAX_VALUE get 1% of the file, and
            // larger sizes get 24 MiB. For example, a 52,428,800-byte file gives a 524,288-byte
            // buffer, and a 1,048,576-byte file gives 10,485 bytes.
            val buffer = when {
                fileSize < 1024 * 1024 -> ByteArray(1024 * 10)
                fileSize < Int.MAX_VALUE -> ByteArray(fileSize.toInt() / 100)
                else -> ByteArray(1024 * 1024 * 24)
            }
            var read: Int
            while (true) {
                read = inputStream.read(buffer)
                if (read == -1) {
                    break
                }
                fileOutputStream.write(buffer, 0, read)
                fileOutputStream.flush()
                // Cancel is checked only after a chunk is written, so a read that blocks delays
                // the stop; returning here still runs finally.
                if (isCancelled) {
                    return false
                }
            }
        } catch (e: FileNotFoundException) {
            // FileNotFoundException is a subclass of IOException, so it must be caught first to
            // report 9005 instead of 9002.
            handleError(9005)
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            handleError(9002)
            e.printStackTrace()
            return false
        } catch (e: NumberFormatException) {
            handleError(9002)
            e.printStackTrace()
            return false
        } finally {
            // Each close has its own guard, so a failure on one does not skip the others.
            try {
                inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (fileDescriptor != null) {
                try {
                    Os.close(fileDescriptor)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return true
    }

    /**
     * Error 9000 is reported only when the user did not cancel the download.
     */
    fun onConnectionFailed(context: Context, task: DownloadTaskEntity, isUserCanceled: Boolean) {
        if (!isUserCanceled) {
            handleError(9000)
        }
    }

    /**
     * Subclasses may report an error code and return null when no usable target exists.
     */
    abstract fun getDocumentFile(
        context: Context,
        task: DownloadTaskEntity
    ): DocumentFile?

    abstract fun deleteTempFile(context: Context, task: DownloadTaskEntity): Boolean

    /**
     * Forwarded to the listener set by getResponse; nothing happens if none is set.
     */
    protected fun handleError(errorCode: Int) {
        mOnStatusListener?.onError(errorCode)
    }

    companion object {
        private const val MIN_BUFFER_SIZE = 1024 * 10
        private const val MAX_BUFFER_SIZE = 1024 * 1024 * 24
    }
}
