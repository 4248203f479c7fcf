/*
 * Fetches the group list on the calling coroutine's context and invokes the callback with the raw
 * result, success or failure, on the main thread.
 */
package com.velveza.aivideo.ui.home.viewmodel

import com.velveza.aivideo.entities.data.GroupLibrarySource
import com.velveza.aivideo.model.ModelManager
import com.velveza.connection.kt.ConnectionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 讀取群組列表
 */
internal suspend fun MediaViewModel.loadGroupList(callback: (result: ConnectionResult<ArrayList<GroupLibrarySource>>) -> Unit) {
    val result = ModelManager.getInstance().getGroupList()
    withContext(Dispatchers.Main) {
        callback.invoke(result)
    }

}
