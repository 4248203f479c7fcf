/*
 * Posts a failed history result's code and message as an error resource to the recent state flow
 * on the main thread.
 */
package com.velveza.aivideo.ui.home.viewmodel

import com.velveza.aivideo.model.data.MediaData
import com.velveza.connection.kt.ConnectionResult
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaViewModel.showRecentHistoryError(histResult: ConnectionResult<MediaData>) {
    withContext(Dispatchers.Main) {
        // A non-Fail result throws on the cast; a null flow skips the update.
        mRecentlyMapStateFlow?.value = Resource.error(
            (histResult as ConnectionResult.Fail).errorCode,
            histResult.errorMessage
        )
    }
}
