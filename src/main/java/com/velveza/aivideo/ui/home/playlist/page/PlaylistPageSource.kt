/*
 * Pages playlists for the shared paging base class. Each load can take several fixed-size server
 * requests, which are merged into one PlaylistData, and any failed request is thrown as
 * VelvezaConnectionException.
 */
package com.velveza.aivideo.ui.home.playlist.page

import com.velveza.aivideo.base.BasePagingSource
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.entities.PlaylistEntity
import com.velveza.aivideo.model.data.PlaylistData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

class PlaylistPageSource(
    val plType: Int = 0,
    val visible: Boolean = true,
    val orderBy: Int = 1,
    val order: Int = 1
) : BasePagingSource<PlaylistData, Any>() {

    /**
     * loadSize is the target item count for the merged request, not the size of a single server
     * call.
     */
    override suspend fun getResult(startPos: Int, loadSize: Int): PlaylistData {
        return getPlaylist(
            plType = plType,
            visible = visible,
            start = startPos,
            orderBy = orderBy,
            order = order,
            initialCount = loadSize
        )
    }

    override suspend fun getTotal(result: PlaylistData): Int {
        return result.total
    }

    override suspend fun getList(result: PlaylistData): ArrayList<Any> {
        return ArrayList(result.playlists)
    }

    /**
     * The result can hold up to 99 items more than initialCount. With initialCount 150 and total
     * 500, the first request brings 100, the second brings the list to 200, and the loop stops
     * there, returning all 200.
     */
    private suspend fun getPlaylist(
        plType: Int = 0,
        visible: Boolean = true,
        start: Int = 0,
        orderBy: Int = 1,
        order: Int = 1,
        initialCount: Int
    ): PlaylistData {
        val list = ArrayList<PlaylistEntity>()

        // Fetch pages of 100 until the requested count or the total is reached
        while (true) {
            // The offset moves forward by the items already gathered, so each block continues
            // where the last one ended.
            val result = ModelManager.getInstance().getPlaylist(
                plType,
                visible,
                start + list.size,
                100,
                orderBy,
                order
            )
            when (result) {
                is ConnectionResult.Success -> {
                    val total = result.data.total
                    list.addAll(result.data.playlists)

                    // Keeps fetching until initialCount or the server total is reached. With
                    // initialCount 250 and total 230, it loads 100, then 200, then 230 and stops.
                    // An empty block also stops it.
                    if (result.data.playlists.isNotEmpty() && list.size < initialCount && start + list.size < result.data.total) {
                        continue
                    } else {
                        // The reported total is the one from the last block the server returned.
                        return PlaylistData(total, list)
                    }
                }

                is ConnectionResult.Fail -> {
                    throw VelvezaConnectionException(result.errorCode, result.errorMessage)
                }
            }
        }
    }
}
