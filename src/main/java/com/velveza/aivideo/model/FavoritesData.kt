/*
 * Builds MediaData from a favorites response: each entry under msg.favor is parsed by Gson into an
 * entity type chosen by mType, then given its m_id and group id.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.entities.EpisodeVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.model.data.MediaData
import com.velveza.connection.kt.VelvezaConnectionException

import org.json.JSONObject

internal fun parseFavorites(mType: Int, model: HomeModel, obj: JSONObject): MediaData {
    val msg = obj.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
    val total = msg.optInt("total", -1)
    val list = msg.optJSONArray("favor")
        ?: throw VelvezaConnectionException(9302, "get favorite list failed")
    val medias = ArrayList<NasVideoEntity>()
    repeat(list.length()) { index ->
        val id = list.optJSONObject(index).optLong("m_id")
        val groupId = list.optJSONObject(index).optJSONObject("group")?.optInt("id")
        // Only mType 3 yields EpisodeVideoEntity, and every other value, listed or not, yields
        // NasVideoEntity.
        val data = when (mType) {
            0, 1, 2 -> model.mGson.fromJson(list[index].toString(), NasVideoEntity::class.java)
            3 -> model.mGson.fromJson(list[index].toString(), EpisodeVideoEntity::class.java)
            else -> model.mGson.fromJson(list[index].toString(), NasVideoEntity::class.java)
        }
        // Entries without a group object get gpId 1.
        data.gpId = groupId ?: 1
        // id is set from m_id after parsing, replacing whatever Gson filled in.
        data.id = id
        medias.add(data)
    }
    return MediaData(total, medias)
}
