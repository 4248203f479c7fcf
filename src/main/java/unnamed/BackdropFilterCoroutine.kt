/*
 * Adds backdrop information to each video, fetching it with one request at a time, then emits the
 * whole list once.
 */
package unnamed

import com.velveza.aivideo.entities.NasVideoEntity
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<List<NasVideoEntity>>.filterBackdrops(videos: List<NasVideoEntity>, folderId: Int, userId: Int) {
    val accumulator = mutableListOf<NasVideoEntity>()

    for (total in videos) {
        val reply = ApiClient.defaultPool.getInstance().collectMediaInfo(folderId, total.id, 1, userId)
        // A success reply copies backDropInfo onto the input entity itself, so the caller's
        // objects change in place. An error reply keeps the entity as it was.
        val item = when (reply) {
            is CastEventAction -> {
                val outer = reply.data
                val inner = (outer as PageResult).video

                if (inner != null) {
                    total.backDropInfo = inner.backDropInfo
                }
                total
            }
            is ErrorResult -> {
                total
            }
            else -> throw NoWhenBranchMatchedException()
        }

        accumulator.add(item)
    }

    // The list keeps the input order, and an empty input emits an empty list.
    emit(accumulator)
}
