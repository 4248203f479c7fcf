/*
 * Casts the holder's item to a download task entity and asks the controller to start it.
 */
package unnamed

import android.content.Context
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity

suspend fun startDownloadTask(downloader: DownloadController, taskHolder: ListHolder, context: Context) {
    val task = taskHolder.item as DownloadTaskEntity
    downloader.startDownload(context, task)
}
