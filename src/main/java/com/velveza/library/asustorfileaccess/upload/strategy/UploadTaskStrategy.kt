/*
 * Base class that each upload implementation extends. It supplies the OkHttp client builder and
 * performs one upload with the given login info and client, returning a TaskResult. It also
 * handles any ProcessResult, returning an Int.
 */
package com.velveza.library.asustorfileaccess.upload.strategy

import android.content.Context
import com.velveza.library.asustorfileaccess.upload.entity.Task
import com.velveza.library.asustorfileaccess.upload.status.ProcessResult
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import okhttp3.OkHttpClient

/**
 * upload strategy
 * */
abstract class UploadTaskStrategy<T : Task> {

    /**
     * upload operation
     * */
    abstract suspend fun upload(context: Context, loginInfo: NasLoginInfoEntity, httpClient: OkHttpClient, task: T): ProcessResult.TaskResult<T>

    /**
     * upload done result
     * */
    abstract suspend fun processResult(processResult: ProcessResult<T>): Int

    /**
     * return okhttp client
     * */
    abstract fun getOkHttpClientBuild(): OkHttpClient.Builder

    /**
     * default retry delay
     *
     * @return milliseconds
     * */
    open fun getRetryDelayTime(): Long = 3_000L

    /**
     * Defaults to null, and subclasses may override it to return a package name.
     */
    open fun getNasRelativeAppPackageName(): String? = null
}
