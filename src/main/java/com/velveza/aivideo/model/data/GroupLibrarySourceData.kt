/*
 * Wraps a single group library source, which is null by default.
 */
package com.velveza.aivideo.model.data

import com.velveza.aivideo.entities.data.GroupLibrarySource

data class GroupLibrarySourceData(
    var source: GroupLibrarySource? = null
)
