package unnamed

import android.content.Context
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity

/**
 * Runs the download task currently held by [taskRef].
 */
internal suspend fun runDownloadTask(runner: DownloadTaskRunner, taskRef: o44, context: Context) {
  // taskRef.i must hold a DownloadTaskEntity when this runs, or the cast throws.
  val task = taskRef.i as DownloadTaskEntity
  DownloadTaskRunner.runTask(runner, context, task)
}
