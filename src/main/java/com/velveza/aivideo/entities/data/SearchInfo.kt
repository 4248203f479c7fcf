package com.velveza.aivideo.entities.data

import com.velveza.aivideo.entities.NasVideoEntity

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Numeric fields use -1 and strings use empty to mean absent. Equality uses only these constructor
 * fields, not the id below.
 */
data class SearchInfo(
    val group: Group = Group(),
    @field:bm4("m_id")
    val mId: Long = -1,
    @field:bm4("ep_no")
    val epNo: Int = -1,
    @field:bm4("s_no")
    val sNo: Int = -1,
    @field:bm4("ts_id")
    val tsId: Long = -1,
    @field:bm4("ts_release_datetime")
    val tsReleaseDatetime: String = "",
    @field:bm4("ts_title")
    val tsTitle: String = ""
) : NasVideoEntity(),
    Serializable {
    // The entity id is always the movie id; setting it has no effect.
    override var id: Long
        get() = mId
        set(value) {}
}
