/*
 * Holds one Gson-mapped search result entry, and which of its two nullable lists is present tells
 * callers what kind of entry it is.
 */
package com.velveza.aivideo.search.data

import com.velveza.aivideo.media.data.SearchInfo
import com.velveza.aivideo.media.data.SearchInfoActor
import com.google.gson.annotations.SerializedName

data class SearchResultData(
    @SerializedName("id")
    val id: Int,
    @SerializedName("stageId")
    val stageId: Int,
    @SerializedName("total")
    val total: Int,
    @SerializedName("listMedia")
    val listMedia: List<SearchInfo>?,
    @SerializedName("listCrew")
    val listCrew: List<SearchInfoActor>?
) {
    /**
     * An entry with neither list counts as a header.
     */
    fun isHeader(): Boolean = null == listMedia && null == listCrew
    /**
     * An entry with both lists, or with only listCrew, returns false from both checks.
     */
    fun isMediaData(): Boolean = null != listMedia && null == listCrew
}
