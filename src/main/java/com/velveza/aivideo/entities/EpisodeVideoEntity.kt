/*
 * Adds episode fields to NasVideoEntity, which Gson maps from snake_case JSON keys. Fields default
 * to -1 or empty values, so a missing key can be recognized. clone makes a deep copy by
 * serializing to JSON and parsing it back.
 */
package com.velveza.aivideo.entities

import com.google.gson.Gson
import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class EpisodeVideoEntity : NasVideoEntity(), Serializable {

    data class TvPG(
        val id: Long = -1,
        val name: String = ""
    ) : Serializable

    val tvpg = TvPG()
    val season = arrayListOf<Int>()

    // For Episode
    @SerializedName("ep_no")
    val epNo = -1L

    @SerializedName("s_no")
    val sNo = -1

    @SerializedName("ts_id")
    val tsId = -1L

    @SerializedName("ts_release_datetime")
    val tsReleaseDatetime = ""

    @SerializedName("ts_title")
    val tsTitle = ""

    /**
     * Ignores the receiver and copies entity. Parsing creates new nested objects, so tvpg and
     * season are not shared with the source. The reified T keeps the runtime subclass.
     */
    inline fun <reified T : EpisodeVideoEntity> clone(entity: T): T {
        val json = Gson().toJson(entity)
        return Gson().fromJson(json, T::class.java)
    }
}
