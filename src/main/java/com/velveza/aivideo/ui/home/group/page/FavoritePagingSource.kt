/*
 * Fetches one window of favorites from the ModelManager singleton and narrows it to the entries of
 * a single group. getResult passes the paging start and load size on as start and count. A failed
 * request becomes a VelvezaConnectionException, and a success is cast to MediaData.
 */
package com.velveza.aivideo.ui.home.group.page

import com.velveza.aivideo.base.BasePagingSource
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.model.data.MediaData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

class FavoritePagingSource (
    val gpID: Int,
    val mType: Int,
    val orderBy: Int = 1,
    val order: Int = 1,
    val content: Int = 1
) : BasePagingSource<MediaData, Any>() {

    override suspend fun getResult(startPos: Int, loadSize: Int): MediaData {
        return getFavorites(mType, orderBy, order, startPos, loadSize, content)
    }

    /**
     * Counts the filtered list, not the server total: 5 items with 2 in this group give 2.
     */
    override suspend fun getTotal(data: MediaData): Int {
        return getList(data).size
    }

    /**
     * Every item is cast to NasVideoEntity, so any other type throws; only entries whose gpId
     * equals gpID remain.
     */
    override suspend fun getList(result: MediaData): ArrayList<Any> {
        return ArrayList(result.list.filter {
            (it as NasVideoEntity).gpId == gpID
        })
    }

    private suspend fun getFavorites(
        mType: Int,
        orderBy: Int = 1,
        order: Int = 1,
        start: Int = 0,
        count: Int = 100,
        content: Int = 1
    ): MediaData {
        val instance = ModelManager.getInstance()
        val result = instance.getFavorites(mType, orderBy, order, start, count, content)

        return when (result) {
            is ConnectionResult.Success -> result.data as MediaData
            is ConnectionResult.Fail -> throw VelvezaConnectionException(result.errorCode, result.errorMessage)
        }
    }

}
