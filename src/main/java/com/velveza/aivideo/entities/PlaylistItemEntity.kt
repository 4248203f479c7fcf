package com.velveza.aivideo.entities

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class PlaylistItemEntity : EpisodeVideoEntity() {
    @SerializedName("m_id")
    var mId = 0L

    @SerializedName("m_type")
    var mType: Long = 0

    @SerializedName("pl_i_id")
    var plIId: Long = 0

    var group = Group()

    /**
     * getId reports mId rather than plIId, so two items with the same mId share one id.
     */
    override fun getId(): Long {
        return mId
    }

    override fun setId(id: Long) {
        // The id always comes from mId, so setting it has no effect.
    }

    data class Group(
        var id: Int = 0,
        var name: String = "",
        var required: Boolean = false
    ) : Serializable

}
