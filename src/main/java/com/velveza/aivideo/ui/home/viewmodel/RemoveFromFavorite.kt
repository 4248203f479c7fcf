/*
 * Asks the shared ModelManager to remove an entity of the given type from favorites, then passes
 * the result to the view model.
 */
package com.velveza.aivideo.ui.home.viewmodel

import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.connection.kt.ConnectionResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeFromFavorite(
        entity: Any,
        mType: Int,
        model: MediaViewModel
) {
    val result: ConnectionResult<MediaAction> =
            ModelManager.getInstance().removeFromFavorite(entity, mType)

    // Only the callback moves to the main thread; the removal call runs on the caller's
    // dispatcher.
    withContext(Dispatchers.Main) { model.mediaActionResult(result) }
}
