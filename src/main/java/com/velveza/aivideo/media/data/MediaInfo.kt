/*
 * Holds the stream and file details of one media item as Gson maps them from JSON. These cover
 * audio and subtitle track lists, bitrate, codec, length, size, video details, paths, start and
 * streamId.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class MediaInfo (
    @SerializedName("audio")
    var audio: List<Audio> = arrayListOf(),
    @SerializedName("subtitle")
    var subtitle: List<Subtitle> = arrayListOf(),
    @SerializedName("bitrate")
    val bitrate: Long = 0,
    @SerializedName("can_remux")
    val can_remux: Boolean = false,
    @SerializedName("codec_name")
    val codec_name: String = "",
    @SerializedName("length")
    val length: Long = 0,
    @SerializedName("pix_fmt")
    val pix_fmt: String = "",
    @SerializedName("size")
    val size: Long = 0,
    @SerializedName("video")
    val video: Video = Video(codec_name, arrayListOf(),""),
    @SerializedName("path")
    var path: String = "",
    @SerializedName("srcPath")
    var srcPath: String = "",
    @SerializedName("start")
    var start: Long = 0,
    @SerializedName("streamId")
    var streamId : Long = 0
)
