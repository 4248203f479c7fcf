/*
 * Stateless helpers for local file work: a network check, a free-space lookup, tests that classify
 * a path as external, app-internal or system storage, picking a file name that does not clash, and
 * deleting or creating empty files. It also sizes a copy buffer from a file length and sets a
 * file's modification time from a seconds string. Delete and create use the path tests to choose
 * between java.io.File and a DocumentFile from UtilGetDocumentFile, so paths outside the device's
 * external storage take the DocumentFile route. For deletion, system directories also use File.
 */
package com.velveza.library.asustorfileaccess.kt.utilites

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.os.StatFs

import androidx.documentfile.provider.DocumentFile

import com.velveza.library.asustorfileaccess.utilities.UtilGetDocumentFile

import java.io.File
import java.io.IOException
import java.io.OutputStream

object AccessTool {

    /**
     * True when there is no active network or the active one is not connected.
     */
    fun isNonNetworkConnect(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo == null || !networkInfo.isConnected
    }

    /**
     * The test is strictly greater, so free space equal to size fails: 500 free bytes with size
     * 500 gives false. The -1 failure value fails any non-negative size.
     */
    fun checkStorageAvailable(context: Context, path: String?, size: Long): Boolean {
        return (getStorageAvailableBytes(context, path) > size)
    }

    /**
     * This is a plain string prefix test against the external storage root, with no path
     * normalisation.
     */
    fun isExternalStorageDirectory(path: String): Boolean {
        return path.startsWith(Environment.getExternalStorageDirectory().toString())
    }

    fun isInternalStorageDirectory(context: Context, path: String): Boolean {
        return path.startsWith(context.cacheDir.toString()) || path.startsWith(context.filesDir.toString())
    }

    fun isSystemStorageDirectory(path: String): Boolean {
        return (path.startsWith(Environment.getRootDirectory().toString())
                || path.startsWith(Environment.getDataDirectory().toString())
                || path.startsWith(Environment.getDownloadCacheDirectory().toString()))
    }

