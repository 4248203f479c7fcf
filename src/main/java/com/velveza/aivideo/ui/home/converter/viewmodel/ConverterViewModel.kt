/*
 * Connects the converter screen to ModelManager's converter calls. Each public method launches a
 * coroutine in viewModelScope on the IO dispatcher, calls the matching ModelManager method, then
 * switches to the main dispatcher to publish the outcome. Queries write a Resource into one of two
 * state flows inherited from SettingViewModel: mMediaListStateFlow holds log and task lists, and
 * mMediaItemStateFlow holds the current converting info. Commands such as edit, delete, suspend or
 * resume pass their result to the inherited mediaActionResult instead. Logs and tasks share one
 * list flow, so observers see whichever request finished last. Pending calls are cancelled with
 * the view model's scope.
 */
package com.velveza.aivideo.ui.home.converter.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.velveza.aivideo.entities.data.ConvertLog
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.ui.settings.viewmodel.SettingViewModel
import com.velveza.connection.kt.ConnectionResult
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Converter functions of the viewModel.
 * Requests run on the IO dispatcher, results are delivered on the main dispatcher.
 * */
class ConverterViewModel constructor(application: Application):SettingViewModel(application) {
    /**
     * Publishes the log list on success, or the failure's code and message on failure. If
     * mMediaListStateFlow is null, the result is dropped without notice.
     */
    fun getConvertLogs(){
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().getConvertLogs()
            // The state flow is only written here on Main, after the blocking ModelManager call
            // has finished on IO.
            withContext(Dispatchers.Main) {
                when(result) {
                    is ConnectionResult.Success -> {
                        val logs = result.data.logs
                        mMediaListStateFlow?.apply {
                            value = Resource.success(logs)
                        }
                    }
                    is ConnectionResult.Fail -> {
                        mMediaListStateFlow?.apply {
                            value = Resource.error(result.errorCode, result.errorMessage)
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes tasks into the same flow as getConvertLogs, so calling both in a row leaves only the
     * later reply visible.
     */
    fun getConvertTasks(){
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().getConvertTasks()
            withContext(Dispatchers.Main) {
               when(result) {
                   is ConnectionResult.Success -> {
                       val logs = result.data.tasks
                       mMediaListStateFlow?.apply {
                           value = Resource.success(logs)
                       }
                   }
                   is ConnectionResult.Fail -> {
                       mMediaListStateFlow?.apply {
                           value = Resource.error(result.errorCode, result.errorMessage)
                       }
                   }
               }
            }
        }
    }

    /**
     * A successful reply whose convertingInfo is null leaves mMediaItemStateFlow unchanged, so
     * observers keep the previous state.
     */
    fun getConvertState() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().getConvertState()
            withContext(Dispatchers.Main) {
                when(result) {
                    is ConnectionResult.Success -> {
                        val convertingInfo = result.data.convertingInfo
                        convertingInfo?.let {info ->
                            mMediaItemStateFlow?.apply {
                                value = Resource.success(info)
                            }
                        }
                    }
                    is ConnectionResult.Fail -> {
                        mMediaItemStateFlow?.apply {
                            value = Resource.error(result.errorCode, result.errorMessage)
                        }
                    }
                }
            }
        }
    }

    /**
     * pq defaults to an empty string but comes before taskOrder, so a caller that skips pq must
     * pass taskOrder by name, for example editTask(5L, taskOrder = 2).
     */
    fun editTask(taskId:Long,pq:String = "",taskOrder: Int){
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().editTask(taskId, pq, taskOrder)
            withContext(Dispatchers.Main) {
                // Success and failure handling for this command is left to mediaActionResult,
                // which also receives the result of each action method below.
                mediaActionResult(result)
            }
        }
    }

    fun cleanLogs(){
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().cleanLogs()
            withContext(Dispatchers.Main) {
                mediaActionResult(result )
            }
        }
    }

    fun deleteTask(taskId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().deleteTask(taskId)
            withContext(Dispatchers.Main) {
                mediaActionResult(result )
            }
        }
    }

    fun resumeConverter(){
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().resumeConverter()
            withContext(Dispatchers.Main) {
                mediaActionResult(result )
            }
        }
    }

    fun suspendConverter(){
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().suspendConverter()
            withContext(Dispatchers.Main) {
                mediaActionResult(result )
            }
        }
    }

    fun abortConvertingTask(){
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().abortConvertingTask()
            withContext(Dispatchers.Main) {
                mediaActionResult(result )
            }
        }
    }

    /**
     * Sends the whole ConvertLog entry to ModelManager, not only a task id as deleteTask does.
     */
    fun restartConvertTask(entity: ConvertLog){
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().restartConvertTask(entity)
            withContext(Dispatchers.Main) {
                mediaActionResult(result )
            }
        }
    }
}
