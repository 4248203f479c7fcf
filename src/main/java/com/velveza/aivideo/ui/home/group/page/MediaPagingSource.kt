/*
 * Loads one group's media list page by page. The base paging class calls getResult with a start
 * position and size, then reads the total and the item list from the returned MediaData through
 * getTotal and getList.
 */
package com.velveza.aivideo.ui.home.group.page

import com.velveza.aivideo.base.BasePagingSource
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.model.data.MediaData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

class MediaPagingSource(val gpID: Int, val orderBy: Int = 1, val order: Int = 1,  val filter: String = "", val key: String = "") : BasePagingSource<MediaData, Any>() {
    override suspend fun getResult(startPos: Int, loadSize: Int): MediaData { return getMediaList(gpID, orderBy, order, filter, startPos, loadSize, key) }
    override suspend fun getTotal(result: MediaData): Int { return result.total }
    override suspend fun getList(result: MediaData): ArrayList<Any> { return ArrayList(result.list) }
    private suspend fun getMediaList(gpID: Int, orderBy: Int = 1, order: Int = 1, filter: String = "", start: Int = 0, count: Int = 100, key: String = ""): MediaData {
        val result = ModelManager.getInstance().getMediaList(gpID, orderBy, order, filter, start, count, key)
        when (result) {
            is ConnectionResult.Success -> {
                return result.data
            }
            is ConnectionResult.Fail -> {
                // A failed request becomes a VelvezaConnectionException carrying the result's
                // error code and message, so the load fails instead of yielding an empty page.
                throw VelvezaConnectionException(result.errorCode, result.errorMessage)
            }
        }
    }
}
