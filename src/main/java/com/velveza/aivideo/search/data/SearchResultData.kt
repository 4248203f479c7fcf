package com.velveza.aivideo.search.data

import com.velveza.aivideo.media.data.SearchInfo
import com.velveza.aivideo.media.data.SearchInfoActor
import unnamed.o15

data class SearchResultData(
    @o15("id")
    val id: Int,
    @o15("stageId")
    val stageId: Int,
    @o15("total")
    val total: Int,
    @o15("listMedia")
    val listMedia: List<SearchInfo>?,
    @o15("listCrew")
    val listCrew: List<SearchInfoActor>?
) {
    /**
     * Header rows carry no lists at all.
     */
    fun isHeader(): Boolean = null == listMedia && null == listCrew
    /**
     * A row with both lists set is neither a header nor media data.
     */
    fun isMediaData(): Boolean = null != listMedia && null == listCrew
}
