/*
 * Queues a batch of downloads. The entries are expanded first, and a short toast reports how many
 * were added. Each item then runs through its own download flow, one at a time.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.velveza.aivideo.R
import com.velveza.aivideo.entities.NasVideoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.startDownloadTasks(
    entities: List<*>,
    context: Context,
    downloadManager: DownloadManager
) {
    val expandedEntities = entities.expandMultiFileEntries()
    val baseUrl = getBaseUrl()
    // Exactly one item takes the singular message. Any other count, zero included, fills the
    // formatted message with the number, for example "3".
    if (expandedEntities.size == 1) {
        Toast.makeText(context, context.getString(R.string.msg_add_one_to_task_download), 0).show()
    } else {
        Toast.makeText(context, context.getString(R.string.msg_add_to_task_download, expandedEntities.size.toString()), 0)
            .show()
    }
    // Downloads are started one after another; each job is awaited before the next.
    expandedEntities.forEach { nasVideoEntity ->
        val entity = nasVideoEntity as NasVideoEntity
        launch {
            startDownloadFlow(
                downloadManager = downloadManager,
                context = context,
                entity = entity,
                baseUrl = baseUrl
            )
        }.join()
    }
}
