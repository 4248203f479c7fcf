/*
 * Cold flow: on collection it queries media info for each entity in sequence and emits one list,
 * in input order, with backdrop info copied in on success.
 */
package com.velveza.aivideo.ui.home.viewmodel

import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.model.ModelManager
import com.velveza.connection.kt.ConnectionResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 取得 MediaInfo
 */
internal fun MediaViewModel.mediaInfoFlow(
    source: List<Any?>,
    gpId: Int,
    tsType: Int
): Flow<ArrayList<NasVideoEntity>> = flow {
    val videos = ArrayList<NasVideoEntity>()
    // Each element is cast to NasVideoEntity, so an element of any other type throws.
    source.forEach { nasVideoEntity ->
        when (val result =
            ModelManager.getInstance().getMediaInfo(gpId, (nasVideoEntity as NasVideoEntity).id, 1, tsType)) {
            is ConnectionResult.Success -> {
                result.data.item?.let {
                    nasVideoEntity.backDropInfo = it.backDropInfo
                }
                videos.add(nasVideoEntity)
            }
            is ConnectionResult.Fail -> {
                // A failed lookup still keeps the entity, unchanged.
                videos.add(nasVideoEntity)
            }
        }
    }
    return@flow emit(videos)
}
