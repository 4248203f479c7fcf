/*
 * Turns network results into Resource values on state flows that screens observe: each handler
 * maps ConnectionResult.Success to Resource.success and Fail to Resource.error with the result's
 * error code and message. All four flows start null. The public getters create the action and item
 * flows in the loading state, while only subclasses can assign the total and list flows. Handlers
 * write only to flows that already exist, so a result that arrives before its flow is created is
 * dropped. resetStateFlows clears the action and item flows, so the next getter call hands out a
 * fresh loading flow.
 */
package com.velveza.aivideo.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.aivideo.model.data.MediaData
import com.velveza.aivideo.model.data.MediaInfoData
import com.velveza.connection.VelvezaCallback
import com.velveza.connection.kt.ConnectionResult
import com.velveza.viewmodel.Resource
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow

const val MAX_LIST_SECTION_COUNT: Int = 100

open class BaseViewModel (application: Application) : AndroidViewModel(application) {

    /**
     * Receives the total count from mediaListResult; it stays null unless a subclass assigns it.
     */
    var mTotalStateFlow: MutableStateFlow<Resource<Int>>? = null
        protected set

    var mMediaListStateFlow: MutableStateFlow<Resource<List<Any>>>? = null
        protected set

    var mMediaItemStateFlow: MutableStateFlow<Resource<Any>>? = null
        protected set

    private var mActionStateFlow: MutableStateFlow<Resource<String>>? = null

    // Created on first access, starting in the loading state
    val actionStateFlow: MutableStateFlow<Resource<String>>?
        get() {
            if (null == mActionStateFlow)
                mActionStateFlow = MutableStateFlow(Resource.loading(null))
            return mActionStateFlow
        }

    // Created on first access, starting in the loading state
    val mediaItemStateFlow: MutableStateFlow<Resource<Any>>?
        get() {
            if (null == mMediaItemStateFlow)
                mMediaItemStateFlow = MutableStateFlow(Resource.loading(null))
            return mMediaItemStateFlow
        }

    /**
     * A single Gson instance, built on first use and then reused by subclasses.
     */
    protected val mGson: Gson by lazy { Gson() }

    /**
     * Reports failure to the callback with the fixed code 9000 and a null second argument.
     */
    protected fun defaultErrorFeedback(feedback: VelvezaCallback.BaseFeedback) {
        feedback.onFailed(9000, null)
    }

    /**
     * Writes only to the private action flow, so nothing is posted until actionStateFlow has been
     * read at least once.
     */
    fun mediaActionResult(result: ConnectionResult<MediaAction>) {
        when (result) {
            is ConnectionResult.Success -> {
                // handle result
                val action = result.data.action
                if (null != mActionStateFlow)
                    mActionStateFlow!!.value = Resource.success(action)
            }
            is ConnectionResult.Fail -> {
                // handle failure
                if (null != mActionStateFlow)
                    mActionStateFlow!!.value = Resource.error(result.errorCode, result.errorMessage)
            }
        }
    }

    fun mediaListResult(result: ConnectionResult<MediaData>) {
        when (result) {
            is ConnectionResult.Success -> {
                val data = result.data
                // handle result
                if (data.total >= 0)
                    if (null != mTotalStateFlow)
                        mTotalStateFlow!!.value = Resource.success(data.total)
                val list = data.list
                mMediaListStateFlow?.value = Resource.success(list)
            }
            is ConnectionResult.Fail -> {
                // handle failure
                mMediaListStateFlow?.value =
                    Resource.error(result.errorCode, result.errorMessage)
            }
        }
    }

    /**
     * Shares the item flow with mediaInfoItemResult; a success whose item is null keeps the
     * previous value.
     */
    fun mediaItemResult(result: ConnectionResult<MediaData>) {
        when (result) {
            is ConnectionResult.Success -> {
                // handle result
                val item = result.data.item
                if (null != item)
                    mMediaItemStateFlow?.value =
                        Resource.success(item)
            }
            is ConnectionResult.Fail -> {
                // handle failure
                mMediaItemStateFlow?.value =
                    Resource.error(result.errorCode, result.errorMessage)
            }
        }
    }

    protected fun mediaInfoItemResult(result: ConnectionResult<MediaInfoData>) {
        when (result) {
            is ConnectionResult.Success -> {
                // handle result
                val mediaInfo = result.data.mediaInfo
                if (null != mediaInfo)
                    mMediaItemStateFlow?.value =
                        Resource.success(mediaInfo)
            }
            is ConnectionResult.Fail -> {
                // handle failure
                mMediaItemStateFlow?.value =
                    Resource.error(result.errorCode, result.errorMessage)
            }
        }
    }

    /**
     * Leaves the total and list flows untouched; because the method is open, subclasses can reset
     * more.
     */
    open fun resetStateFlows() {
        mMediaItemStateFlow = null
        mActionStateFlow = null
    }
}
