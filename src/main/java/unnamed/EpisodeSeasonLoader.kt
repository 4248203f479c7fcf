/*
 * Fetches media info for one id and timestamp, then requests the season list for its first season
 * and emits that list's first item; every path that lacks data emits null instead.
 */
package unnamed

import com.velveza.aivideo.entities.EpisodeVideoEntity
import kotlinx.coroutines.flow.FlowCollector

/** 影片資訊載入並取得第一季資料的 coroutine。*/
internal class EpisodeSeasonLoader(
    private val mediaId: Int,
    private val timestamp: Long
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val page = ApiClient.instance.collectMediaInfo(mediaId, timestamp, 1, 0)
        if (page !is CastEventAction) {
            collector.emit(null)
            return
        }
        val serie = page.value.video as? EpisodeVideoEntity
        // Only an episode entity with a non-empty season list triggers the second request;
        // otherwise control falls through to the final null emit.
        serie?.season?.takeIf { it.isNotEmpty() }?.let { list ->
            val seasonPage = ApiClient.instance.getSeasonList(mediaId, timestamp, list[0])
            if (seasonPage is CastEventAction) {
                if (seasonPage.value.items.isNotEmpty()) {
                    collector.emit(seasonPage.value.items[0])
                    return
                }
            }
        }
        collector.emit(null)
    }
}
