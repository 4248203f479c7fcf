/*
 * Opens the media database, reads the stored video list once and always closes the database. It
 * then reports the first entry whose file is present to the callback's block on the main
 * dispatcher.
 */
package unnamed

import android.net.Uri
import android.os.Build
import androidx.room.Room
import com.velveza.aivideo.database.MediaDatabase
import com.velveza.aivideo.entities.LocalVideoEntity
import java.io.File

/**
 * Finds the first stored video whose file still exists and hands it to [callback].
 */
suspend fun LocalVideoScanner(viewModel: LocalVideoViewModel, callback: (LocalVideoEntity?) -> Unit) {
    val context = viewModel.application()
    val applicationContext = context.applicationContext
    val db = Room.databaseBuilder(
        applicationContext, MediaDatabase::class.java, "AiVideoMediaDatabase.db"
    ).build()
    val dao = db.videoDao()
    val videos = try {
        firstValue(observeTables(dao.database, arrayOf("table_video"), DaoQuery(0, 1, dao))) as List<*>?
    } finally {
        db.close()
    }

    if (videos != null) {
        // An empty list gives null here, and null still goes through the found block rather than
        // the no-video block.
        val found = videos.firstOrNull {
            val entity = it as LocalVideoEntity
            // From Android R on, the path is parsed as a URI and checked through the context.
            // Older versions test it as a plain file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) context.exists(Uri.parse(entity.physicalPath)) else File(entity.physicalPath).exists()
        } as LocalVideoEntity?
        switchContext(MainDispatch.dispatcher, VideoFoundBlock(callback, found, null))
    } else {
        switchContext(MainDispatch.dispatcher, NoVideoBlock(callback, null))
    }
}
