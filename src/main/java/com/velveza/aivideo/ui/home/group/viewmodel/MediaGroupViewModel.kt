/*
 * Runs group deletion, media searches, actor searches and episode collection through ModelManager
 * on the IO dispatcher, then switches to the main thread to deliver each result, either to a
 * caller's callback or to the inherited result handlers and state flows. The paging variants wrap
 * GroupPageRepository flows with cachedIn on viewModelScope, so loaded pages are shared by
 * collectors while the ViewModel lives. Every launched job belongs to viewModelScope and is
 * cancelled when the ViewModel is cleared.
 */
package com.velveza.aivideo.ui.home.group.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velveza.aivideo.entities.EpisodeVideoEntity
import com.velveza.aivideo.entities.HistoryEntity
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.PlaybackEntity
import com.velveza.aivideo.entities.PlaylistItemEntity
import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.entities.data.GroupLibrarySource
import com.velveza.aivideo.entities.data.SearchInfo
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.ui.home.group.page.GroupPageRepository
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class MediaGroupViewModel(application: Application) : DownloadedViewModel(application) {

    /**
     * The callback runs on the main thread; if the ViewModel is cleared before the IO call
     * returns, the job is cancelled and the callback is not invoked.
     */
    fun deleteGroup(gpId: Int, callback: (ConnectionResult<Boolean>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().deleteGroup(gpId)
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
    }

    /**
     * Each call builds a new cached pipeline, so a screen should keep the returned flow rather
     * than call this again on every recomposition or rebind.
     */
    fun getCategoryListFlow(gpID: Int, cat: Int, orderBy: Int = 0, order: Int = 0) =
        GroupPageRepository.getCategoryPageData(gpID, cat, orderBy, order)
            .cachedIn(viewModelScope)

    fun searchFilteredMedia(key:String,orderBy:Int,order:Int): Flow<PagingData<Any>> =
        GroupPageRepository.getFilteredSearchPageData(key,orderBy,order)
            .cachedIn(viewModelScope)

    // A group whose mType is 1 holds TV series
    fun isTvSeries(gpId:Int=-1, entity: NasVideoEntity):Boolean = when (entity) {
        is PlaylistItemEntity, is PlaybackEntity, is LocalVideoEntity, is SystemFileEntity, is EpisodeVideoEntity, is HistoryEntity  -> false
        is SearchInfo ->
            GroupProvider.instance.mGroupList
                ?.find {entity.group.id==it.gpId }
                ?.takeIf { it.mType == 1 && entity.epNo == -1 }
                ?.let { true }?: false
        else ->
            (gpId==2
                    || GroupProvider.instance.mCurrentCustomCollection?.mType==1)
    }


    /**
     * Paged counterpart of search below; the repository loads pages on demand instead of one fixed
     * window.
     */
    fun searchFlow(orderBy: Int=0, order: Int=0, sType: Int=0, key: String="", filters: String="",content:Int=1, ) =
            GroupPageRepository.getSearchResultPageData(orderBy,order,sType,key,filters,content)
                    .cachedIn(viewModelScope)

    /**
     * Fetches a single window of results, by default the first 100 starting at offset 0, and
     * passes the outcome to the inherited mediaListResult handler on the main thread.
     */
    fun search(orderBy: Int=0, order: Int=0, sType: Int=0, key: String="", filters: String="", start: Int=0, count: Int=100,content:Int=1) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().search(orderBy,order,sType,key,filters, start,count,content)
            withContext(Dispatchers.Main) {
                mediaListResult(result)
            }
        }
    }

    fun searchActorsFlow(orderBy: Int=0, order: Int=0, aType: Int=0, key: String="", content:Int=1, ) =
            GroupPageRepository.getSearchActorsResultPageData(orderBy,order,aType,key,content)
                    .cachedIn(viewModelScope)

    fun searchActors(orderBy: Int=0, order: Int=0, aType: Int=0, key: String="", start: Int=0, count: Int=100,content:Int=1) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().searchActors(orderBy,order,aType,key,start,count,content)
            withContext(Dispatchers.Main) {
                when (result) {
                    is ConnectionResult.Success -> {
                        // A negative total is not published, so the previously shown total stays,
                        // while the actor list below is still replaced; for example total -1 with
                        // 5 actors updates only the list.
                        if (result.data.total >= 0) mTotalStateFlow?.value=Resource.success(result.data.total)
                        mMediaListStateFlow?.value = Resource.success(result.data.actorInfos)
                    }

                    is ConnectionResult.Fail -> {
                        // On failure only the list flow carries the error; the total flow keeps
                        // its last value.
                        mMediaListStateFlow?.value = Resource.error(result.errorCode, result.errorMessage)
                    }
                }

            }
        }
    }

    fun prepareCollectEpisodes(entity: NasVideoEntity,groupType:Int,searchStage: Int=0) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().prepareCollectEpisodes(entity,groupType,searchStage)
            withContext(Dispatchers.Main) {
                // The outcome goes to the single-item handler, not the list handler used by
                // search.
                mediaItemResult(result)
            }
        }
    }

    /**
     * True when any account in source.accessible equals the logged-in account ignoring case, so
     * "Admin" matches "admin"; an empty list gives false.
     */
    fun isAccessible(source: GroupLibrarySource): Boolean = source.accessible.find {
        LoginInfoProvider.instance.account.equals(it, ignoreCase = true)
    } != null



}
