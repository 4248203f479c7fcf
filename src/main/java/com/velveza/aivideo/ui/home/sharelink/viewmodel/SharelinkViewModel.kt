/*
 * Runs the share-link list, create, edit and delete requests. Each method launches on the IO
 * dispatcher in viewModelScope and calls the ModelManager singleton, then switches to Main to
 * publish the outcome. List results go to mMediaListStateFlow, with the total going to
 * mTotalStateFlow. Created or edited links go to mMediaItemStateFlow, and delete results pass
 * through mediaActionResult. Create and edit write the same flow, so overlapping calls replace
 * each other's published value. Every flow write uses a safe call, so it is skipped when the
 * inherited flow is null.
 */
package com.velveza.aivideo.ui.home.sharelink.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.ui.home.viewmodel.MediaViewModel
import com.velveza.connection.kt.ConnectionResult
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SharelinkViewModel(application: Application) : MediaViewModel(application) {
    fun getSharelinkList(slType: Int = 1) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().getSharelinkList(slType)
            // The request has already finished on IO, and the state flow writes below happen on
            // the Main dispatcher.
            withContext(Dispatchers.Main) {
                when (result) {
                    is ConnectionResult.Success -> {
                        // A negative total is not published, so mTotalStateFlow keeps its previous
                        // value while the list flow is still updated.
                        if (result.data.total >= 0) {
                            mTotalStateFlow?.value = Resource.success(result.data.total)
                        }
                        val sharelinks = result.data.sharelinks
                        mMediaListStateFlow?.value = Resource.success(sharelinks)
                    }
                    is ConnectionResult.Fail -> {
                        mMediaListStateFlow?.value = Resource.error(
                            result.errorCode,
                            result.errorMessage
                        )
                    }
                }
            }
        }
    }

    fun createShareLink(
        slType: Int = 1,
        protocol: Int = 1,
        shareTo: Int = 0,
        name: String,
        expiryDateTime: String,
        gpId: Int = -1,
        mId: Long = -1,
        plId: Long = -1,
        files: String = ""
    ) {
        // Every argument is forwarded unchanged and in the same order, including the -1 defaults
        // for gpId, mId and plId.
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().createShareLink(
                slType,
                protocol,
                shareTo,
                name,
                expiryDateTime,
                gpId,
                mId,
                plId,
                files
            )
            withContext(Dispatchers.Main) {
                when (result) {
                    is ConnectionResult.Success -> {
                        // When the request succeeds but sharelink is null, nothing is emitted, so
                        // observers get neither a success nor an error for this call.
                        result.data.sharelink?.let {
                            mMediaItemStateFlow?.value = Resource.success(it)
                        }
                    }
                    is ConnectionResult.Fail -> {
                        mMediaItemStateFlow?.value = Resource.error(
                            result.errorCode,
                            result.errorMessage
                        )
                    }
                }
            }
        }
    }

    fun editShareLink(
        slType: Int = 1,
        slId: Long,
        protocol: Int = 1,
        shareTo: Int = 0,
        name: String,
        expiryDateTime: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().editShareLink(
                slType,
                slId,
                protocol,
                shareTo,
                name,
                expiryDateTime,
            )
            withContext(Dispatchers.Main) {
                when (result) {
                    is ConnectionResult.Success -> {
                        result.data.sharelink?.let {
                            mMediaItemStateFlow?.value = Resource.success(it)
                        }
                    }

                    is ConnectionResult.Fail -> {
                        // Only on edit, code 450101 is remapped to 450101 * 10 + 1 = 4501011. A
                        // create failure with the same code still reaches observers as 450101, so
                        // the two can be told apart.
                        if (result.errorCode == 450101) {
                            mMediaItemStateFlow?.value = Resource.error(
                                450101 * 10 + 1,
                                result.errorMessage)
                        } else {
                            mMediaItemStateFlow?.value = Resource.error(
                                result.errorCode,
                                result.errorMessage
                            )
                        }

                    }
                }
            }
        }
    }

    fun deleteSharelink(
        slType: Int = 1,
        slId: Long
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().deleteSharelink(
                slType,
                slId,
            )
            withContext(Dispatchers.Main) {
                // Delete writes no flow here; the whole ConnectionResult, success or fail, is
                // handed to the inherited mediaActionResult on Main.
                mediaActionResult(result)
            }
        }

    }

}
