/*
 * Checks on the IO dispatcher whether any video recorded in the local media database still exists
 * in storage, then reports the result on the main thread.
 */
package com.velveza.aivideo.ui.viewmodel

import android.app.Application
import android.net.Uri
import android.os.Build

import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.velveza.aivideo.database.MediaDatabase

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class MainViewModel(application: Application) : AndroidViewModel(application) {

    // Reports whether at least one locally recorded video file still exists
    fun isFileDownloaded(callback: (Boolean) -> Unit) {
        // Work runs in viewModelScope, so if the ViewModel is cleared before it finishes, the
        // callback is not invoked.
        viewModelScope.launch(Dispatchers.IO) {
            val mediaDao = MediaDatabase.getInstance(getApplication()).mediaDao()
            // Only the first emission of the flow is taken, giving a one-off snapshot rather than
            // observing later changes.
            val localVideoEntitys = mediaDao.getAllVideoList(0).first()
            val isFileDownloaded = if (localVideoEntitys != null) {
                // find stops at the first file that exists, and an empty list yields false.
                localVideoEntitys.find { localVideoEntity ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // From API 30 (R) the stored path is parsed as a URI and checked through
                        // DocumentFile, and a null DocumentFile counts as missing.
                        DocumentFile.fromSingleUri(
                            getApplication(),
                            Uri.parse(localVideoEntity.physicalPath)
                        )?.exists() == true
                    } else {
                        // Below R the same field is read as a plain file-system path.
                        val file = File(localVideoEntity.physicalPath)
                        file.exists()
                    }
                } != null
            } else {
                false
            }

            withContext(Dispatchers.Main) {
                // The result is delivered on the main thread, so the callback can update views.
                callback(isFileDownloaded)
            }
        }
    }
}
