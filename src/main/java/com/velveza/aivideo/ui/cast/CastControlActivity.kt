package com.velveza.aivideo.ui.cast

import androidx.lifecycle.lifecycleScope
import com.velveza.aivideo.cast.CastMediaManager
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.utilities.ErrorHandler
import com.velveza.viewmodel.Resource
import com.velveza.viewmodel.Resource.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ACTION_NONE (-1) means no action is pending.
 */
const val ACTION_RESOLUTION_CHANGE = 0
const val ACTION_PLAY_NEXT = 1
const val ACTION_PLAY_PREVIOUS = 2
const val ACTION_NONE = -1

/**
 * The screen's collectors: the receiver's player state redraws the controls, the polled volume
 * moves the volume bar (not while it is dragged), and a saved history (next / previous pressed)
 * moves through the queue; a failure shows its message.
 */
fun observeCastControl(activity: CastControlActivity) {
    val viewModel = activity.playbackController
    activity.lifecycleScope.launch {
        CastMediaManager.instance.playerStateFlow?.collect { activity.updatePlayPauseState() }
    }
    activity.lifecycleScope.launch {
        viewModel.volumeResult.collect {
            if (!viewModel.isVolumeScrub) activity.volumeSeekBar.progress = it.toInt()
        }
    }
    activity.lifecycleScope.launch {
        viewModel.actionStateFlow?.collect { state ->
            if (state.status == Status.SUCCESS) {
                // Ready for the next result, which a state flow would not repeat
                viewModel.actionStateFlow?.value = Resource.loading(null)
                val skip = activity.pendingSkip
                activity.pendingSkip = ACTION_NONE
                if (skip == ACTION_PLAY_NEXT || skip == ACTION_PLAY_PREVIOUS) {
                    val provider = activity.mediaProvider
                    val has = if (skip == ACTION_PLAY_NEXT) provider.hasNext().first() else provider.hasPrevious().first()
                    if (has) {
                        if (skip == ACTION_PLAY_NEXT) provider.next().first() else provider.previous().first()
                        activity.playNext()
                    } else {
                        activity.dismissLoading()
                    }
                }
            } else if (state.status == Status.ERROR) {
                activity.pendingSkip = ACTION_NONE
                activity.dismissLoading()
                ErrorHandler.handleError(activity, state.errorCode ?: 0, state.message)
            }
        }
    }
}

/** Streams the queue's current item through MediaProvider and casts it. */
fun prepareCastStream(activity: CastControlActivity) {
    activity.lifecycleScope.launch(Dispatchers.IO) {
        activity.mediaProvider.prepareStream(activity.applicationContext).collect { entity ->
            withContext(Dispatchers.Main) {
                CastControlActivity.startCast(activity, entity)
                activity.updatePosterAndTitle()
            }
        }
    }
}

/** A seek outside the loaded stream: a new stream from that position (in seconds of the bar) is cast. */
fun seekCastStream(activity: CastControlActivity, progress: Long, mediaInfo: MediaInfo) {
    activity.mediaProvider.mStartPos = progress * 1000L + activity.mediaProvider.mOffset
    activity.mediaProvider.resetMediaInfo()
    prepareCastStream(activity)
}
