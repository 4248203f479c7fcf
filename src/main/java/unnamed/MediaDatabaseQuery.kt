/*
 * Observes the video table for rows matching a path and folder id and hands each result to a
 * LocalVideoSource listener.
 */
package unnamed

import android.content.Context

import com.velveza.aivideo.database.MediaDatabase

class MediaDatabaseQuery(
    private val context: Context,
    private val physicalPath: String,
    private val folderId: Int,
    private val listener: LocalVideoSource
) {
    suspend operator fun invoke() {
        // All calls share the app's one database instance.
        val deferredFile = MediaDatabase.getInstance(context).videoDao
        // The query object carries the path, the folder id and the DAO it runs against.
        val flow = FontCallback.observe(
            deferredFile.db, 
            arrayOf("table_video"), 
            VideoEntityQuery(physicalPath, folderId, deferredFile)
        )
        FlowUtils.collect(flow, LocalVideoCoroutine(listener))
    }
}
