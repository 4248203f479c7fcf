/*
 * Abstract upload step generic over a service interface type T: a subclass supplies T's class
 * through defineService, sends the request for a task in getResponse, turns a ProcessResult into
 * an Int code, and may override the start, stop and finish hooks, which otherwise do nothing.
 */
package com.velveza.library.asustorfileaccess.kt.strategy

import android.content.Context

import com.velveza.library.asustorfileaccess.kt.database.entity.TaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessResult
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy

import okhttp3.ResponseBody

import retrofit2.Response

abstract class UploadStrategy<T> {
    var retryDelayTime = 3000L

    /**
     * The default builds a login strategy with all three builder flags set to false; subclasses
     * override this to change them.
     */
    open fun getLoginStrategy(context: Context): LoginStrategy {
        return LoginStrategy.builder().setUpdateCurrentInfo(false).setSaveNasInfo(false).setGetNasInfo(false).build()
    }

    abstract suspend fun getResponse(context: Context, loginInfoEntity: NasLoginInfoEntity, service: T, taskEntity: TaskEntity): Response<ResponseBody>

    abstract suspend fun processResult(processResult: ProcessResult<TaskEntity>): Int

    open fun processStart() {}
    open fun processStop() {}
    open fun processFinish() {}

    abstract fun defineService(): Class<T>
}
