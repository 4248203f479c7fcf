/*
 * Downloads into MediaStore entries instead of plain files, choosing the video, audio or images
 * collection from task.fileType. A fresh download inserts a new row with the display name, modify
 * time and relative path. A resumed download looks up the existing row by relative path and
 * display name. deleteTempFile removes rows that match the same two values.
 */
package com.velveza.library.asustorfileaccess.kt.strategy

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity

abstract class MediaDownloadStrategy<T> : DownloadStrategy<T>() {

    override fun getDocumentFile(context: Context, task: DownloadTaskEntity): DocumentFile? {
        // Image tasks and any unknown fileType use this images collection, since the when has no
        // branch for them.
        var uri: Uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        when (task.fileType) {
            FILE_TYPE_VIDEO -> uri =
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            FILE_TYPE_MUSIC -> uri =
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }

        var documentFile: DocumentFile? = null

        // A fresh download creates a new media entry, a resumed one looks up the existing entry
        if (task.downloadLength == "0") {
            val resolver = context.contentResolver
            val values = ContentValues()
            values.apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, task.fileName)
                put(MediaStore.MediaColumns.DATE_MODIFIED, task.fileModifyTime)
                // The lookup and delete below match RELATIVE_PATH against targetPath with a
                // trailing slash added.
                put(MediaStore.Images.Media.RELATIVE_PATH, task.targetPath)
            }
            try {
                // insert may return null, and the !! then throws. Unlike the lookup branch, any
                // exception here is logged and rethrown to the caller.
                val createUrI = resolver.insert(uri, values)
                documentFile = DocumentFile.fromSingleUri(context, createUrI!!)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        } else {
            val projection = arrayOf(MediaStore.Images.Media._ID)

            val queryTargetPath = arrayOf(task.targetPath + "/", task.fileName)
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(
                    uri, projection, MediaStore.Images.Media.RELATIVE_PATH
                        + "=?" + " AND "
                        + MediaStore.Images.Media.DISPLAY_NAME + "=?",
                    queryTargetPath, null,
                )
                // If several entries match, only the first is used; if none match, documentFile
                // stays null and the caller reports the missing file.
                if (cursor != null && cursor.count > 0) {
                    // The _ID read from the first row is appended to the collection URI to form
                    // the entry's own URI.
                    val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                    cursor.moveToFirst()
                    val id = cursor.getLong(columnIndex)
                    documentFile = DocumentFile.fromSingleUri(context, ContentUris.withAppendedId(uri, id))
                }
            } catch (e: Exception) {
                // Lookup errors are logged and swallowed, leaving the result null.
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }

        return documentFile
    }

    /**
     * Returns true whenever delete completes, even if no row matched; false comes only from an
     * exception.
     */
    override fun deleteTempFile(context: Context, task: DownloadTaskEntity): Boolean {
        val resolver = context.contentResolver

        var uri: Uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        when (task.fileType) {
            FILE_TYPE_VIDEO -> uri =
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            FILE_TYPE_MUSIC -> uri =
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }

        val query = arrayOf(task.targetPath + "/", task.fileName)
        try {
            resolver.delete(
                uri, MediaStore.Images.Media.RELATIVE_PATH
                        + "=?" + " AND "
                        + MediaStore.Images.Media.DISPLAY_NAME + "=?",
                query
            )
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    companion object {
        const val FILE_TYPE_IMAGE = "image"
        const val FILE_TYPE_VIDEO = "video"
        const val FILE_TYPE_MUSIC = "music"
    }
}
