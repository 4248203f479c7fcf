/*
 * Fetches recent history, then the group's media list, and publishes both as one map: key 1 holds
 * history and key 0 holds media. If either fetch fails, its own error is shown on the main thread
 * and the function returns, so the map is posted only when both succeed.
 */
package com.velveza.aivideo.ui.home.viewmodel

import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.model.ModelManager
import com.velveza.connection.kt.ConnectionResult
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaViewModel.loadRecentList(histType: Int, content: Int, orderBy:Int, order: Int, count: Int, gpID: Int) {
    val mMap = HashMap<Int, List<NasVideoEntity>>()
    // A histType of -1 skips the history request, and key 1 gets an empty list instead.
    if(histType !=  -1){
        val recentlyListResult = ModelManager.getInstance().getRecentlyList(histType, content, orderBy, order, count)

        when (recentlyListResult) {
            is ConnectionResult.Success -> {
                // Only history entries whose gpId equals gpID are kept.
                mMap[1] = recentlyListResult.data.list.filter { it.gpId == gpID }
            }
            is ConnectionResult.Fail -> {
                withContext(Dispatchers.Main) {
                    showRecentHistoryError(recentlyListResult)
                }
                return
            }
        }
    }else{
        mMap[1] = emptyList()
    }

    val mediaListResult = ModelManager.getInstance().getMediaList(gpID, orderBy, order, "", 0, count, "")
    when(mediaListResult) {
        is ConnectionResult.Success -> {
            mMap[0] = mediaListResult.data.list
            withContext(Dispatchers.Main) {
                mRecentlyMapStateFlow?.value = Resource.success(mMap)
            }

        }
        is ConnectionResult.Fail -> {
            withContext(Dispatchers.Main) {
                showRecentAddError(mediaListResult)
            }
            return
        }
    }
}
