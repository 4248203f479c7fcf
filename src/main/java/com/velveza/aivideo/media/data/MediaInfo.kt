package com.velveza.aivideo.media.data

import unnamed.o15

/**
 * The default video takes whatever codec_name was passed, so codec_name must stay declared before
 * video. Lists default to empty.
 */
data class MediaInfo (
    @o15("audio")
    var audio: List<Audio> = arrayListOf(),
    @o15("subtitle")
    var subtitle: List<Subtitle> = arrayListOf(),
    @o15("bitrate")
    val bitrate: Long = 0,
    @o15("can_remux")
    val can_remux: Boolean = false,
    @o15("codec_name")
    val codec_name: String = "",
    @o15("length")
    val length: Long = 0,
    @o15("pix_fmt")
    val pix_fmt: String = "",
    @o15("size")
    val size: Long = 0,
    @o15("video")
    val video: Video = Video(codec_name, arrayListOf(),""),
    @o15("path")
    var path: String = "",
    @o15("srcPath")
    var srcPath: String = "",
    @o15("start")
    var start: Long = 0,
    @o15("streamId")
    var streamId : Long = 0
)
