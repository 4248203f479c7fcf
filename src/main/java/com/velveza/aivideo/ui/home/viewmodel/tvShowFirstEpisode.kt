package com.velveza.aivideo.ui.home.viewmodel

import com.velveza.aivideo.entities.EpisodeVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.model.ModelManager
import com.velveza.connection.kt.ConnectionResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Emits the first episode of the show's first listed season, or null when
// a lookup fails, the show has no season list, or the season is empty.
internal fun tvShowFirstEpisode(gpID: Int, mId: Long): Flow<NasVideoEntity?> = flow {
    // Every path emits exactly one value, so a collector always gets a single result.
    when (val tvInfo = ModelManager.getInstance().getMediaInfo(gpID, mId, 1, 0)) {
        is ConnectionResult.Success -> {
            // An item that is not an EpisodeVideoEntity is treated like one without a season list.
            val seasons = (tvInfo.data.item as? EpisodeVideoEntity)?.season
            if (seasons == null || seasons.isEmpty()) {
                emit(null)
                return@flow
            }

            // Only the first listed season is fetched, with seasons[0] passed as sNo.
            when (val seasonInfo = ModelManager.getInstance().getSeasonDetail(gpID, mId, seasons[0])) {
                is ConnectionResult.Success -> {
                    val list = seasonInfo.data.list

                    if (list.isNotEmpty()) {
                        emit(list[0])
                    } else {
                        emit(null)
                    }
                }
                is ConnectionResult.Fail -> {
                    emit(null)
                }
            }
        }
        is ConnectionResult.Fail -> {
            emit(null)
        }
    }
}
