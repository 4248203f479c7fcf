package unnamed

import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Walks the sources of the group library source and, for each one with a real
 * id (not -1), calls `scanSource` on its folder for [groupIndex] and then
 * `getEvent` for "index"/"src_id".
 */
suspend fun CoroutineScope.GroupSourceIndexer(groupIndex: Int) {
    // Without a group library source nothing is scanned.
    val groupLibSource = SourceLibraryProvider.instance.groupLibSource ?: return
    val sources = groupLibSource.sources
    if (sources != null) {
        for (source in sources) {
            // A source id of -1 is skipped, so it gets neither a scan nor the follow-up "index"
            // event request.
            if (source.srcId != -1) {
                SearchApi.defaultPool.getApi()
                    .scanSource(groupIndex, source.folderPath)
                SearchApi.defaultPool.getApi()
                    .getEvent("index", "src_id")
            }
        }
    }
}
