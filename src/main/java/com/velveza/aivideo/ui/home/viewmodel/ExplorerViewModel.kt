/*
 * Loads a Samba file listing off the main thread, sorts it by title, modify time or size, and
 * delivers it through mediaListResult on the main dispatcher. Smart-folder and convert-task
 * requests follow the same path: a ModelManager call on IO, then mediaActionResult on main. Each
 * of those launched Jobs is stored in its own list, so the matching clear method can cancel
 * whatever is still running and empty that list.
 */
package com.velveza.aivideo.ui.home.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.model.data.MediaData
import com.velveza.connection.kt.ConnectionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExplorerViewModel(application: Application) : MediaViewModel(application) {

    /**
     * Jobs stay in these lists even after they finish, until the matching clear method empties
     * them.
     */
    private val mSmartFolderJobs: ArrayList<Job> = ArrayList()
    private val mConvertTaskJobs: ArrayList<Job> = ArrayList()

    fun getSambaFileList(
        showHome: Boolean = true,
        onlyDir: Boolean = false,
        orderBy: Int = 0,
        order: Int = 0,
        path: String = ""
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = ModelManager.getInstance().getSambaFileList(showHome, onlyDir, path)
            // Sorting runs on the IO dispatcher, so only the already ordered result is posted to
            // main.
            val orderData = orderSambaFileList(data, orderBy, order)

            withContext(Dispatchers.Main){
                mediaListResult(orderData)
            }
        }
    }

    fun clearSmartFolderJobs(){
        mSmartFolderJobs.forEach {
            // Finished jobs are skipped here, but clear() below still drops them from the list.
            if(it.isActive){
                it.cancel()
            }
        }

        mSmartFolderJobs.clear()
    }

    fun clearConvertTaskJobs(){
        mConvertTaskJobs.forEach {
            if(it.isActive){
                it.cancel()
            }
        }

        mConvertTaskJobs.clear()
    }

    fun addSmartFolder(entity: SystemFileEntity, pq: String, format: String){
        val job = viewModelScope.launch (Dispatchers.IO) {
            val result = ModelManager.getInstance().addSmartFolder(entity, pq, format)

            withContext(Dispatchers.Main) {
                mediaActionResult(result)
            }
        }
        // Every call adds one entry, so the list grows until clearSmartFolderJobs is called.
        mSmartFolderJobs.add(job)
    }

    fun addConvertTask(entity: SystemFileEntity, pq: String, format: String){
        val job = viewModelScope.launch (Dispatchers.IO) {
            val result = ModelManager.getInstance().restartConvertTask(entity, pq, format)

            withContext(Dispatchers.Main) {
                mediaActionResult(result)
            }
        }

        mConvertTaskJobs.add(job)
    }

    // orderBy: 0 = title, 1 = modify time, 2 = size; order 0 is ascending
    private fun orderSambaFileList(result: ConnectionResult<MediaData>,
                                   orderBy: Int = 0,
                                   order: Int = 0): ConnectionResult<MediaData> {
        // Any value other than 0 means descending, so order 1 and order 5 both sort descending.
        val isAscOrder = order == 0
        // A result that is not Success is returned unchanged, with no sorting.
        if(result is ConnectionResult.Success){
            val entities = result.data.list as List<SystemFileEntity>
            if(entities.isNotEmpty()) {
                val orderedList = when (orderBy) {
                    0 -> {
                        if(isAscOrder) entities.sortedBy { it.title } else entities.sortedByDescending { it.title }
                    }
                    1 -> {
                        if(isAscOrder) entities.sortedBy { it.modifyTimeSecond }
                        else entities.sortedByDescending { it.modifyTimeSecond }
                    }
                    2 -> {
                        if(isAscOrder) entities.sortedBy { it.size } else entities.sortedByDescending { it.size }
                    }
                    else -> {
                        // For an unknown orderBy such as 3, this empty list makes the check below
                        // keep the entries in their received order.
                        listOf()
                    }
                }

                if(orderedList.isNotEmpty()) {
                    // The Success object is updated in place, so the caller gets back the same
                    // instance with its list replaced.
                    result.data.list = orderedList
                }
            }
        }

        return result
    }
}
