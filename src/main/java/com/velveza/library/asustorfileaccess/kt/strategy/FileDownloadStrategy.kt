/*
 * Stores a download as a plain file named fileName plus ".tmp" in targetPath and renames it when
 * done. getDocumentFile chooses how to reach that file from the API level and the directory.
 * deleteTempFile and onPostDownload work on the same temporary name.
 */
package com.velveza.library.asustorfileaccess.kt.strategy

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.documentfile.provider.DocumentFile
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.utilites.AccessTool
import com.velveza.library.asustorfileaccess.utilities.UtilGetDocumentFile
import java.io.File

abstract class FileDownloadStrategy<T> : DownloadStrategy<T>() {
    /**
     * On API 30 and up, without all-files access only internal storage directories are allowed,
     * otherwise 9009 is reported. Below API 30, directories outside external and internal storage
     * go through UtilGetDocumentFile. A nonzero downloadLength with no temp file reports 9004.
     */
    override fun getDocumentFile(context: Context, task: DownloadTaskEntity): DocumentFile {

        val downloadLength = task.downloadLength.toLong()

        val file = File(task.targetPath, "${task.fileName}$EXTENSION_TMP")
        var documentFile: DocumentFile? = null
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()
                && !AccessTool.isInternalStorageDirectory(context, task.targetPath)
            ) {
                handleError(9009)
            } else {
                documentFile = DocumentFile.fromFile(file)
                if (!documentFile.exists() && downloadLength != 0L) {
                    handleError(9004)
                }
            }
        } else {
            if (!AccessTool.isExternalStorageDirectory(task.targetPath)
                && !AccessTool.isInternalStorageDirectory(context, task.targetPath)
            ) {
                val utilGetDocumentFile: UtilGetDocumentFile =
                    UtilGetDocumentFile.getInstance(context)
                documentFile = utilGetDocumentFile.getDocumentFile(file, false, true)
                // The file is accepted only if it is at least as long as the part already
                // downloaded. With downloadLength 3000, a 4000-byte file passes and a 2000-byte
                // file reports 9004.
                if (documentFile != null && documentFile.length() >= downloadLength) {
                    return documentFile
                }
                handleError(9004)
            } else {
                documentFile = DocumentFile.fromFile(file)
                if (!documentFile.exists() && downloadLength != 0L) {
                    handleError(9004)
                }
            }
        }
        return documentFile!!
    }

    override fun deleteTempFile(context: Context, task: DownloadTaskEntity): Boolean {
        return AccessTool.deleteFile(context, task.targetPath, task.fileName + EXTENSION_TMP)
    }

    /**
     * The final name comes from AccessTool.getSaveFileName, and the renamed file then gets
     * task.fileModifyTime as its last-modified time.
     */
    override fun onPostDownload(context: Context, documentFile: DocumentFile, task: DownloadTaskEntity) {
        val newFile = AccessTool.getSaveFileName(task.fileName, task.targetPath)
        documentFile.renameTo(newFile)
        AccessTool.setLastModifiedTime(task.targetPath, newFile, task.fileModifyTime)
    }

    companion object {
        /**
         * Shared by all three methods so that they agree on the temporary name.
         */
        const val EXTENSION_TMP = ".tmp"
    }
}
