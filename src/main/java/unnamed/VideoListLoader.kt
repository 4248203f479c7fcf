/*
 * Switches to the main dispatcher, runs VideoListSaver there with the list, video, owner and
 * index, and suspends until it returns.
 */
package unnamed

import com.velveza.aivideo.entities.NasVideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoListLoader(
    private val list: ArrayList<*>,
    private val video: NasVideoEntity,
    private val owner: VideoListOwner,
    private val index: Int,
) {
    suspend fun load() {
        withContext(Dispatchers.Main) { VideoListSaver(list, video, owner, index).save() }
    }
}
