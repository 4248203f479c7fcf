/*
 * Exposes playlists as a Flow of PagingData. PlaylistPageSource does the loading, and a fresh
 * source is built from the same filter and order arguments each time one is needed.
 */
package com.velveza.aivideo.ui.home.playlist.page

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

object PlaylistRepository {
    fun getPlaylistPageData(
        plType: Int = 0,
        visible: Boolean = true,
        orderBy: Int = 1,
        order: Int = 1,
        initialPageSize: Int = 100
    ): Flow<PagingData<Any>> {
        // Any initial size other than PAGE_SIZE rounds up to the next multiple of 100: 150 becomes
        // 200, and 200 becomes 300. A value of 100 stays 100.
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                initialLoadSize = if (initialPageSize != PAGE_SIZE) {
                    (initialPageSize / 100 + 1) * 100
                } else {
                    initialPageSize
                }
            ),
            pagingSourceFactory = {
                PlaylistPageSource(
                    plType = plType,
                    visible = visible,
                    orderBy = orderBy,
                    order = order
                )
            }
        ).flow
    }
}
