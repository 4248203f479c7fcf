/*
 * Holds media details: audio and subtitle lists, bitrate, codec, length, pixel format, size,
 * video, paths, start and stream id. Every parameter has a default.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable

data class MediaInfo (var audio: List<Audio> = arrayListOf(),
                      var subtitle: List<Subtitle> = arrayListOf(),
                      val bitrate: Long = 0L,
                      val can_remux: Boolean = false,
                      val codec_name: String = "",
                      val length: Long = 0L,
                      val pix_fmt: String = "",
                      val size: Long = 0,
                      val video: Video = Video(codec_name, arrayListOf(), ""),
                      var path: String = "",
                      var srcPath: String = "",
                      var start: Long = 0,
                      var streamId: Long = 0): Serializable
