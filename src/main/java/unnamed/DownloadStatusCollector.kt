/*
 * Counts stored download records whose status matches output and emits the total once through the
 * DownloadScope. For "wait", the "pause" count is added as well.
 */
package unnamed

import android.app.Application
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase

suspend fun ScanViewModel.collectDownloadStatus(output: String, coroutineScope: DownloadScope ) {
    val application = getApplication<Application>()
    val downloadDatabase = FileAccessDatabase.getInstance(application)
    // The query result is cast to Number and widened to Long, so any numeric result type works,
    // while a null or non-numeric result throws.
    var totalCount = (downloadDatabase.execute(
        DatabaseQuery(1, StatusCountQuery(0, application, output))
    ) as Number).toLong()

    // Waiting items also include the paused ones
    if(output == "wait") {
        val pauseApplication = getApplication<Application>()
        val pauseDatabase = FileAccessDatabase.getInstance(pauseApplication)
        totalCount += (pauseDatabase.execute(
            DatabaseQuery(1, StatusCountQuery(0, pauseApplication, "pause"))
        ) as Number).toLong()
    }

    coroutineScope.emit(totalCount)
}
