/*
 * Exposes download-queue controls and converter settings, building on LoginFragmentViewModel. The
 * download methods return cold flows, so their work against DownloadManager or
 * DownloadDatabaseController runs only when a caller collects the flow, and each such flow emits a
 * single value. resumeDownload starts the queue with a strategy chosen by Android version. The two
 * converter setters call ModelManager on the IO dispatcher and hand its result to
 * mediaActionResult on the main thread.
 */
package com.velveza.aivideo.ui.settings.viewmodel

import android.app.Application
import android.os.Build
import androidx.lifecycle.viewModelScope
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.ui.login.viewmodel.LoginFragmentViewModel
import com.velveza.aivideo.utilities.download.AiVideoDownloadStrategy
import com.velveza.aivideo.utilities.download.AiVideoMediaDownloadStrategy
import com.velveza.aivideo.utilities.download.UtilDownload
import com.velveza.library.asustorfileaccess.database.controller.DownloadDatabaseController
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.DownloadManager
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class SettingViewModel(application: Application) : LoginFragmentViewModel(application) {
    /**
     * The toggle runs before isDownloading is read, so the emitted value is the state after the
     * toggle.
     */
    suspend fun toggleDownload() = flow {
        UtilDownload.instance.toggle(getApplication())
        emit(DownloadManager.getInstance().isDownloading())
    }

    /**
     * Emits true whenever removeTask returns without throwing; the flow carries no other result.
     */
    suspend fun removeTask(taskEntity: DownloadTaskEntity) = flow {
        DownloadManager.getInstance().removeTask(getApplication(), taskEntity)
        emit(true)
    }

    suspend fun stopDownload() = flow {
        emit(DownloadManager.getInstance().stopDownload())
    }

    /**
     * Example: with 3 tasks in "wait" and 2 in "pause", asking for "wait" emits 5; any other
     * status emits only its own count.
     */
    suspend fun getDownloadTaskSize(@TaskDbDefine.AccessStatus status: String) = flow {
        var size = DownloadDatabaseController.getTaskCountByStatus(getApplication(), status)
        // Paused tasks are counted together with waiting ones
        if (status == "wait") {
            size += DownloadDatabaseController.getTaskCountByStatus(
                getApplication(),
                "pause"
            )
        }
        emit(size)
    }

    suspend fun getDownloadingTask() = flow {
        // Emits the result of getFirstTask unchanged.
        val entity = DownloadDatabaseController.getFirstTask(getApplication())
        emit(entity)
    }

    fun resumeDownload() {
        // Android 11 (API 30, R) and newer use AiVideoMediaDownloadStrategy; older versions use
        // AiVideoDownloadStrategy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DownloadManager.getInstance().startDownload(
                getApplication(),
                AiVideoMediaDownloadStrategy()
            )
        } else {
            DownloadManager.getInstance().startDownload(
                getApplication(),
                AiVideoDownloadStrategy()
            )
        }
    }
    fun setConverterSaveDestination(option:Int=0, dest:String) {
        // The ModelManager call runs off the main thread, the result is passed to
        // mediaActionResult on Main, and the job is cancelled with viewModelScope when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().setConverterSaveDestination(option, dest)
            withContext(Dispatchers.Main) {
                mediaActionResult(result)
            }
        }
    }
    /**
     * Follows the same IO-then-Main pattern as setConverterSaveDestination, passing the flag and
     * start/end strings through unchanged.
     */
    fun setConvertSchedule(enable:Boolean, start:String, end:String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().setConvertSchedule(enable, start, end)
            withContext(Dispatchers.Main) {
                mediaActionResult(result)
            }
        }
    }
}
