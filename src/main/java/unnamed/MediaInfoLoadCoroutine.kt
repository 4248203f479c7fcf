package unnamed

import com.velveza.aivideo.entities.data.MediaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 미디어 스트림 seek 코루틴.
 *
 * [SearchApi] 인스턴스의 seekStream 을 호출해 결과를 받고
 * Main 디스패처에서 [listener] 로 전달한다.
 */
internal class MediaInfoLoadCoroutine(
    private val id: Long,
    private val info: MediaInfo,
    private val listener: MediaInfoListener
) {
    suspend operator fun invoke() {
        // The seek call runs on the caller's dispatcher. Only the listener notification switches
        // to Main.
        val result = SearchApi.getInstance().seekStream(id, info)
        withContext(Dispatchers.Main) {
            notifyMediaInfo(listener, result)
        }
    }
}
