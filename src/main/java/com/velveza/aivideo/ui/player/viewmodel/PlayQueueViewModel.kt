/*
 * Fetches media data for a group id and media id on the IO dispatcher inside viewModelScope, then
 * delivers the ConnectionResult to the caller's callback on the main thread; the defaults content
 * = 1 and tsType = -1 are passed through unchanged.
 */
package com.velveza.aivideo.ui.player.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.model.data.MediaData
import com.velveza.connection.kt.ConnectionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayQueueViewModel(application: Application) : AndroidViewModel(application) {

    fun getMediaInfo(
        gpId:Int,
        mId:Long,
        content:Int = 1,
        tsType:Int = -1,
        callback:(ConnectionResult<MediaData>)->Unit
    ){
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().getMediaInfo(
                gpId,
                mId,
                content,
                tsType,
            )
            // Switching back to Main lets the callback update views or LiveData directly. Once the
            // scope is cancelled, withContext throws and the callback does not run.
            withContext(Dispatchers.Main){
                callback(result)
            }
        }
    }

}
