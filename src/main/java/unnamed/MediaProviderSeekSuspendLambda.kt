package unnamed

import android.content.Context
import com.velveza.aivideo.entities.PlaybackEntity
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.playback.MediaProvider

/**
 * Seeks the current item of [provider] to [seekPosition].
 *
 * When the seek returns a result and the current item could be converted to
 * a [PlaybackEntity], [mediaInfo] is stored on both, the provider is saved and
 * the updated playback is emitted.
 */
public suspend fun cc1.seekMediaProvider(
    provider: MediaProvider,
    context: Context,
    seekPosition: Long,
    mediaInfo: MediaInfo,
) {
    // Item and path are both read at mIndex, so they describe the same current item.
    val playItem = provider.getPlayItem(provider.mIndex)
    val playItemPath = provider.getPlayItemPath(provider.mIndex)
    val playbackEntity = if (playItem != null) {
        EntityConverter.convert(context, playItem, PlaybackEntity::class.java) as PlaybackEntity
    } else {
        null
    }
    // Without a path no seek is made, even if the item converted.
    if (playItemPath == null) {
        return
    }
    val response = provider.seekStream(seekPosition, mediaInfo)
    // A null response or playback skips every update, so the provider is neither changed nor
    // saved.
    if (response != null && playbackEntity != null) {
        playbackEntity.mediaInfo = mediaInfo
        provider.mMediaInfo = mediaInfo
        provider.mOffset = mediaInfo.start
        provider.saveMediaProvider(context)
        o(playbackEntity)
    }
}
