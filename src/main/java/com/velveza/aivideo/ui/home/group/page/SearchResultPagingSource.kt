/*
 * Loads search results page by page for the shared paging base class. Each load sends the stored
 * search parameters, plus the start offset and size the base class asks for, to the model's search
 * call. The base class then reads the total and the item list from the returned MediaData.
 */
package com.velveza.aivideo.ui.home.group.page

import com.velveza.aivideo.base.BasePagingSource
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.model.data.MediaData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

class SearchResultPagingSource(
    val orderBy: Int = 0,
    val order: Int = 0,
    val sType: Int = 0,
    val key: String = "",
    val filters: String = "",
    val content: Int = 1
) : BasePagingSource<MediaData, Any>() {

    /**
     * startPos and loadSize become the start and count of the request. Every other field is passed
     * through unchanged, so search's own defaults never apply here.
     */
    override suspend fun getResult(startPos: Int, loadSize: Int): MediaData {
        return search(
            orderBy,
            order,
            sType,
            key,
            filters,
            startPos,
            loadSize,
            content
        )
    }

    override suspend fun getTotal(result: MediaData): Int {
        return result.total
    }

    /**
     * Copies result.list into a new ArrayList typed as Any, so the base class gets a list that is
     * separate from the MediaData.
     */
    override suspend fun getList(result: MediaData): ArrayList<Any> {
        return ArrayList(result.list)
    }

    private suspend fun search(
        orderBy: Int = 0,
        order: Int = 0,
        sType: Int = 0,
        key: String = "",
        filters: String = "",
        start: Int = 0,
        count: Int = 100,
        content: Int = 1
    ): MediaData {
        // A failed request is thrown as VelvezaConnectionException with its error code and
        // message, so a failure never comes back as empty data.
        return when (val result = ModelManager.getInstance().search(
            orderBy,
            order,
            sType,
            key,
            filters,
            start,
            count,
            content
        )
        ) {
            is ConnectionResult.Success -> result.data
            is ConnectionResult.Fail -> throw VelvezaConnectionException(
                result.errorCode,
                result.errorMessage
            )
        }
    }

}
