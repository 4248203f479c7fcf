package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 스트림 편집 코루틴.
 *
 * [SearchApi] 인스턴스의 editPlaylist 를 호출해 결과를 받고
 * Main 디스패처에서 notifyStream 으로 리스너에 전달한다.
 */
internal class StreamLoadCoroutine(
    private val id: Long,
    private val path: String,
    private val quality: Int,
    private val listener: FetchTarget
) {
    suspend operator fun invoke() {
        // The last argument is always true here. Only the notification moves to Main, not the call
        // itself.
        val result = SearchApi.getInstance().editPlaylist(id, path, quality, true)
        withContext(Dispatchers.Main) {
            notifyStream(listener, result)
        }
    }
}
