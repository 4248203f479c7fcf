/*
 * Keeps share-link state in one process-wide object, so screens can hand over an entity, link,
 * group, playlist and edit flag without passing arguments.
 */
package com.velveza.aivideo.ui.home.sharelink

import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.data.Sharelink

object SharelinkProvider {
    var mShareEntity: NasVideoEntity? = null
    var mSharelink: Sharelink? = null
    var mGroup = -1
    var mPlaylistId: Long = -1
    var isEditMode = false
    var mPlaylistName: String? = null
    /**
     * Puts every field back to its start value so values left from an earlier flow don't carry
     * over.
     */
    fun reset(){
        mShareEntity = null
        mSharelink = null
        mGroup = -1
        mPlaylistId = -1
        isEditMode = false
        mPlaylistName = null
    }
}
