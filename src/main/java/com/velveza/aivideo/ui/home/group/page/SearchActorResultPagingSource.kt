/*
 * Pages through actor search results: getResult passes the pager's start position and load size
 * straight to ModelManager.searchActors as start and count, together with the sort, type, key and
 * content settings given at construction. getTotal reports the server's total for the whole
 * search, not the size of the returned page.
 */
package com.velveza.aivideo.ui.home.group.page

import com.velveza.aivideo.base.BasePagingSource
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.model.data.SearchInfoActorData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

class SearchActorResultPagingSource(
    val orderBy : Int = 0,
    val order : Int = 0,
    val aType : Int = 0,
    val key: String = "",
    val content: Int = 1
): BasePagingSource<SearchInfoActorData, Any>(){
    override suspend fun getResult(
        startPos: Int,
        loadSize: Int
    ): SearchInfoActorData = searchActor(orderBy,order,aType,key,startPos,loadSize,content)
    override suspend fun getTotal(result: SearchInfoActorData) = result.total
    /**
     * The actorInfos are copied into a new ArrayList typed as Any.
     */
    override suspend fun getList(result: SearchInfoActorData): ArrayList<Any> = result.actorInfos.toCollection(ArrayList())

    /**
     * These defaults never take effect, since getResult passes every argument.
     */
    private suspend fun searchActor(
        orderBy: Int = 0,
        order: Int = 0,
        aType: Int = 0,
        key: String = "",
        start : Int = 0,
        count: Int = 100,
        content: Int = 1
    ): SearchInfoActorData {
       // A failed request is rethrown as VelvezaConnectionException with the server's code and
       // message instead of yielding an empty page.
       return when (val result = ModelManager.getInstance().searchActors(orderBy,order,aType,key,start,count,content)) {
            is ConnectionResult.Success -> result.data
            is ConnectionResult.Fail -> throw VelvezaConnectionException(
                result.errorCode,
                result.errorMessage
            )
       }
    }
}
