/*
 * Gson-mapped search result used as a NasVideoEntity, with the m_id value serving as its entity
 * id.
 */
package com.velveza.aivideo.entities.data

import com.velveza.aivideo.entities.NasVideoEntity

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin generates a no-arg constructor; numeric ids and numbers
 * default to -1 and strings to empty.
 */
data class SearchInfo(
    val group: Group = Group(),
    @field:SerializedName("m_id")
    val mId: Long = -1,
    @field:SerializedName("ep_no")
    val epNo: Int = -1,
    @field:SerializedName("s_no")
    val sNo: Int = -1,
    @field:SerializedName("ts_id")
    val tsId: Long = -1,
    @field:SerializedName("ts_release_datetime")
    val tsReleaseDatetime: String = "",
    @field:SerializedName("ts_title")
    val tsTitle: String = ""
) : NasVideoEntity(),
    Serializable {
    // The entity id is always the movie id; setting it has no effect.
    override fun getId(): Long = mId
    /**
     * For example, setId(7) on an instance with mId 42 leaves getId() at 42.
     */
    override fun setId(value: Long) {}
}
