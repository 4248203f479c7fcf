/*
 * Fetches a recently played list and narrows it to one group: getResult asks ModelManager for up
 * to 100 entries of the given history type, getList keeps only the NasVideoEntity items whose gpId
 * equals gpID, and getTotal counts that filtered list. Both paging keys are null, so the whole
 * result is shown as one page.
 */
package com.velveza.aivideo.ui.home.group.page

import com.velveza.aivideo.base.BasePagingSource
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.model.data.MediaData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

class RecentlyPlayedPagingSource(
    val gpID: Int,
    val histType: Int,
    val content: Int = 1,
    val orderBy: Int = 1,
    val order : Int = 1
): BasePagingSource<MediaData, Any>() {
    /**
     * startPos and loadSize are ignored, so every load requests the same list with the default
     * count of 100.
     */
    override suspend fun getResult(
        startPos: Int,
        loadSize: Int
    ): MediaData = getRecentPlayList(histType,content,orderBy,order)

    override suspend fun getTotal(result: MediaData): Int = getList(result).size

    override suspend fun getList(result: MediaData): ArrayList<Any> {
        // Every item is cast to NasVideoEntity, so an item of any other type throws
        // ClassCastException.
        return result.list.filter { (it as NasVideoEntity).gpId == gpID }.toCollection(ArrayList())
    }
    private suspend fun getRecentPlayList(
        histType: Int,
        content: Int = 1,
        orderBy: Int = 1,
        order : Int = 1,
        count: Int = 100
    ): MediaData {
        return when (val result = ModelManager.getInstance().getRecentlyList(histType,content,orderBy,order,count)) {
            is ConnectionResult.Success -> result.data
            is ConnectionResult.Fail -> throw VelvezaConnectionException(
                result.errorCode,
                result.errorMessage
            )
        }
    }

    // Everything is loaded in a single page.
    override fun getNextKey(total: Int, last: Int): Int? = null

    override fun getPrevKey(startPos: Int, first: Int, loadSize: Int): Int? = null
}
