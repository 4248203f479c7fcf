/*
 * Holds cast-screen playback state: a polled volume flow, scrub flags set by the screen, the
 * chosen subtitle track and history recording for the queue's current item through the
 * MediaProvider singleton. observeVolume re-launches itself, so one call keeps polling until
 * viewModelScope is cancelled. updateHistory either reports an "add_hist" action result or calls
 * addPlaybackHistory.
 */
package com.velveza.aivideo.ui.cast.viewmodel

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.velveza.aivideo.base.BasePlaybackViewModel
import com.velveza.aivideo.cast.CastMediaManager
import com.velveza.aivideo.entities.HistoryEntity
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.aivideo.playback.MediaProvider
import com.velveza.connection.kt.ConnectionResult
import com.google.android.gms.cast.MediaTrack

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CastViewModel(application: Application) : BasePlaybackViewModel(application) {

    /**
     * Holds the cast volume times 100, so a receiver volume of 0.35 is emitted as 35.0.
     */
    private val volumeData = MutableStateFlow(0.0)
    val volumeResult: MutableStateFlow<Double>
        get() = volumeData

    private var volumeJob: Job? = null

    public var isSeekEnable = true

    var mPlaybackProgress = 0

    var isVolumeScrub = false
    var isPlaybackScrub = false

    // Polls the cast volume every 200 ms, skipping updates while the user scrubs the volume.
    fun observeVolume() {
        // Cancelling first keeps a single polling loop. The self-call at the end cancels its own
        // finished job and launches the next one.
        volumeJob?.cancel()
        volumeJob = viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // Each read comes 200 ms after the launch, including the first one.
                delay(200)
            }

            if (!isVolumeScrub) {
                val volume = CastMediaManager.instance
                    .getVolume(getApplication()) ?: 0.0
                volumeData.emit(volume * 100)
            }

            observeVolume()
        }
    }

    /**
     * Type 5 replaces the stored subtitle track, and a null track clears it. Other types keep the
     * stored track, so the returned list holds at most one id.
     */
    fun getUpdateTracks(trackType: Int, mediaTrack: MediaTrack?) = ArrayList<Long>().apply {
        if (trackType == 5) {
            MediaProvider.instance.mCastSubtitleTrackData = mediaTrack
        }

        MediaProvider.instance.mCastSubtitleTrackData?.apply {
            add(id)
        }
    }

    fun updateHistory(lpTime: Long) {
        // Groups -1 and -2, like local videos below, only report an "add_hist" success and record
        // no history entry.
        if (MediaProvider.instance.mGroupType == -1 || MediaProvider.instance.mGroupType == -2) {
            mediaActionResult(ConnectionResult.Success(MediaAction("add_hist")))
        } else {
            val currentItem = MediaProvider.instance.getPlayItem(MediaProvider.instance.mIndex)
            val fileInfoId = if (currentItem is LocalVideoEntity) {
                mediaActionResult(ConnectionResult.Success(MediaAction("add_hist")))
                return
            } else if (currentItem is HistoryEntity)
                (currentItem as HistoryEntity).fileInfo?.id
            else
                currentItem?.fileInfos?.takeIf { it.isNotEmpty() }?.let { it[MediaProvider.instance.mSubIndex].id }

            currentItem?.takeIf { fileInfoId != null }?.apply {
                addPlaybackHistory(
                    MediaProvider.instance.mGroupType,
                    id,
                    fileInfoId!!,
                    lpTime.coerceAtMost(
                        (if (currentItem is HistoryEntity)
                            (currentItem as HistoryEntity).fileInfo?.duration
                        else
                            fileInfos[MediaProvider.instance.mSubIndex].duration) ?: lpTime
                    )
                )
            }
        }
    }
}
