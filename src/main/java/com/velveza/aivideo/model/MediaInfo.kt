/*
 * Parses a single media detail from msg with Gson, choosing the entity type by tsType, and wraps
 * it in MediaData with total 0 and an empty list.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.entities.EpisodeVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.model.data.MediaData
import com.velveza.connection.kt.VelvezaConnectionException

import org.json.JSONObject

internal fun parseMediaInfo(tsType: Int, model: HomeModel, mId: Long, gpId: Int, obj: JSONObject): MediaData {
    val msg = obj.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
    // tsType -1 means a plain video, anything else an episode
    val media = if (tsType == -1) {
        model.mGson.fromJson(msg.toString(), NasVideoEntity::class.java)
    } else {
        model.mGson.fromJson(msg.toString(), EpisodeVideoEntity::class.java)
    }
    // The caller's mId and gpId overwrite any id values parsed from the JSON.
    media.id = mId
    media.gpId = gpId
    return MediaData(0, emptyList(), media)
}
