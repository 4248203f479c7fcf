/*
 * Holds actor search results: the total is read-only after construction, while the list can be
 * reassigned.
 */
package com.velveza.aivideo.model.data

import com.velveza.aivideo.entities.data.SearchInfoActor

data class SearchInfoActorData(
    val total: Int = -1,
    var actorInfos: List<SearchInfoActor> = emptyList()
)
