/*
 * Merges three searches for one key into a single page: filteredSearch runs flowSearch with types
 * 0, 2 and 3, appends each map's "list" entry in that order, and wraps the result in MediaData
 * whose total is the combined size. Both paging keys are null, so no further page is requested.
 */
package com.velveza.aivideo.ui.home.group.page

import com.velveza.aivideo.base.BasePagingSource
import com.velveza.aivideo.entities.data.SearchInfo
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.model.data.MediaData
import kotlinx.coroutines.flow.single

class SearchFilteredResultPagingSource(
    val key: String,
    val orderBy: Int,
    val order: Int

): BasePagingSource<MediaData, Any>() {

    override suspend fun getResult(
        startPos: Int,
        loadSize: Int
    ): MediaData = filteredSearch(key,orderBy,order)

    override suspend fun getTotal(result: MediaData): Int = result.total

    override suspend fun getList(result: MediaData): ArrayList<Any> = result.list.toCollection(ArrayList())

    private suspend fun filteredSearch(key: String, orderBy: Int, order: Int): MediaData {
        // single() waits for exactly one emission and throws if the flow emits none or more than
        // one.
        val videoMap = ModelManager.getInstance().flowSearch(orderBy,order, 0,key,"[3,4,5]").single()
        val folderMap = ModelManager.getInstance().flowSearch(orderBy,order, 2,key,"[3,4,5]").single()
        val actorMap = ModelManager.getInstance().flowSearch(orderBy,order, 3,key,"[3,4,5]").single()
        val list = ArrayList<SearchInfo>()
        list.addAll(videoMap["list"] as List<SearchInfo>)
        list.addAll(folderMap["list"] as List<SearchInfo>)
        list.addAll(actorMap["list"] as List<SearchInfo>)
        // For example, 2 video, 1 folder and 3 actor hits give a total of 6.
        return MediaData(list.size,list)
    }

    // Everything is loaded in a single page.
    override fun getNextKey(total: Int, last: Int): Int? = null

    override fun getPrevKey(startPos: Int, first: Int, loadSize: Int): Int? = null
}
