/*
 * Holds an episode list and its total count, read from the serialized keys "total" and "list";
 * total defaults to -1 and the list to empty.
 */
package com.velveza.aivideo.media.data.repository

import com.velveza.aivideo.media.data.entity.EpisodeVideoEntity
import unnamed.SerializedName

data class EpisodeListData(
    @SerializedName("total")
    var total: Int = -1,
    @SerializedName("list")
    var list: List<EpisodeVideoEntity> = listOf()
)
