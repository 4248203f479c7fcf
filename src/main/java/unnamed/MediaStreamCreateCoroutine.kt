/*
 * Prepares playback of the provider's current item. It converts the item at mIndex into a
 * PlaybackEntity and creates a stream for that item's path, starting at mStartPos with the given
 * quality, width and bitrate. It then stores the resulting MediaInfo on both the entity and the
 * provider, saves the provider and emits the entity once. If any of these pieces is missing, the
 * flow ends with no emission.
 */
package unnamed

import android.content.Context
import com.velveza.aivideo.entities.PlaybackEntity
import com.velveza.aivideo.playback.MediaProvider
import kotlinx.coroutines.flow.FlowCollector

class MediaStreamCreateCoroutine(
    val provider: MediaProvider,
    val context: Context,
    val quality: Int,
    val streamWidth: Int,
    val streamBitrate: String
) : suspend (FlowCollector<PlaybackEntity>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<PlaybackEntity>) {
        val mediaProvider = provider
        val mediaItem = mediaProvider.getPlayItem(mediaProvider.mIndex)
        val mediaPath = mediaProvider.getPlayItemPath(mediaProvider.mIndex)

        val playbackEntity = if (mediaItem != null) {
            EntityInsertAdapter.convert(context, mediaItem, PlaybackEntity::class.java) as PlaybackEntity?
        } else null

        // The conversion above has already run, but a null path returns here before any stream is
        // created.
        if (mediaPath == null) return
        val mediaInfo = mediaProvider.createStream(
            mediaProvider.mStartPos,
            quality,
            path = mediaPath,
            streamWidth = streamWidth,
            streamBitrate = streamBitrate
        )

        // Both the provider update and the emission need a stream and an entity; mOffset takes the
        // stream's start, so playback offsets count from that point.
        if (mediaInfo != null && playbackEntity != null) {
            playbackEntity.setMediaInfo(mediaInfo)
            mediaProvider.mMediaInfo = mediaInfo
            mediaProvider.mOffset = mediaInfo.start
            mediaProvider.saveMediaProvider(context)

            collector.emit(playbackEntity)
        }
    }

}