    /**
     * Returns the free bytes, or -1 when StatFs cannot read the path.
     */
    fun getStorageAvailableBytes(context: Context, path: String?): Long {
        var availableBytes = -1L
        // On API 30 and above without all-files access, the given path is ignored and the
        // app-specific external files directory is measured instead.
        if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
            //androidR外部記憶區的剩餘空間
            val sandBoxFile = context.getExternalFilesDir("external_primary")
            availableBytes = sandBoxFile!!.freeSpace
        } else {
            // The folder is created first so StatFs has an existing path. A creation failure is
            // ignored and ends up as -1 from the StatFs catch below.
            val saveFile = File(path)
            if (!saveFile.exists()) {
                try {
                    saveFile.mkdirs()
                } catch (e: Exception) {
                    //donothing
                }
            }
            try {
                val statFs = StatFs(path)
                // Free space is the block size times the available blocks, for example 4096 × 1000
                // = 4,096,000 bytes.
                availableBytes = statFs.blockSizeLong * statFs.availableBlocksLong
            } catch (e: Exception) {
                availableBytes = -1L
            }
        }
        return availableBytes
    }

    /**
     * Appends (n) before the last dot, trying n = 1, 2, … until no file of that name exists in
     * path. Example: if a.txt and a(1).txt exist, a.txt becomes a(2).txt, and notes becomes
     * notes(1). Each try starts from the original name, so the numbers do not stack.
     */
    fun getSaveFileName(fileName: String, path: String?): String {
        var f = File(path, fileName)
        var ii = 1
        while (f.exists()) {
            // A leading dot counts as an extension, so .cfg becomes (1).cfg.
            val lastIndex = fileName.lastIndexOf(".")
            val rName = if (lastIndex == -1) {
                //沒有附檔名的情況
                "$fileName($ii)"
            } else {
                //有附檔名的情況
                val rNameBeforehand = fileName.substring(0, lastIndex)
                val rNameAfterwards = fileName.substring(lastIndex)
                "$rNameBeforehand($ii)$rNameAfterwards"
            }
            f = File(path, rName)
            ii++
        }
        return f.name
    }

    /**
     * On API 30 and above this returns the relative path Pictures/AiFoto without touching the file
     * system. Below that it returns an absolute path under the public Pictures directory and
     * creates the folder if it is missing.
     */
    fun getAiFotoPath(): String {
        return if (Build.VERSION.SDK_INT >= 30) {
            Environment.DIRECTORY_PICTURES + "/AiFoto"
        } else {
            val aiFotoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + "/AiFoto"
            val aiFotoFolder = File(aiFotoPath)
            if (!aiFotoFolder.exists()) {
                try {
                    aiFotoFolder.mkdirs()
                } catch (e: Exception) {
                    //donothing
                }
            }
            aiFotoPath
        }
    }

    /**
     * 刪除檔案
     * @param path 資料夾路徑
     * @param fileName 檔案名稱
     * @return true:有刪除 false:沒有刪除或失敗
     */
    fun deleteFile(context: Context?, path: String, fileName: String): Boolean {
        return deleteFile(context, "$path/$fileName")
    }

    /**
     * 刪除檔案
     * @param path 完整路徑
     * @return true:有刪除 false:沒有刪除或失敗
     */
    fun deleteFile(context: Context?, path: String): Boolean {
        val file = File(path)
        // Any path that is neither external nor system goes through DocumentFile, which only
        // reports existence for locations the app was granted.
        return if (isExternalStorageDirectory(path) || isSystemStorageDirectory(path)) {
            //設備儲存空間或系統
            if (file.exists()) {
                try {
                    // An exception thrown here is turned into false instead of propagating.
                    file.delete()
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }
        } else {
            //其他位置
            val documentFile = UtilGetDocumentFile.getInstance(context).getDocumentFile(file, false, true)
            if (documentFile.exists()) {
                //有權限的檔案路徑
                documentFile.delete()
            } else {
                //沒權限的檔案路徑
                false
            }
        }
    }

    @Throws(IOException::class)
    fun createZeroSizeFile(context: Context, path: String, fileName: String?): DocumentFile {
        val tempfile = File(path, fileName)
        val documentFile = if (isExternalStorageDirectory(path)) {
            //設備儲存空間
            DocumentFile.fromFile(tempfile)!!
        } else {
            //使用 Tree Uri
            UtilGetDocumentFile.getInstance(context).getDocumentFile(tempfile, false, true)!!
        }
        if (!documentFile.exists()) {
            //尚未創建檔案
            documentFile.createFile("*/*", tempfile.name)
        }
        var zeroFile: OutputStream? = null
        try {
            zeroFile = context.contentResolver.openOutputStream(documentFile.uri)
            if (zeroFile != null) {
                val mybyte = "".toByteArray()
                zeroFile.write(mybyte)
            }
        } finally {
            // The stream is closed in finally so it is released even when write throws.
            zeroFile?.close()
        }
        return documentFile
    }

    /**
     * Under 1 MiB the buffer is 10 KiB. Below Int.MAX_VALUE it is a hundredth of the length:
     * 52,428,800 bytes gives 524,288. Anything larger gets a fixed 24 MiB.
     */
    fun getBufferSize(fileLength: Long): ByteArray {
        return when {
            fileLength < 1024 * 1024 -> {
                ByteArray(1024 * 10)
            }
            fileLength < Int.MAX_VALUE -> {
                ByteArray((fileLength / 100).toInt())
            }
            else -> {
                ByteArray(1024 * 1024 * 24)
            }
        }
    }

    /**
     * Returns false for any null argument, a missing file, a value containing '/', an empty or
     * non-positive value, or a non-numeric string, whose NumberFormatException is caught below.
     */
    fun setLastModifiedTime(path: String?, fileName: String?, modifiedTime: String?): Boolean {
        if (path == null || fileName == null || modifiedTime == null) {
            return false
        }
        try {
            val file = File(path, fileName)
            if (file.exists()) {
                if (!modifiedTime.contains("/") && modifiedTime.isNotEmpty()) {
                    val lastSecond = modifiedTime.toLong()
                    if (lastSecond > 0) {
                        // Seconds become the milliseconds that File expects, so 1700000000 becomes
                        // 1700000000000.
                        return file.setLastModified(lastSecond * 1000)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
