/*
 * Fetches a season's detail and passes the raw result, success or failure, to mediaListResult on
 * the main thread.
 */
package com.velveza.aivideo.ui.home.viewmodel

import com.velveza.aivideo.model.ModelManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaViewModel.loadSeasonDetail(gpId: Int, mId: Long, sNo: Int) {
    val result = ModelManager.getInstance().getSeasonDetail(gpId, mId, sNo)
    withContext(Dispatchers.Main) {
        mediaListResult(result)
    }
}
