/*
 * Builds local paths for downloaded videos and cached cover images through one shared instance. On
 * Android 11 and later, download paths are relative to Movies/<app name>; on older versions they
 * are absolute, and the folder is created. Poster and backdrop paths sit under filesDir/covers,
 * named by the hash code of the remote path.
 */
package com.velveza.aivideo.utilities

import android.content.Context
import android.os.Build
import android.os.Environment

import com.velveza.aivideo.R

import java.io.File

class UtilPathFinder {
    companion object {
        private val instance: UtilPathFinder = UtilPathFinder()
        fun getInstance(): UtilPathFinder = instance
    }
    fun getAiVideosDownloadPath(context: Context, remotePath: String): String {
        val localPathPrefix = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            "${Environment.DIRECTORY_MOVIES}${File.separator}${context.getString(R.string.app_name)}"
        } else {
            val path = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath}${File.separator}${context.getString(R.string.app_name)}"
            if (!File(path).exists()) {
                File(path).mkdirs()
            }
            path
        }

        // Avoids a doubled separator: both "/a.mp4" and "a.mp4" give "<prefix>/a.mp4".
        return if (remotePath.startsWith(File.separator)) {
            "${localPathPrefix}${remotePath}"
        } else {
            "${localPathPrefix}${File.separator}${remotePath}"
        }
    }

    fun getInternalPosterPath(context: Context, posterPath: String): String {
        // String.hashCode can be negative, so file names may start with "-", and equal paths
        // always map to the same file.
        return "${context.filesDir.absolutePath}${File.separator}${"covers"}${File.separator}${posterPath.hashCode()}"

    }

    fun getInternalBackdropPath(context: Context, backdropPath: String): String {
        return "${context.filesDir.absolutePath}${File.separator}${"covers"}${File.separator}${backdropPath.hashCode()}"
    }
}
