/*
 * Fetches one page of the media list, from start for count items, on the calling context, then
 * hands it to mediaListResult.
 */
package com.velveza.aivideo.ui.home.viewmodel

import com.velveza.aivideo.model.ModelManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 讀取媒體列表
 */
internal suspend fun MediaViewModel.loadMediaList(
    gpID: Int,
    orderBy: Int,
    order: Int,
    filter: String,
    start: Int,
    count: Int,
    key: String
) {
    val result = ModelManager.getInstance()
        .getMediaList(gpID, orderBy, order, filter, start, count, key)
    // Delivered on the main thread.
    withContext(Dispatchers.Main) {
        mediaListResult(result)
    }
}
