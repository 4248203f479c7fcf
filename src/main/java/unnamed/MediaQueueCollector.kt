/*
 * Passes scope.o whether the media queue has an earlier item (index not 0); does nothing without a
 * queue.
 */
package unnamed

import com.velveza.aivideo.playback.MediaProvider

suspend fun collectMediaQueue(scope: cc1, mediaState: MediaProvider) {
    // 检查队列是否存在
    if (mediaState.mQueue != null) {
        // 当前索引不为0表示有上一个媒体文件
        val hasPrevious = mediaState.mIndex != 0
        scope.o(hasPrevious)
    }
}
