/*
 * Runs one upload task by fetching NAS login info for the task's host and account, then passing
 * the login entity, a progress-reporting OkHttp client and the task to a strategy. HTTP progress
 * flows from ProgressInterceptor into onProgress and on to an optional listener. Login failures
 * and caught exceptions are returned as ProcessResult values instead of being thrown.
 */
package com.velveza.library.asustorfileaccess.upload

import android.content.Context

import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.library.asustorfileaccess.kt.multiple.login.LoginInfoProvider
import com.velveza.library.asustorfileaccess.kt.utilites.connection.ProgressInterceptor
import com.velveza.library.asustorfileaccess.upload.data.TaskError
import com.velveza.library.asustorfileaccess.upload.entity.Task
import com.velveza.library.asustorfileaccess.upload.status.ProcessResult
import com.velveza.library.asustorfileaccess.upload.strategy.UploadTaskStrategy
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy

import java.io.FileNotFoundException
import java.net.SocketException
import java.util.concurrent.CancellationException

import okhttp3.OkHttpClient
import okhttp3.internal.http2.StreamResetException

class UploadTaskLauncher<T : Task> private constructor(
    val task: T,
    val strategy: UploadTaskStrategy<T>
) : ProgressInterceptor.ProgressListener {

    private lateinit var loginInfoProvider: LoginInfoProvider
    private lateinit var okHttpClient: OkHttpClient
    private var onTaskProgressListener: OnTaskProgressListener<T>? = null

    /**
     * The primary constructor is private, so every instance comes through here, and the lateinit
     * fields are set before start can run.
     */
    constructor(
        task: T,
        strategy: UploadTaskStrategy<T>,
        provider: LoginInfoProvider
    ) : this(task, strategy) {
        this.loginInfoProvider = provider
        // The interceptor reports to this launcher, so every request made with this client
        // triggers onProgress.
        this.okHttpClient = strategy.getOkHttpClientBuild()
            .addInterceptor(ProgressInterceptor(this))
            .build()
    }

    override fun onProgress(progress: Int, written: Long, contentLength: Long) {
        // Tags each update with the task; updates arriving before a listener is set are dropped.
        onTaskProgressListener?.onProgress(task, progress, written, contentLength)
    }

    suspend fun start(context: Context): ProcessResult<T> {

        return try {
            // Disables updating current info and saving or fetching NAS info, and names the app
            // from the strategy's package name.
            val loginStrategy = LoginStrategy.builder()
                .setUpdateCurrentInfo(false)
                .setSaveNasInfo(false)
                .setGetNasInfo(false)
                .setAppName(strategy.getNasRelativeAppPackageName())
                .build()

            val result = this.loginInfoProvider.getLoginInfo(
                context,
                task.takeHostId(),
                task.takeAccount(),
                loginStrategy
            )

            when (result) {
                is ConnectionResult.Success<*> -> {
                    // The cast assumes Success carries a NasLoginInfoEntity; any other payload
                    // throws and is mapped to 9200 below.
                    strategy.upload(
                        context,
                        (result.data as NasLoginInfoEntity),
                        okHttpClient,
                        task
                    )
                }
                is ConnectionResult.Fail -> {
                    // Login failure is a separate result type that keeps the provider's own code
                    // and message.
                    ProcessResult.LoginFail(task, TaskError(result.errorCode, result.errorMessage))
                }
            }
        } catch (e: VelvezaConnectionException) {
            // Catch clauses are tried from top to bottom, so each specific type gets its fixed
            // code before the final Exception clause.
            ProcessResult.TaskFail(task, TaskError(e.mErrorCode, e.message))
        } catch (e: FileNotFoundException) {
            ProcessResult.TaskFail(task, TaskError(9004, e.message))
        } catch (e: CancellationException) {
            ProcessResult.TaskFail(task, TaskError(9014, e.message))
        } catch (e: SocketException) {
            ProcessResult.TaskFail(task, TaskError(9016, e.message))
        } catch (e: StreamResetException) {
            ProcessResult.TaskFail(task, TaskError(9017, e.message))
        } catch (e: Exception) {
            ProcessResult.TaskFail(task, TaskError(9200, e.message))
        }
    }

    /**
     * Replaces any earlier listener; set it before start to receive every update.
     */
    fun setOnTaskProgressListener(listener: OnTaskProgressListener<T>) {
        onTaskProgressListener = listener
    }

    interface OnTaskProgressListener<T : Task> {
        fun onProgress(task: T, progress: Int, written: Long, contentLength: Long)
    }
}
