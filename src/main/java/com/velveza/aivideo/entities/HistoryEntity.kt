/*
 * Holds a watch-history record on top of NasVideoEntity, with Gson mapping hist_id, m_id and a
 * nested file object. getFileInfos returns that file as a one-element FileInfo list, getId reports
 * mId, and both setters ignore their input.
 */
package com.velveza.aivideo.entities

import com.velveza.aivideo.entities.data.FileInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class HistoryEntity : NasVideoEntity(), Serializable {
    data class File(
        var duration: Long = 0,
        @SerializedName("file_path")
        var filePath: String = "",
        var id: Long = 0,
        @SerializedName("lp_time")
        var lpTime: Long = 0,
        var state: Int = 0
    ) : Serializable

    data class Group(
        var id: Long = 0,
        var name: String = "",
        var required: Boolean = false
    ) : Serializable

    @SerializedName("hist_id")
    var histId: Long = 0

    @SerializedName("m_id")
    var mId: Long = 0

    /**
     * Can be null when the JSON sets file to null; getFileInfos handles that case.
     */
    @SerializedName("file")
    var fileInfo: File? = File()

    var group = Group()
    /**
     * Never returns an empty list. A null fileInfo still produces one entry with id -1, an empty
     * path, and zero duration and lpTime.
     */
    override fun getFileInfos(): ArrayList<FileInfo> {
        val res = arrayListOf<FileInfo>(
            FileInfo(
                duration = fileInfo?.duration ?: 0,
                path = fileInfo?.filePath ?: "",
                id = fileInfo?.id ?: -1,
                lpTime = fileInfo?.lpTime ?: 0,
                selected = false,
            )
        )

        return res
    }

    override fun setFileInfos(value: ArrayList<FileInfo>) {

    }

    /**
     * Returns mId, not histId.
     */
    override fun getId(): Long {
        return mId
    }

    override fun setId(value: Long) {

    }
}
