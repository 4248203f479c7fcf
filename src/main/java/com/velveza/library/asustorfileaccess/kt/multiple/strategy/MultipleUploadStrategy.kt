/*
 * Per-task hooks used during an upload: getResponse sends the request for a task with a login and
 * an HTTP client, processResult turns the outcome into an action code, and retryDelayTime sets the
 * wait before a retry.
 */
package com.velveza.library.asustorfileaccess.kt.multiple.strategy

import android.content.Context
import com.velveza.library.asustorfileaccess.kt.database.entity.TaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessResult
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response

interface MultipleUploadStrategy {
    suspend fun getResponse(
        context: Context,
        loginInfoEntity: NasLoginInfoEntity,
        httpClient: OkHttpClient,
        taskEntity: TaskEntity
    ): Response<ResponseBody>

    /**
     * Both managers act on 0 success, 1 fail, 2 requeue and stop all, 3 retry; the upload manager
     * also removes the task on 4.
     */
    suspend fun processResult(processResult: ProcessResult<TaskEntity>): Int

    fun relativeNasAppName(): String

    /**
     * Passed to delay, so the value is in milliseconds.
     */
    fun retryDelayTime(): Long
}
