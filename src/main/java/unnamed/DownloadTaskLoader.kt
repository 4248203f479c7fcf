package unnamed

import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase

class DownloadTaskLoader(
    private val viewModel: ScanViewModel
) {
    suspend operator fun invoke(collector: DownloadScope) {
        val application = viewModel.application
        val database = FileAccessDatabase.l.i(application)
        val daoTask = ContextTask(0, application)
        // The cast is safe, so a missing or differently typed result emits null instead of
        // throwing.
        val task = database.runQuery(CallableAdapter(1, daoTask)) as? DownloadTaskEntity
        collector.emit(task)
    }
}
