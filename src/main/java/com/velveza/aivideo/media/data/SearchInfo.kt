/*
 * Gson-mapped search result exposed as a Serializable NasVideoEntity, with numeric fields
 * defaulting to -1 and strings to empty.
 */
package com.velveza.aivideo.media.data

import com.velveza.aivideo.media.data.entity.NasVideoEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchInfo(
    val group: Group = Group(),

    @SerializedName("m_id")
    val mId: Long = -1,

    @SerializedName("ep_no")
    val epNo: Int = -1,

    @SerializedName("s_no")
    val sNo: Int = -1,

    @SerializedName("ts_id")
    val tsId: Long = -1,

    @SerializedName("ts_release_datetime")
    val tsReleaseDatetime: String = "",

    @SerializedName("ts_title")
    val tsTitle: String = "",
) : NasVideoEntity(), Serializable {

    /**
     * The entity id is the m_id value, so a result with no m_id reports -1.
     */
    override fun getId(): Long = mId

    // The id always comes from mId, so assignments are ignored
    override fun setId(id: Long) {}

}
