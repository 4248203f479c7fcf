/*
 * Advances a media provider's shared queue index and reports through a collector whether the index
 * still lies inside the queue.
 */
package unnamed

import com.velveza.aivideo.playback.MediaProvider
import kotlinx.coroutines.flow.FlowCollector

/** 前進到佇列的下一項，並發出是否仍有下一項；到尾端時將索引歸零。*/
internal class PlaybackAdvanceCoroutine(private val mediaProvider: MediaProvider) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        // With no queue, nothing is emitted and the index is left as it was.
        val queue = mediaProvider.mQueue ?: return
        mediaProvider.mIndex++
        if (queue.size > mediaProvider.mIndex) {
            collector.emit(true)
        } else {
            mediaProvider.mIndex = 0
            collector.emit(false)
        }
    }
}
