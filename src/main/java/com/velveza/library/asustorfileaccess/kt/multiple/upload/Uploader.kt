/*
 * Uploads one task to a NAS. startUploadProcess first logs in through LoginInfoProvider, using a
 * LoginStrategy that neither saves, fetches nor updates NAS info. startUpload then builds an
 * OkHttp client and lets the MultipleUploadStrategy send the request, turning the parsed result
 * into a ProcessResult. Login failures give LoginFail, while response failures and thrown
 * exceptions give TaskFail with an error code. Byte progress comes back through onProgress and is
 * tagged with currentTask.
 */
package com.velveza.library.asustorfileaccess.kt.multiple.upload

import android.content.Context
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.connection.kt.ResponseParserTool
import com.velveza.library.asustorfileaccess.kt.database.entity.TaskEntity
import com.velveza.library.asustorfileaccess.kt.multiple.login.LoginInfoProvider
import com.velveza.library.asustorfileaccess.kt.multiple.strategy.MultipleUploadStrategy
import com.velveza.library.asustorfileaccess.kt.utilites.connection.ProgressInterceptor
import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessResult
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import java.io.FileNotFoundException
import java.net.ConnectException
import java.net.SocketException
import java.util.concurrent.CancellationException
import okhttp3.OkHttpClient
import okhttp3.internal.http2.StreamResetException
import okhttp3.ResponseBody
import retrofit2.Response

class Uploader(private val mLoginInfoProvider: LoginInfoProvider,
               private val mHttpClientBuilder: OkHttpClient.Builder): ProgressInterceptor.ProgressListener
{
    init
    {
        // Adds the interceptor to the caller's builder itself, so every client built from it
        // afterwards, here or elsewhere, reports progress to this Uploader.
        mHttpClientBuilder.addInterceptor(ProgressInterceptor(this))
    }

    // Set at the start of each startUploadProcess call, before any client is built, so progress
    // callbacks name the task last started.
    private lateinit var currentTask: TaskEntity

    private var taskProgressListener: TaskProgressListener? = null

    private suspend fun startUpload(context: Context,
                                    uploadStrategy: MultipleUploadStrategy,
                                    nasLoginInfoEntity: NasLoginInfoEntity,
                                    taskEntity: TaskEntity): ProcessResult<TaskEntity>
    {
        // Built per upload from the builder that carries the progress interceptor added in init.
        val httpClient = mHttpClientBuilder.build()

        val response: Response<ResponseBody> = uploadStrategy.getResponse(context, nasLoginInfoEntity, httpClient, taskEntity)

        // The when needs no else branch because ConnectionResult has only these two cases; a
        // failed response's code and message pass through unchanged.
        return when(val connectionResult = ResponseParserTool.parse(response, {}))
        {
            is ConnectionResult.Success -> { ProcessResult.TransferSuccess(taskEntity) }
            is ConnectionResult.Fail    -> { ProcessResult.TaskFail(taskEntity, connectionResult.errorCode, connectionResult.errorMessage) }
        }
    }

    suspend fun startUploadProcess(context: Context,
                                   uploadStrategy: MultipleUploadStrategy,
                                   taskEntity: TaskEntity): ProcessResult<TaskEntity>
    {
        try
        {
            this.currentTask = taskEntity

            val loginStrategy = LoginStrategy
                .builder()
                .setSaveNasInfo(false)
                .setGetNasInfo(false)
                .setUpdateCurrentInfo(false)
                .setAppName(uploadStrategy.relativeNasAppName())
                .build()

            val hostId   = taskEntity.takeHostId()
            val sendName = taskEntity.takeAccount()

            val result = mLoginInfoProvider.getLoginInfo(context, hostId, sendName, loginStrategy)

            if (result is ConnectionResult.Fail)
            {
                return ProcessResult.LoginFail(taskEntity, result.errorCode, result.errorMessage)
            }
            else
            {
                // The cast holds because the Fail case has already returned above.
                val loginInfo = (result as ConnectionResult.Success<NasLoginInfoEntity>).data

                return startUpload(context, uploadStrategy, loginInfo, taskEntity)
            }
        }
        // Each failure type is reported with its own transfer error code
        catch (e: VelvezaConnectionException)
        {
            return ProcessResult.TaskFail(taskEntity, e.mErrorCode, e.message)
        }
        catch (e: FileNotFoundException)
        {
            return ProcessResult.TaskFail(taskEntity, 9004, e.message)
        }
        catch (e: CancellationException)
        {
            return ProcessResult.TaskFail(taskEntity, 9014, e.message)
        }
        catch (e: ConnectException)
        {
            return ProcessResult.TaskFail(taskEntity, 9008, e.message)
        }
        catch (e: SocketException)
        {
            return ProcessResult.TaskFail(taskEntity, 9016, e.message)
        }
        catch (e: StreamResetException)
        {
            return ProcessResult.TaskFail(taskEntity, 9017, e.message)
        }
        catch (e: Exception)
        {
            return ProcessResult.TaskFail(taskEntity, 9200, e.message)
        }
    }

    fun registerTaskProgressListener(listener: TaskProgressListener)
    {
        this.taskProgressListener = listener
    }

    // Called by ProgressInterceptor as bytes move; does nothing while no listener is registered.
    override fun onProgress(progress: Int, loadedBytes: Long, totalBytes: Long)
    {
        this.taskProgressListener?.onProgress(currentTask, progress, loadedBytes, totalBytes)
    }

    interface TaskProgressListener
    {
        fun onProgress(task: TaskEntity, progress: Int, loadedBytes: Long, totalBytes: Long)
    }
}
