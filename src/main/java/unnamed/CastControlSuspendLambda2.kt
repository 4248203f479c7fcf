package unnamed

import com.velveza.aivideo.entities.PlaybackEntity
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.ui.cast.CastControlActivity

/**
 * Runs the cast playback update for [playback] and [mediaInfo] in the
 * context [gi2.a].
 */
internal suspend fun CastControlActivity.castControl(playback: PlaybackEntity, mediaInfo: MediaInfo) {
  // The update block runs in context gi2.a with this activity, the playback and the media info.
  fk.E0(gi2.a, CastPlaybackBlock(this, playback, mediaInfo, null))
}
