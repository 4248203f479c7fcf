/*
 * Extends MediaAdapter to remember one file entry and to report that entry's position in the list
 * by matching file paths.
 */
package com.velveza.aivideo.ui.home.adapter

import android.content.Context

import com.velveza.aivideo.entities.SystemFileEntity

class FileExplorerAdapter(
    mContext: Context,
    override var mDataList: List<Any>
) : MediaAdapter(mContext, mDataList) {
    private var nodeRecord: SystemFileEntity? = null

    fun updateNodeRecord(entity: SystemFileEntity?) {
        nodeRecord = entity
    }

    val nodeRecordPosition get() : Int {
        if (nodeRecord == null) return 0

        // A match is made by filePath, so another object with the same path still counts as the
        // remembered entry, and no match returns 0.
        val index = (mDataList as List<SystemFileEntity>).indexOfFirst{it.filePath == nodeRecord?.filePath}

        if (index < 0) return 0

        return index
    }

}
