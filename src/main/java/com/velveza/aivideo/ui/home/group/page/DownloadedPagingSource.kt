/*
 * Loads all downloaded-video records from the Room media database in the requested order and
 * returns them as one MediaData page; getResult ignores position and size, and every key method
 * returns null. Each record's file is checked on storage: present ones are kept, missing ones are
 * deleted from the database, so a load also writes.
 */
package com.velveza.aivideo.ui.home.group.page

import android.content.Context
import android.net.Uri
import android.os.Build

import androidx.documentfile.provider.DocumentFile
import androidx.paging.PagingState

import com.velveza.aivideo.base.BasePagingSource
import com.velveza.aivideo.database.MediaDao
import com.velveza.aivideo.database.MediaDatabase
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.model.data.MediaData

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class DownloadedPagingSource(
    val context: Context, val order: Int = 1, val orderBy: Int = 1
) : BasePagingSource<MediaData, Any>() {
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return null
    }

    override fun getNextKey(total: Int, last: Int): Int? {
        return null
    }

    override fun getPrevKey(startPos: Int, first: Int, loadSize: Int): Int? {
        return null
    }

    /**
     * Both arguments are unused; each load rereads and rechecks the whole table.
     */
    override suspend fun getResult(startPos: Int, loadSize: Int): MediaData {
        return getAllDownloadedVideos(context, order, orderBy)
    }

    override suspend fun getTotal(result: MediaData): Int {
        return result.total
    }

    override suspend fun getList(result: MediaData): ArrayList<Any> {
        return ArrayList(result.list)
    }

    private suspend fun getAllDownloadedVideos(
        context: Context,
        order: Int = 1,
        orderBy: Int = 1
    ): MediaData {
        val mediaDao: MediaDao = MediaDatabase.getInstance(context).mediaDao()
        val entityList = withContext(Dispatchers.IO) {
            // first() takes only the current emission of the DAO flow; if it is null the method
            // returns an empty MediaData without touching storage.
            mediaDao.getAllVideoList(order, orderBy).first()
        } ?: return MediaData()

        val list = arrayListOf<LocalVideoEntity>()

        // Keep entries whose file still exists; remove stale records from the database
        withContext(Dispatchers.IO) {
            entityList.forEach {
                // From Android 11 the stored path is parsed as a Uri and checked via DocumentFile;
                // older versions treat it as a plain file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val documentFile = DocumentFile.fromSingleUri(context, Uri.parse(it.physicalPath))
                    if (documentFile != null && documentFile.exists()) {
                        list.add(it)
                    }else{
                        mediaDao.delete(it.physicalPath)
                    }
                } else {
                    val file = it.physicalPath.let { path -> File(path) }
                    if (file.exists()) {
                        list.add(it)
                    }else{
                        mediaDao.delete(it.physicalPath)
                    }
                }
            }
        }


        // The total counts only surviving entries, e.g. 10 records with 3 missing files give a
        // total of 7.
        return MediaData(list.size, list)
    }

}
