/*
 * Serves media library data to the home screens. Single loads run on the IO dispatcher and report
 * through a callback or through shared state flows. Paged lists come from GroupPageRepository as
 * Flow<PagingData>, cached in viewModelScope. The getters create the state flows lazily in a
 * loading state, and resetStateFlows clears them so the next getter call builds a fresh one.
 */
package com.velveza.aivideo.ui.home.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velveza.aivideo.base.BasePlaybackViewModel
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.data.GroupLibrarySource
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.ui.home.group.page.GroupPageRepository
import com.velveza.connection.kt.ConnectionResult
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

open class MediaViewModel(application: Application) : BasePlaybackViewModel(application) {

    //for home video
    internal var mRecentlyMapStateFlow: MutableStateFlow<Resource<HashMap<Int, List<NasVideoEntity>>>>? = null

    fun getGroupList(callback: ((ConnectionResult<ArrayList<GroupLibrarySource>>) -> Unit)) {
        viewModelScope.launch(Dispatchers.IO) {
            loadGroupList(callback)
        }
    }

    /**
     * Creates the flow on first use with loading status and null data, then returns the stored
     * instance so repeated callers share one flow. The fallback after the elvis operator is a new
     * flow that is not stored in the field.
     */
    fun getRecentlyMapStateFlow(): MutableStateFlow<Resource<HashMap<Int, List<NasVideoEntity>>>> {
        if (mRecentlyMapStateFlow == null) {
            mRecentlyMapStateFlow = MutableStateFlow(Resource.loading(null))
        }
        return mRecentlyMapStateFlow ?:
                MutableStateFlow(Resource.loading(null))
    }

    /**
     * Follows the same lazy pattern as getRecentlyMapStateFlow, for the total count.
     */
    fun getTotalStateFlow(): MutableStateFlow<Resource<Int>> {
        if (mTotalStateFlow == null) {
            mTotalStateFlow = MutableStateFlow(Resource.loading(null))
        }
        return mTotalStateFlow ?: MutableStateFlow(Resource.loading(null))
    }

    /**
     * Follows the same lazy pattern, for the untyped media list.
     */
    fun getMediaListStateFlow(): MutableStateFlow<Resource<List<Any>>> {
        if(mMediaListStateFlow == null) {
            mMediaListStateFlow = MutableStateFlow(Resource.loading(null))
        }
        return mMediaListStateFlow ?: MutableStateFlow(Resource.loading(null))
    }

    /**
     * Fetches on IO and switches to Main before writing the state flow. A Success whose source is
     * null leaves the current value unchanged. Because of the safe call, if mMediaItemStateFlow is
     * null the result is dropped.
     */
    fun getGroupLibrarySource(gpId: Int){
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().getGroupLibrarySource(gpId)
            withContext(Dispatchers.Main){
                when(result){
                    is ConnectionResult.Success ->{
                        result.data.source?.let {
                            mMediaItemStateFlow?.value = Resource.success(it)
                        }
                    }
                    is ConnectionResult.Fail ->{
                        mMediaItemStateFlow?.value = Resource.error(result.errorCode, result.errorMessage)
                    }
                }
            }
        }
    }

    //===== Home local =====
    fun getRecentList(gpID: Int, histType: Int, content: Int = 1, orderBy: Int = 1,
                      order: Int = 1, count: Int = 100){
        viewModelScope.launch(Dispatchers.IO) {
            loadRecentList(histType, content, orderBy, order, count, gpID)
        }
    }

    fun getRecentPlayListFlow(gpID: Int, histType: Int, content: Int = 1, orderBy: Int = 1,
                              order: Int = 1): Flow<PagingData<Any>> {
        // cachedIn keeps loaded pages for the life of viewModelScope, so a new collector after a
        // configuration change reuses them. Each call still builds its own pager.
        return GroupPageRepository
            .getRecentlyPlayPageData(gpID, histType, content, orderBy, order)
            .cachedIn(viewModelScope)
    }
    //===== End Home local =====


    //===== Recently local =====
    fun getRecentlyAddedFlow(gpID: Int, orderBy: Int = 1, order: Int = 1, filter: String = "",
                   key: String = ""): Flow<PagingData<Any>> {
        return GroupPageRepository
            .getRecentlyAddedPageData(gpID, orderBy, order, filter, key)
            .cachedIn(viewModelScope)
    }
    //===== End Recently local =====


    //===== Media local =====
    fun getMediaListFlow(gpID: Int, orderBy: Int = 1, order: Int = 1, filter: String = "",
                     key: String = ""): Flow<PagingData<Any>> {
        return GroupPageRepository
            .getMediaPageData(gpID, orderBy, order, filter, key)
            .cachedIn(viewModelScope)
    }

    @JvmOverloads
    fun getMediaList(gpID: Int, orderBy: Int = 1, order: Int = 1, filter: String = "",
                     start: Int = 0, count: Int = 100, key: String = ""){
        viewModelScope.launch(Dispatchers.IO) {
            loadMediaList(gpID, orderBy, order, filter, start, count, key)
        }
    }
    //===== End Media local =====


    //===== Favorite local =====
    fun getFavoritesFlow(gpID: Int, mType: Int, orderBy: Int = 1,
                         order: Int = 1, content: Int = 1): Flow<PagingData<Any>> {
        return GroupPageRepository
            .getFavoritesPageData(gpID, mType, orderBy, order, content)
            .cachedIn(viewModelScope)
    }

    fun addToFavorite(entity: Any, gpID: Int, tsType: Int = -1){
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().addToFavorite(entity, gpID, tsType)
            withContext(Dispatchers.Main) {
                mediaActionResult(result)
            }
        }
    }

    fun removeFromFavorite(entity: Any, mType: Int){
        viewModelScope.launch(Dispatchers.IO) {
            // Inside launch, this is the CoroutineScope, so this@MediaViewModel passes the view
            // model itself. With three arguments the call resolves to the other overload, not back
            // to this method.
            removeFromFavorite(entity, mType, this@MediaViewModel)
        }
    }
    //===== End Favorite local =====


    //===== Other local =====
    fun getSeasonDetail(gpId: Int, mId: Long, sNo: Int){
        viewModelScope.launch(Dispatchers.IO) {
            loadSeasonDetail(gpId, mId, sNo)
        }
    }

    /**
     * The flow builder defers the call to tvShowFirstEpisode until collection, so every collection
     * starts a new lookup.
     */
    fun getTvShowFirstEpisode(mId: Long, gpID: Int): Flow<NasVideoEntity?> = flow {
        emitAll(tvShowFirstEpisode(gpID, mId))
    }

    fun getMediaInfo(list: List<Any>, gpId: Int,
                     tsType: Int = -1): Flow<ArrayList<NasVideoEntity>> = flow{
        emitAll(mediaInfoFlow(list, gpId, tsType))
    }

    /**
     * Runs the parent reset first, then clears the three flows handled here. Collectors still
     * holding an old instance will not see values written to the flows created afterwards.
     */
    override fun resetStateFlows() {
        super.resetStateFlows()
        mRecentlyMapStateFlow = null
        mTotalStateFlow = null
        mMediaListStateFlow = null
    }
}
