/*
 * Sends playback and stream requests to the ModelManager singleton off the main thread and hands
 * each result back on the main thread. Every method follows the same path: launch in
 * viewModelScope on Dispatchers.IO, make one ModelManager call, then switch to Dispatchers.Main to
 * pass the result to a handler from BaseViewModel. Each call is its own coroutine, so overlapping
 * requests may report in the order they finish rather than the order they were made. All pending
 * work is cancelled when the ViewModel is cleared.
 */
package com.velveza.aivideo.base

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.model.ModelManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BasePlaybackViewModel(application: Application) : BaseViewModel(application) {

  /**
   * The result goes to mediaActionResult, as in stopStream, while the stream queries below report
   * through mediaInfoItemResult.
   */
  fun addPlaybackHistory(gpId: Int, mId: Long, fId: Long, lpTime: Long) {
    viewModelScope.launch(Dispatchers.IO) {
      val r = ModelManager.getInstance().addPlaybackHistory(gpId, mId, fId, lpTime)
      withContext(Dispatchers.Main) {
        mediaActionResult(r)
      }
    }
  }

  fun stopStream(mediaInfo: MediaInfo?) {
    viewModelScope.launch(Dispatchers.IO) {
      val r = ModelManager.getInstance().stopStream(mediaInfo)
      withContext(Dispatchers.Main) {
        mediaActionResult(r)
      }
    }
  }

  fun seekStream(seekTo: Long, mediaInfo: MediaInfo) {
    viewModelScope.launch(Dispatchers.IO) {
      val r = ModelManager.getInstance().seekStream(seekTo, mediaInfo)
      withContext(Dispatchers.Main) {
        mediaInfoItemResult(r)
      }
    }
  }

  /**
   * Only srcPath must be given; the other arguments fall back to their defaults and pass
   * unchanged, in the same order, to ModelManager.createStream.
   */
  fun createStream(
    start: Long = 0,
    audioIndex: Int = -1,
    extSubFormat: String = ".vtt",
    srcPath: String,
    int2ExtSub: Boolean = false,
    method: Int = 0,
    pq: String = ""
  ) {
    viewModelScope.launch(Dispatchers.IO) {
      val r = ModelManager.getInstance()
          .createStream(start, audioIndex, extSubFormat, srcPath, int2ExtSub, method, pq)
      withContext(Dispatchers.Main) {
        mediaInfoItemResult(r)
      }
    }
  }

  /**
   * If the caller omits streamId, -1 is passed through unchanged.
   */
  fun getStreamMediaInfo(srcPath: String, streamId: Long = -1) {
    viewModelScope.launch(Dispatchers.IO) {
      val r =
        ModelManager.getInstance().getStreamMediaInfo(srcPath, streamId)
      withContext(Dispatchers.Main) {
        mediaInfoItemResult(r)
      }
    }
  }

  private fun getFilm(streamId: Long, mediaInfo: MediaInfo) {
    viewModelScope.launch(Dispatchers.IO) {
      val r = ModelManager.getInstance().getFilm(streamId, mediaInfo)
      withContext(Dispatchers.Main) {
        mediaInfoItemResult(r)
      }
    }
  }

  private fun getSubtitle(streamId: Long, mediaInfo: MediaInfo) {
    viewModelScope.launch(Dispatchers.IO) {
      // Wait 3 seconds before requesting the subtitle
      delay(3000)
      val r = ModelManager.getInstance().getSubtitle(streamId, mediaInfo)
      withContext(Dispatchers.Main) {
        mediaInfoItemResult(r)
      }
    }
  }

  private fun checkStreamAvailable(startNo: Long = 0, streamId: Long, mediaInfo: MediaInfo) {
    viewModelScope.launch(Dispatchers.IO) {
      val r =
        ModelManager.getInstance().checkStreamAvailable(startNo, streamId, mediaInfo)
      withContext(Dispatchers.Main) {
        mediaInfoItemResult(r)
      }
    }
  }
}
