/*
 * Loads the file-access tasks with the given status from the database and emits them as a list; a
 * null query result emits an empty list.
 */
package unnamed

import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase
import java.util.Collections
import kotlinx.coroutines.flow.FlowCollector

class StatusQueueBuilder(
    private val owner: TaskStateHolder,
    private val status: String,
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val application = owner.application
        val db = FileAccessDatabase.converters.getDatabase(application)
        val cb = FileAccessQueryCallable(application, status, 0)
        val result = db.query(ViewBinderFactory(1, cb)) as List<Any?>?

        if (result != null) {
            // For "wait", paused tasks come first and the waiting tasks follow in query order. If
            // the paused query returns null, or for any other status, the tasks are emitted in
            // reversed query order.
            val captured = if (status == "wait") {
                val pausedApplication = owner.application
                val db2 = FileAccessDatabase.converters.getDatabase(pausedApplication)
                val cb2 = FileAccessQueryCallable(pausedApplication, "pause", 0)
                val paused = db2.query(ViewBinderFactory(1, cb2)) as List<Any?>?

                if (paused != null) {
                    ArrayList(paused).also { it.addAll(result) }
                } else {
                    ArrayList(result).also { Collections.reverse(it) }
                }
            } else {
                ArrayList(result).also { Collections.reverse(it) }
            }

            collector.emit(captured)
        } else {
            collector.emit(ArrayList<Any?>())
        }
    }
}
