/*
 * Manages downloaded videos: it exposes a paged list, deletes local videos, watches one downloaded
 * item's database row and fetches media info through ModelManager. Heavy work runs on
 * Dispatchers.IO and results switch to the main thread before going to mediaActionResult or
 * mediaItemResult from MediaViewModel. mediaInfoJob holds the single active row watcher, so each
 * new request replaces the previous one.
 */
package com.velveza.aivideo.ui.home.group.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velveza.aivideo.database.MediaDatabase
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.aivideo.model.data.MediaData
import com.velveza.aivideo.ui.home.group.page.GroupPageRepository
import com.velveza.aivideo.ui.home.viewmodel.MediaViewModel
import com.velveza.connection.kt.ConnectionResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

open class DownloadedViewModel(application: Application) : MediaViewModel(application) {

    /**
     * Set only by getDownloadedMediaInfo; null until its first call.
     */
    private var mediaInfoJob: Job? = null

    fun getAllDownloadedVideosFlow(
        context: Context,
        order: Int = 1,
        orderBy: Int = 1,
    ): Flow<PagingData<Any>> {
        // cachedIn keeps the loaded pages in viewModelScope, so later collectors reuse them
        // instead of starting a fresh load.
        return GroupPageRepository.getAllDownloadedPageData(context, order, orderBy).cachedIn(viewModelScope)
    }

    fun deleteItem(context: Context, list: List<LocalVideoEntity>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Counts items whose file and database row were both removed.
            var delCount = 0
            list.forEach {
                // Remove actual file
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On API 30 and above, physicalPath is parsed as a content Uri, and the file
                    // counts as removed only when exactly one row is deleted.
                    if (context.contentResolver.delete(Uri.parse(it.physicalPath), null) == 1) {
                        // Remove data in database
                        if (MediaDatabase.getInstance(context).mediaDao().delete(it.physicalPath) == 1) {
                            ++delCount
                        }
                    }
                } else {
                    val file = File(it.physicalPath)
                    // A missing file counts as a failure here, so its database row is kept.
                    if (file.exists() && file.delete()) {
                        // Remove data in database
                        if (MediaDatabase.getInstance(context).mediaDao().delete(it.physicalPath) == 1) {
                            ++delCount
                        }
                    }
                }
            }

            withContext(Dispatchers.Main) {
                // Example: with three items where one file fails, delCount is 2, so Fail 9314 is
                // posted even though two items are gone. An empty list gives 0 == 0 and posts
                // Success.
                if (delCount == list.size) {
                    mediaActionResult(ConnectionResult.Success(MediaAction("delete")))
                } else {
                    mediaActionResult(ConnectionResult.Fail(9314, "delete failed"))
                }
            }
        }
    }

    fun getDownloadedMediaInfo(context: Context, physicalPath: String, order: Int) {
        // Cancelling first stops the earlier watcher, so a previous path's updates cannot
        // overwrite this one's results.
        mediaInfoJob?.cancel()
        mediaInfoJob = viewModelScope.launch(Dispatchers.IO) {
            val mediaInfoFlow = MediaDatabase.getInstance(context).mediaDao().getMediaInfo(physicalPath, order)
            // Collection lasts until the next call or the end of viewModelScope, so every later change
            // to this row posts a new result, and a null row posts Fail.
            mediaInfoFlow.collectLatest { info ->
                withContext(Dispatchers.Main) {
                    if (info != null) {
                        mediaItemResult(ConnectionResult.Success(MediaData(item = info)))
                    } else {
                        mediaItemResult(ConnectionResult.Fail(9318, "get downloaded info failed"))
                    }
                }
            }
        }
    }

    fun getMediaInfo(gpId: Int, mId: Long, content: Int = 1, tsType: Int = -1, callback: ((result: ConnectionResult<MediaData>) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().getMediaInfo(gpId, mId, content, tsType)
            withContext(Dispatchers.Main) {
                // A given callback receives the result instead of mediaItemResult, still on the
                // main thread.
                if (callback != null) {
                    callback.invoke(result)
                } else {
                    mediaItemResult(result)
                }
            }
        }
    }
}
