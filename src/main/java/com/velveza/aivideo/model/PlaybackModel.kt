/*
 * Wraps the playback calls of a video streaming server. Each method builds a parameter map that
 * carries the session id from LoginInfoProvider, sends it through a BaseModel response helper, and
 * turns the reply into a ConnectionResult with AiVideoResponseParserTool. The calls chain
 * together: createStream gets a stream id and hands it to getStreamMediaInfo. That polls events
 * through checkStreamAvailable until the stream reports event 7, then getFilm fills in audio, path
 * and start, and getSubtitle runs when subtitles exist. A Fail from a nested call is rethrown
 * inside the outer parse block as a VelvezaConnectionException with the same code and message, and
 * the same MediaInfo object is changed in place along the way.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.cgi.AiVideoResponseParserTool
import com.velveza.aivideo.entities.config.EventData
import com.velveza.aivideo.entities.data.Audio
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.entities.data.Subtitle
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.aivideo.model.data.MediaInfoData
import com.velveza.aivideo.model.data.SubtitleData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.google.gson.Gson
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class PlaybackModel : BaseModel() {

    /**
     * Records the last played position lpTime for the given ids through the index endpoint rather
     * than the stream endpoint; the parse block ignores the reply body and yields a MediaAction
     * tagged "add_hist".
     */
    suspend fun addPlaybackHistory(
        gpId: Int,
        mId: Long,
        fId: Long,
        lpTime: Long
    ): ConnectionResult<MediaAction> {
        val params = hashMapOf<String, Any>(
            "act" to "add_hist",
            "sid" to LoginInfoProvider.getInstance().sid,
            "gp_id" to gpId,
            "m_id" to mId,
            "f_id" to fId,
            "lp_time" to lpTime
        )
        val response = getIndexResponse(params)

        return AiVideoResponseParserTool.parse(response) {
            MediaAction("add_hist")
        }
    }

    suspend fun stopStream(
        mediaInfo: MediaInfo?
    ): ConnectionResult<MediaAction> {
        val params = hashMapOf<String, Any>(
            "act" to "stop",
            "sid" to LoginInfoProvider.getInstance().sid,
            "stream_id" to (mediaInfo?.streamId ?: -1L)
        )
        val response = getStreamResponse(params)

        return AiVideoResponseParserTool.parse(response) {
            MediaAction("stop")
        }
    }

    /**
     * Sends one get_subtitle request per entry already in mediaInfo.subtitle, in order, and
     * appends every Subtitle from each reply to one list. That list then replaces
     * mediaInfo.subtitle, and the method returns Success with the same object. For example, two
     * entries whose replies list 1 and 2 subtitles leave three subtitles.
     */
    suspend fun getSubtitle(streamId: Long, mediaInfo: MediaInfo) : ConnectionResult<MediaInfoData> {
        val subList = ArrayList<Subtitle>()
        // The size is read once, and mediaInfo.subtitle is not reassigned until after the loop, so
        // indexing stays within the original entries.
        mediaInfo.subtitle.size.let { size ->
            for (i in 0 until size) {
                val jsonData = mediaInfo.subtitle[i]
                val params = hashMapOf<String, Any>(
                    "act" to "get_subtitle",
                    "sid" to LoginInfoProvider.getInstance().sid,
                    "stream_id" to streamId,
                    "sub_index" to jsonData.index,
                )
                val response = getStreamResponse(params)

                // The parse result is not checked; only the collected subtitles are used.
                AiVideoResponseParserTool.parse(response) {
                    val jMsg = it.optJSONObject("msg")
                    jMsg?.optJSONArray("subtitle")?.let { jArray ->
                        for (j in 0 until jArray.length()) {
                            val sub = Gson().fromJson(jArray.opt(j).toString(), Subtitle::class.java)
                            subList.add(sub)
                        }
                        // This value is discarded; only the additions to subList outlive the
                        // block.
                        SubtitleData(subList)
                    } ?: throw VelvezaConnectionException(9000, "null msg")
                }
            }
        }
        // With no subtitle entries no request is made and the list is replaced by an empty one.
        mediaInfo.subtitle = subList
        return ConnectionResult.Success(MediaInfoData(mediaInfo))
    }

    /**
     * Fetches the film details for an available stream and writes them into mediaInfo before
     * returning it wrapped.
     */
    suspend fun getFilm(streamId: Long, mediaInfo: MediaInfo): ConnectionResult<MediaInfoData> {
        val params = hashMapOf<String, Any>(
            "act" to "get_film",
            "sid" to LoginInfoProvider.getInstance().sid,
            "stream_id" to streamId
        )
        val response = getStreamResponse(params)

        return AiVideoResponseParserTool.parse(response) {
            val jMsg = it.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")

            // Audio is replaced only when the reply has an audio array; otherwise any earlier
            // audio list stays.
            jMsg.optJSONArray("audio")?.let { jArray ->
                val audioList = ArrayList<Audio>()
                for (i in 0 until jArray.length()) {
                    val audio = Gson().fromJson(jArray.optJSONObject(i).toString(), Audio::class.java)
                    audioList.add(audio)
                }
                mediaInfo.audio = audioList
            }

            // Missing keys give an empty path and a start of 0, following the org.json opt
            // defaults.
            val path = jMsg.optString("path")
            val start = jMsg.optLong("start")
            mediaInfo.path = path
            mediaInfo.start = start

            // Subtitle requests run only when the media info listed subtitles, and they need the
            // stream id from this call.
            if(mediaInfo.subtitle.isEmpty()) {
                MediaInfoData(mediaInfo)
            } else {
                when(val result =  getSubtitle(streamId, mediaInfo)) {
                    is ConnectionResult.Success -> {
                        MediaInfoData(result.data.mediaInfo)
                    }
                    is ConnectionResult.Fail -> throw VelvezaConnectionException(
                        result.errorCode, result.errorMessage)
                }
            }
        }
    }

    /**
     * Reads the event feed from startNo and looks for a "stream" event with this streamId and
     * event id 7. When found it calls getFilm; otherwise it calls itself again from lastNo + 1 and
     * keeps doing so until such an event arrives. The stream id is not sent in the request;
     * matching happens only on the client. For example, startNo 0 and a reply with last_no 12 that
     * lacks the event lead to a request with start_no 13.
     */
    suspend fun checkStreamAvailable(startNo: Long = 0, streamId: Long, mediaInfo: MediaInfo) : ConnectionResult<MediaInfoData> {
        val params = hashMapOf<String, Any>(
            "act" to "get_event",
            "sid" to LoginInfoProvider.getInstance().sid,
            "start_no" to startNo
        )

        val response = getEventResponse(params)

        return AiVideoResponseParserTool.parse(response) {
            val jMsg = it.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
            // If last_no is absent, startNo is reused, so the next call asks from startNo + 1.
            val lastNo =  jMsg.optLong("last_no", startNo)
            val events =  jMsg.optJSONArray("events") ?: throw VelvezaConnectionException(9000, "null event")
            // Several matching events count the same as one; only their presence matters.
            var isFound = false
            for (i in 0 until events.length()) {
                val jEventData = Gson().fromJson(events.get(i).toString(), EventData::class.java)
                if(jEventData.service == "stream") {
                    if(jEventData.data.stream_id == streamId) {
                        if(jEventData.data.event_id == 7L) {
                            isFound = true
                        }
                    }
                }
            }
            if(!isFound) {
                // Keep polling the events that follow the last one seen
                when(val result = checkStreamAvailable(lastNo+1, streamId, mediaInfo)) {
                    is ConnectionResult.Success -> {
                        MediaInfoData(result.data.mediaInfo)
                    }
                    is ConnectionResult.Fail -> throw VelvezaConnectionException(
                        result.errorCode, result.errorMessage)
                }
            } else {
                when(val result = getFilm(streamId, mediaInfo)) {
                    is ConnectionResult.Success -> {
                        MediaInfoData(result.data.mediaInfo)
                    }
                    is ConnectionResult.Fail -> throw VelvezaConnectionException(
                        result.errorCode, result.errorMessage)
                }
            }
        }
    }

    /**
     * URLEncoder.encode with "utf-8" is what may throw UnsupportedEncodingException. The default
     * streamId of -1 returns the parsed media info without waiting for the stream.
     */
    @Throws(UnsupportedEncodingException::class)
    suspend fun getStreamMediaInfo(srcPath: String, streamId: Long = -1) : ConnectionResult<MediaInfoData> {
        val params = hashMapOf<String, Any>(
            "act" to "get_m_info",
            "sid" to LoginInfoProvider.getInstance().sid,
            "src_path" to URLEncoder.encode(srcPath, "utf-8"),
        )
        val response = getStreamResponse(params)

        return AiVideoResponseParserTool.parse(response) {
            val jMsg = it.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
            // The msg object is mapped straight onto MediaInfo; a null mapping becomes error 9350.
            val mediaInfo = Gson().fromJson(jMsg.toString(), MediaInfo::class.java)
                ?: throw VelvezaConnectionException(9350, "unable to get video stream")
            // The unencoded path is stored, so later calls can encode it again.
            mediaInfo.srcPath = srcPath
            mediaInfo.streamId = streamId
            // Only a real stream id continues into event polling and, through it, getFilm and
            // getSubtitle.
            if(streamId == -1L) {
                return@parse MediaInfoData(mediaInfo)
            }
            when(val result= checkStreamAvailable(0, streamId,  mediaInfo)) {
                is ConnectionResult.Success -> {
                    MediaInfoData(result.data.mediaInfo)
                }
                is ConnectionResult.Fail -> throw VelvezaConnectionException(
                    result.errorCode, result.errorMessage)
            }
        }
    }

    /**
     * Asks the server to create a stream for srcPath, then loads the media info and waits for the
     * new stream. Because srcPath is encoded here and again in getStreamMediaInfo, both requests
     * send the same encoded form.
     */
    @Throws(UnsupportedEncodingException::class)
    suspend fun createStream(
        start: Long = 0,
        audioIndex: Int = -1,
        extSubFormat: String = ".vtt",
        srcPath: String,
        int2ExtSub: Boolean = false,
        method: Int = 0,
        pq: String = ""
    ): ConnectionResult<MediaInfoData> {
        val params = hashMapOf<String, Any>(
            "act" to "create",
            "sid" to LoginInfoProvider.getInstance().sid,
            "start" to start,
            "audio_index" to audioIndex,
            "ext_sub_format" to extSubFormat,
            "src_path" to URLEncoder.encode(srcPath, "utf-8"),
            "int2ext_sub" to int2ExtSub,
            "method" to method,
            "pq" to pq
        )
        val response = getStreamResponse(params)

        return AiVideoResponseParserTool.parse(response) {
            val jMsg = it.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
            // A missing stream_id gives 0, which is not -1, so polling still runs for stream 0.
            val strId = jMsg.optLong("stream_id")
            when(val result = getStreamMediaInfo(srcPath, strId)) {
                is ConnectionResult.Success -> {
                    MediaInfoData(result.data.mediaInfo)
                }
                is ConnectionResult.Fail -> {
                    // Error 9002 from anywhere in the nested chain is reported as 9357; every
                    // other code passes through unchanged.
                    if(result.errorCode == 9002) {
                        throw VelvezaConnectionException(9357, "error create video stream")
                    }
                    throw VelvezaConnectionException(result.errorCode, result.errorMessage)
                }
            }
        }
    }

    /**
     * Moves the stream to seekTo and then waits for it again through event polling from event 0,
     * after which getFilm refreshes path and start.
     */
    suspend fun seekStream(seekTo: Long, mediaInfo: MediaInfo) : ConnectionResult<MediaInfoData> {
        val params = hashMapOf<String, Any>(
            "act" to "seek",
            "sid" to LoginInfoProvider.getInstance().sid,
            "stream_id" to mediaInfo.streamId,
            "start" to seekTo
        )
        val response = getStreamResponse(params)

        return AiVideoResponseParserTool.parse(response) {
            val jMsg = it.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
            val start = jMsg.optLong("start")
            // The server must echo the requested start exactly. For example, seekTo 60000 with a
            // reply start of 59000 fails with 9352, while 60000 goes on to polling.
            if (start != seekTo) {
                throw VelvezaConnectionException(9352, "failed to seek stream")
            } else {
                when(val result = checkStreamAvailable(0, mediaInfo.streamId,  mediaInfo)) {
                    is ConnectionResult.Success -> {
                        MediaInfoData(result.data.mediaInfo)
                    }
                    is ConnectionResult.Fail -> throw VelvezaConnectionException(
                        result.errorCode, result.errorMessage)
                }
            }
        }
    }
}
