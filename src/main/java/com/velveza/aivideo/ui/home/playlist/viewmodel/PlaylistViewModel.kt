/*
 * Exposes playlist operations to the UI: a paged, cached stream of playlists, plus calls that
 * fetch one playlist's content or create, edit, delete and reorder playlists and their items. Each
 * of those calls runs its ModelManager request on the IO dispatcher, then switches to the main
 * thread to hand the ConnectionResult to mediaListResult or mediaActionResult, inherited from
 * MediaViewModel. Nothing is returned to the caller, and separate calls may finish in any order.
 */
package com.velveza.aivideo.ui.home.playlist.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.aivideo.model.data.MediaData
import com.velveza.aivideo.ui.home.playlist.page.PlaylistRepository
import com.velveza.aivideo.ui.home.viewmodel.MediaViewModel
import com.velveza.connection.kt.ConnectionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class PlaylistViewModel(application: Application) : MediaViewModel(application) {

    /**
     * The defaults (type 0, visible, orderBy 1, order 1, first page of 100) pass to the repository
     * unchanged.
     */
    fun getPlaylistFlow(
        plType: Int = 0,
        visible: Boolean = true,
        orderBy: Int = 1,
        order: Int = 1,
        initialSize: Int = 100
    ): Flow<PagingData<Any>> {
        // cachedIn keeps loaded pages in viewModelScope, so a collector that resubscribes reuses
        // them; each call still builds a new flow, so reuse one instance.
        return PlaylistRepository.getPlaylistPageData(
            plType = plType,
            visible = visible,
            orderBy = orderBy,
            order = order,
            initialPageSize = initialSize
        ).cachedIn(viewModelScope)
    }

    fun getPlaylistContent(plId: Long) {
        // If the ViewModel is cleared, viewModelScope cancels this coroutine and the result is
        // never delivered.
        viewModelScope.launch(Dispatchers.IO) {
            val result: ConnectionResult<MediaData> = ModelManager.getInstance().getPlaylistContent(plId)
            // The inherited handlers are only ever invoked on the main thread.
            withContext(Dispatchers.Main) {
                // Content goes to the list handler; every write call below reports through
                // mediaActionResult.
                mediaListResult(result)
            }
        }
    }

    fun deletePlaylist(plId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val result: ConnectionResult<MediaAction> = ModelManager.getInstance().deletePlaylist(plId)
            withContext(Dispatchers.Main) {
                mediaActionResult(result)
            }
        }
    }

    fun editPlaylist(plId: Long, name: String, plType: Int = 0, visible: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            val result: ConnectionResult<MediaAction> = ModelManager.getInstance().editPlaylist(plId, name, plType, visible)
            withContext(Dispatchers.Main) {
                mediaActionResult(result)
            }
        }
    }

    fun addPlaylist(name: String, plType: Int = 0, visible: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            val result: ConnectionResult<MediaAction> = ModelManager.getInstance().addPlaylist(name, plType, visible)
            withContext(Dispatchers.Main) {
                mediaActionResult(result)
            }
        }
    }


    /**
     * gpId is the only leading default, so callers must name the later arguments to omit it.
     */
    fun insertPlaylistItem(gpId: Int = 1, plId: Long, mId: Long, files: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result: ConnectionResult<MediaAction> = ModelManager.getInstance().insertPlaylistItem(gpId, plId, mId, files)
            withContext(Dispatchers.Main) {
                mediaActionResult(result)
            }
        }
    }

    /**
     * The position is forwarded without any range check.
     */
    fun editPlaylistItemPosition(plIId: Long, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result: ConnectionResult<MediaAction> = ModelManager.getInstance().editPlaylistItemPosition(plIId, position)
            withContext(Dispatchers.Main) {
                mediaActionResult(result)
            }
        }
    }

    fun removePlaylistItem(plIId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val result: ConnectionResult<MediaAction> = ModelManager.getInstance().removePlaylistItem(plIId)
            withContext(Dispatchers.Main) {
                mediaActionResult(result)
            }
        }
    }

}
