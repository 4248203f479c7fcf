/*
 * Holds a video list, one optional item, and a total starting at -1.
 */
package com.velveza.aivideo.model.data

import com.velveza.aivideo.entities.NasVideoEntity

data class MediaData(
    var total: Int = -1,
    var list: List<NasVideoEntity> = emptyList(),
    var item: NasVideoEntity? = null
)
