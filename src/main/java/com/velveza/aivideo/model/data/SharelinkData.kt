/*
 * Carries a share-link total (default -1), a list and one optional link.
 */
package com.velveza.aivideo.model.data

import com.velveza.aivideo.entities.data.Sharelink

data class SharelinkData(
    var total: Int = -1,
    var sharelinks: List<Sharelink> = emptyList(),
    var sharelink: Sharelink? = null
)
