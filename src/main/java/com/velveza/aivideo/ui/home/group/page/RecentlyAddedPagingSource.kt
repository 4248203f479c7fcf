/*
 * Fetches a group's recently added media with the same ModelManager query as MediaPagingSource,
 * but as a single load. Both key hooks return null, so after the first request no next or previous
 * position is offered.
 */
package com.velveza.aivideo.ui.home.group.page

import com.velveza.aivideo.base.BasePagingSource
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.model.data.MediaData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

class RecentlyAddedPagingSource(val gpID: Int, val orderBy: Int = 1, val order: Int = 1, val filter: String = "", val key: String = "") : BasePagingSource<MediaData, Any>() {
    override suspend fun getResult(startPos: Int, loadSize: Int): MediaData { return getMediaList(gpID, orderBy, order, filter, startPos, loadSize, key) }
    override suspend fun getTotal(result: MediaData): Int { return result.total }
    override suspend fun getList(result: MediaData): ArrayList<Any> { return ArrayList(result.list) }
    /**
     * Returns null whatever total and last are. With the repository's 300-item initial load, the
     * list is capped at whatever that one request returns.
     */
    override fun getNextKey(total: Int, last: Int): Int? { return null }
    override fun getPrevKey(startPos: Int, first: Int, loadSize: Int): Int? { return null }
    private suspend fun getMediaList(gpID: Int, orderBy: Int = 1, order: Int = 1, filter: String = "", start: Int = 0, count: Int = 100, key: String = "") : MediaData {
        when (val result = ModelManager.getInstance().getMediaList(gpID, orderBy, order, filter, start, count, key)) {
            is ConnectionResult.Success -> { return result.data }
            is ConnectionResult.Fail -> { throw VelvezaConnectionException(result.errorCode, result.errorMessage)
            }
        }
    }
}
