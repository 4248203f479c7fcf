/*
 * Keeps a playback queue and the state of the current server-side stream, and runs the steps that
 * set that stream up. prepareStream takes the current queue item and calls createStream, which
 * asks for a stream. getStreamMediaInfo then fetches the media details, and checkStreamAvailable
 * polls events until the stream is ready. getFilm fills in path, start and audio, and getSubtitle
 * collects subtitles and rebuilds the Cast text tracks. Seeking reuses the same poll and film
 * lookup, while queue navigation, reset and save/restore through shared preferences all work on
 * the same mutable fields, usually through the shared companion instance.
 */
package com.velveza.aivideo.playback

import android.content.Context
import android.net.Uri
import android.os.Build
import com.velveza.aivideo.entities.HistoryEntity
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.PlaybackEntity
import com.velveza.aivideo.entities.config.EventData
import com.velveza.aivideo.entities.data.Audio
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.entities.data.SearchInfo
import com.velveza.aivideo.entities.data.Subtitle
import com.velveza.aivideo.entities.data.TrackData
import com.google.android.gms.cast.MediaTrack
import com.google.gson.Gson
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import com.velveza.aivideo.base.BaseRequestService
import com.velveza.aivideo.cgi.EventService
import com.velveza.aivideo.cgi.StreamService
import com.velveza.aivideo.utilities.RetrofitFactory
import com.velveza.aivideo.utilities.SharedPreferencesManager
import com.velveza.aivideo.utilities.UtilTool
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.google.gson.annotations.SerializedName
import unnamed.MediaPlaybackInfo

/**
 * Every request carries the sid LoginInfoProvider holds at call time and is sent as a text/plain
 * body built by buildPostBody; the SerializedName keys keep the Gson field names fixed.
 */
class MediaProvider : Serializable {

    /**
     * Current position in mQueue. It is read by getPlayItem, prepareStream and the navigation
     * flows, and changed only by previous, next and restoreMediaProvider; setQueue keeps it.
     */
    @SerializedName("mIndex") var mIndex = 0
    /**
     * Index into the current item's fileInfos for SearchInfo and other non-history, non-local
     * entities, so it must be valid there.
     */
    @SerializedName("mSubIndex") var mSubIndex = 0
    /**
     * Only saved and restored; nothing else here reads it.
     */
    @SerializedName("mGroupType") var mGroupType = 1
    /**
     * Set from the start the server reports in get_film once prepareStream succeeds; zeroed by
     * resetMediaInfo.
     */
    @SerializedName("mOffset") var mOffset: Long = 0
    /**
     * Sent as the start of the create request in prepareStream; resetMediaInfo leaves it as is.
     */
    @SerializedName("mStartPos") var mStartPos: Long = 0
    @SerializedName("mQueue") var mQueue: ArrayList<NasVideoEntity>? = null
    @SerializedName("mMediaInfo") var mMediaInfo: MediaInfo? = null
    @SerializedName("mSubtitleTrackData") var mSubtitleTrackData: TrackData? = null
    @SerializedName("mAudioTrackData") var mAudioTrackData: TrackData? = null

    /**
     * Only saved and restored; nothing else here reads it.
     */
    @SerializedName("isMediaChanged") var isMediaChanged = false

    /**
     * Reset to "Original" by resetMediaInfo and persisted, but not sent with any request here.
     */
    @SerializedName("mResolution") var mResolution = "Original"
    @SerializedName("mSpeed") var mSpeed = 1f
    @SerializedName("mCastSubtitleTrackData") var mCastSubtitleTrackData: MediaTrack? = null
    /**
     * Rebuilt by setCastSubtitleTracks from the latest subtitle list.
     */
    @SerializedName("mSubtitleTracks") var mCastSubtitleTracks = ArrayList<MediaTrack>()

    /**
     * Lazy, so formatBaseUrl is read once on first use; a later change to what it returns doesn't
     * reach this instance's services.
     */
    private val mStreamService: StreamService by lazy {
        RetrofitFactory.createRetrofit(BaseRequestService.formatBaseUrl(), StreamService::class.java)
    }

    private val mEventService: EventService by lazy {
        RetrofitFactory.createRetrofit(BaseRequestService.formatBaseUrl(), EventService::class.java)
    }

    /**
     * A new list on each read, so callers can change it without touching mCastSubtitleTracks,
     * though the MediaTrack objects are the same.
     */
    val mediaCastTracks: ArrayList<MediaTrack>
        get() = arrayListOf<MediaTrack>().apply {
            addAll(mCastSubtitleTracks)
        }

    fun getPlayItemPath(position: Int): String? {
        // Only the upper bound is checked, so position must not be negative; a null, empty or too
        // short queue gives null. HistoryEntity can also give null through its nullable fileInfo.
        return mQueue?.takeIf { it.isNotEmpty() && it.size > position }?.let { fileInfo ->
            when (val videoItem = fileInfo[position]) {
                is SearchInfo -> videoItem.fileInfos[mSubIndex].path
                is HistoryEntity -> videoItem.fileInfo?.filePath
                is LocalVideoEntity -> videoItem.physicalPath
                else -> videoItem.fileInfos[mSubIndex].path
            }
        }
    }

    fun getPlayItemTitle(position: Int): String {
        // Every branch reads title; an index past the queue or a null queue gives "".
        return mQueue?.takeIf {
            it.isNotEmpty() && it.size > position
        }?.get(position)?.let { videoItem ->
            when(videoItem) {
                is SearchInfo -> videoItem.title
                is HistoryEntity -> videoItem.title
                is LocalVideoEntity -> videoItem.title
                else -> videoItem.title
            }
        } ?: ""
    }

    fun getPlayItem(position: Int): NasVideoEntity? {
        // Same bounds rule as getPlayItemPath: null for a null, empty or too short queue.
        return mQueue?.takeIf { it.isNotEmpty() && it.size > position }?.let { fileInfo ->
            fileInfo[position]
        }
    }

    fun getRelativeAudioDescription(position: Int): Audio? {
        // Null when no media info is loaded or position isn't below the audio list size.
        return mMediaInfo?.takeIf { it.audio.size > position }?.audio?.get(position)
    }

    fun buildLocalMediaInfo(entity: LocalVideoEntity): MediaInfo {
        // From Android 11 on the physical path is used as is, before that it is turned into a file:// uri
        val physicalPath = if (Build.VERSION.SDK_INT >= 30) {
            entity.physicalPath
        } else {
            Uri.parse("file://" + entity.physicalPath).toString()
        }
        // An existing media info on the entity is changed in place and returned; only without one
        // is a new MediaInfo holding just the path made.
        entity.mediaInfo?.path = physicalPath
        return entity.mediaInfo ?: MediaInfo(path = physicalPath)
    }

    fun setQueue(queue: ArrayList<NasVideoEntity>) {
        // The stored list is what expandDownloadList returns, so mIndex counts into that list;
        // mIndex and mSubIndex are kept and must be set by the caller for the new queue.
        mQueue = UtilTool.instance.expandDownloadList(queue)
    }

    /**
     * Returns a cold flow: nothing is requested until it is collected, and each collection creates
     * a new stream.
     */
    suspend fun prepareStream(
        context: Context, path: String = "",
        transcodeResolution: Int = -1, method: Int = 0
    ) = flow {
        // Callers pass no path: the queue's current item is streamed. The provider keeps the new
        // media info and offset and saves itself before the item is emitted with that media info;
        // without an item, a path or a stream nothing is emitted.
        val playItem = getPlayItem(mIndex) ?: return@flow
        // An explicit path replaces the item's path for the request, but the emitted entity is
        // still built from the queue item.
        val mediaPath = path.ifEmpty { getPlayItemPath(mIndex) } ?: return@flow
        // transcodeResolution goes to the server as audio_index and mStartPos as start.
        val mediaInfo = getMediaInfo(mediaPath, mStartPos, audioIndex = transcodeResolution, method = method) ?: return@flow
        mMediaInfo = mediaInfo
        mOffset = mediaInfo.start
        saveMediaProvider(context)
        emit(UtilTool.instance.properParsedEntity(context, playItem, PlaybackEntity::class.java).apply { this.mediaInfo = mediaInfo })
    }

    /**
     * Each round asks for events from lastNo. A reply without events, or with no stream event for
     * streamId with event id 7, starts another round from last_no + 1 with no pause. On a match
     * the result is getFilm's, and an empty or non-JSON body makes JSONObject throw, ending the
     * poll with null.
     */
    suspend fun checkStreamAvailable(lastNo: Long = 0L, streamId: Long, mediaInfo: MediaInfo): MediaInfo? {
        val postBody = UtilTool.instance.buildPostBody(
            mapOf(
                "act" to "get_event",
                "sid" to LoginInfoProvider.getInstance().sid,
                "start_no" to lastNo
            )
        ).toRequestBody("text/plain".toMediaType())

        return try {
            val body = mEventService.request(postBody)?.body()?.string() ?: ""
            val result = JSONObject(body)
            // Without msg or last_no, lastNo is kept; example: lastNo 0 and no last_no, so the
            // next round asks from 1.
            val firstNo = result.optJSONObject("msg")?.optLong("last_no", lastNo) ?: lastNo
            val events = result.optJSONObject("msg")?.optJSONArray("events")
            return if (events == null) {
                checkStreamAvailable(firstNo + 1, streamId, mediaInfo)
            } else {
                var status = false // Media Stream is still processing
                for (i in 0 until events.length()) {
                    val eventItem = Gson().fromJson(events.get(i).toString(),
                        EventData::class.java)
                    // The whole batch is scanned; one match anywhere is enough and later events
                    // don't undo it.
                    if (eventItem.service == "stream"
                        && eventItem.data.stream_id == streamId
                        && eventItem.data.event_id == 7L
                    ) {
                        status = true
                    }
                }
                if (status) {
                    getFilm(streamId, mediaInfo)
                } else {
                    checkStreamAvailable(firstNo + 1, streamId, mediaInfo)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * audioIndex is sent as audio_index; pq and method pass through unchanged.
     */
    suspend fun getMediaInfo(srcPath: String, start: Long = 0L, pq: String = "", audioIndex: Int = -1, method: Int = 0): MediaInfo? {
        return createStream(path = srcPath, start = start, audio_index = audioIndex, method = method, pq = pq)
    }

    /**
     * Asks for a stream. When the reply has a msg object, its stream_id (-1 if absent) goes to
     * getStreamMediaInfo, whose result is returned; getMediaInfo leaves ext_sub_format and
     * int2ext_sub at their defaults.
     */
    suspend fun createStream(start: Long = 0, audio_index: Int = -1, ext_sub_format: String = ".vtt", path: String, int2ext_sub: Boolean = false, method: Int = 0, pq: String = ""): MediaInfo? {
        val body = UtilTool.instance.buildPostBody(
            mapOf(
                "act" to "create",
                "sid" to LoginInfoProvider.getInstance().sid,
                "start" to start,
                "audio_index" to audio_index,
                "ext_sub_format" to ext_sub_format,
                "src_path" to URLEncoder.encode(path, "utf-8"),
                "int2ext_sub" to int2ext_sub,
                "method" to method,
                "pq" to pq
            )
        ).toRequestBody("text/plain".toMediaType())

        return try {
            val postKoala = mStreamService.request(body)
            // A reply without msg leaves streamId null, so null is returned with no further
            // request.
            val streamId = JSONObject(postKoala?.body()?.string() ?: "").optJSONObject("msg")?.let { result ->
                result.optLong("stream_id", -1L)
            }

            streamId?.let { stmId ->
                getStreamMediaInfo(path, stmId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Throws(UnsupportedEncodingException::class)
    suspend fun getStreamMediaInfo(path: String, streamId: Long = -1L): MediaInfo? {
        val postBody = UtilTool.instance.buildPostBody(
            mapOf(
                "act" to "get_m_info",
                "sid" to LoginInfoProvider.getInstance().sid,
                "src_path" to URLEncoder.encode(path, "utf-8")
            )
        ).toRequestBody("text/plain".toMediaType())

        return try {
            val keel = mStreamService.request(postBody)?.body()?.string() ?: ""
            JSONObject(keel).optJSONObject("msg")?.let { body ->
                val mediaInfo = Gson().fromJson(body.toString(), MediaInfo::class.java)
                mediaInfo?.run {
                    srcPath = path
                    this.streamId = streamId
                    // run yields the poll's result, so the MediaInfo comes back only after the
                    // stream is ready and film and subtitles are filled in, or null if the poll
                    // fails.
                    checkStreamAvailable(0, streamId, this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Fills mediaInfo in place: the audio list only when the reply has one, path and start always
     * (defaults "" and 0). Any failure, an unparsable body included, still returns mediaInfo as
     * far as it was filled.
     */
    suspend fun getFilm(streamId: Long, mediaInfo: MediaInfo): MediaInfo? {
        val body = UtilTool.instance.buildPostBody(
            mapOf(
                "act" to "get_film",
                "sid" to LoginInfoProvider.getInstance().sid,
                "stream_id" to streamId
            )
        ).toRequestBody("text/plain".toMediaType())

        try {
            val sub = mStreamService.request(body)
            val film = JSONObject(sub?.body()?.string() ?: "")
            val audios = film.optJSONObject("msg")?.optJSONArray("audio")
            if (audios != null) {
                val audioList = arrayListOf<Audio>()
                for (value in 0 until audios.length()) {
                    audioList.add(Gson().fromJson(audios.optJSONObject(value).toString(), Audio::class.java))
                }
                mediaInfo.audio = audioList
            }

            val path = film.optJSONObject("msg")?.optString("path", "") ?: ""
            val start = film.optJSONObject("msg")?.optLong("start", 0) ?: 0L

            mediaInfo.path = path
            mediaInfo.start = start

            // This subtitle list still comes from get_m_info; when it isn't empty the subtitle
            // lookup's result is returned instead.
            if(mediaInfo.subtitle.isNotEmpty()) {
                return getSubtitle(streamId, mediaInfo)
            }

            return mediaInfo
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return mediaInfo
        }
    }

    suspend fun getSubtitle(streamId: Long, mediaInfo: MediaInfo): MediaInfo? {
        // Waits 3 seconds before the first request, then asks once per subtitle index listed in
        // mediaInfo. Each reply's subtitles are appended in request order, and a failed request is
        // skipped while the loop goes on.
        var waitTime = 3_000L
        delay(waitTime)
        val subList = arrayListOf<Subtitle>()
        mediaInfo.subtitle.forEach { subtitle ->
            val subIndex = subtitle.index
            val body = UtilTool.instance.buildPostBody(
                mapOf(
                    "act" to "get_subtitle",
                    "sid" to LoginInfoProvider.getInstance().sid,
                    "stream_id" to streamId,
                    "sub_index" to subIndex
                )
            ).toRequestBody("text/plain".toMediaType())

            try {
                val sub = mStreamService.request(body)
                // forEach is inline, so the early return below leaves getSubtitle itself, and
                // neither mediaInfo.subtitle nor the Cast tracks are replaced.
                val pvs = JSONObject(sub?.body()?.string() ?: "")
                // A response without a subtitle list ends the lookup with the media info as it was
                val subtitles = pvs.optJSONObject("msg")?.optJSONArray("subtitle") ?: return mediaInfo
                subtitles.let { subs ->
                    for (value in 0 until subs.length()) {
                        subList.add(
                            Gson().fromJson(
                                subs.opt(value).toString(), Subtitle::class.java
                            )
                        )
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Replaces the list from get_m_info even when every request failed, which leaves it empty
        // and clears the Cast tracks.
        mediaInfo.subtitle = subList
        setCastSubtitleTracks(subList)
        return mediaInfo
    }

    /**
     * The reply's start must equal offset exactly, else null; a reply without msg or start counts
     * as 0. Example: offset 120000 and reply 118000 give null. On a match, the readiness poll from
     * event 0 runs again and returns getFilm's fresh path and start.
     */
    suspend fun seekStream(offset: Long, mediaInfo: MediaInfo): MediaInfo? {
        val body = UtilTool.instance.buildPostBody(
            mapOf(
                "act" to "seek",
                "sid" to LoginInfoProvider.getInstance().sid,
                "stream_id" to mediaInfo.streamId,
                "start" to offset
            )
        ).toRequestBody("text/plain".toMediaType())

        return try {
            val seek = mStreamService.request(body)
            val start = JSONObject(seek?.body()?.string() ?: "").optJSONObject("msg")?.optLong("start", 0L) ?: 0L
            if (start != offset) {
                return null
            }

            checkStreamAvailable(0L, mediaInfo.streamId, mediaInfo)

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Emits the seek result, null included; a null result clears the Cast subtitle tracks, since
     * setCastSubtitleTracks clears before adding.
     */
    suspend fun seekCastStream(context: Context, offset: Long, mediaInfo: MediaInfo) = flow {
        seekStream(offset, mediaInfo).let {

            val subtitles = it?.subtitle
            setCastSubtitleTracks(subtitles)

            emit(it)
        }
    }

    /**
     * Subtitles without a path get no track. Track ids are abs of the path's hashCode, so equal
     * paths get equal ids; the content id is the media base URL followed by the path.
     */
    private fun setCastSubtitleTracks(subs: List<Subtitle>?) {
        mCastSubtitleTracks.clear()
        subs?.let {
            for (item in subs) {
                item.path?.let { path ->
                    mCastSubtitleTracks.add(
                        MediaTrack.Builder(abs(path.hashCode()).toLong(), MediaTrack.TYPE_TEXT)
                            .setContentId(BaseRequestService.formatMediaUrl() + path)
                            .setName(item.title).setLanguage(item.lang)
                            .setSubtype(MediaTrack.SUBTYPE_SUBTITLES).build()
                    )
                }
            }
        }
    }

    /**
     * Clears only per-media state; queue, indexes, mStartPos, isMediaChanged and mGroupType stay,
     * and nothing is saved.
     */
    fun resetMediaInfo() {
        mMediaInfo = null
        mResolution = "Original"
        mSpeed = 1f
        mOffset = 0L
        mCastSubtitleTrackData = null
        mSubtitleTrackData = null
        mAudioTrackData = null
        mCastSubtitleTracks.clear()
    }

    fun saveMediaProvider(applicationContext: Context) {
        // Fields go into MediaPlaybackInfo under other names: mOffset in duration, mStartPos in
        // bitrate, mSubIndex in videoHeight, mIndex in videoWidth, isMediaChanged in hasAudio,
        // mGroupType in trackCount, mResolution in title, mSpeed in frameRate.
        // restoreMediaProvider reads the same names back, so both must change together.
        val mediaProvider = MediaPlaybackInfo()
        mediaProvider.mediaInfo = mMediaInfo
        mediaProvider.duration = mOffset
        mediaProvider.tracks = mQueue
        mediaProvider.bitrate = mStartPos
        mediaProvider.videoHeight = mSubIndex
        mediaProvider.videoWidth = mIndex

        mediaProvider.hasAudio = isMediaChanged
        mediaProvider.trackCount = mGroupType

        mediaProvider.title = mResolution
        mediaProvider.frameRate = mSpeed
        val bridge = Gson().toJson(mediaProvider)
        // Without a login nothing is saved.
        SharedPreferencesManager.getInstance(applicationContext).saveMediaProviderConfig(bridge.toString())
    }

    fun restoreMediaProvider(applicationContext: Context) {
        // An empty stored string leaves every field as it is.
        val prefTx = SharedPreferencesManager.getInstance(applicationContext).getMediaProviderConfig()
        if (prefTx.isNotEmpty()) {
            // Reverses the mapping in saveMediaProvider; track selections and Cast tracks aren't
            // saved, so they keep their current values.
            Gson().fromJson(prefTx, MediaPlaybackInfo::class.java).apply {
                mSubIndex = videoHeight
                mIndex = videoWidth
                isMediaChanged = hasAudio
                mGroupType = trackCount
                mOffset = duration
                mStartPos = bitrate
                mMediaInfo = mediaInfo
                mQueue = tracks

                mResolution = title
                mSpeed = frameRate
            }
        }
    }

    /**
     * These are cold flows: previous and next move mIndex only when collected, once per
     * collection.
     */
    suspend fun hasPrevious() = flow {
        emit(mIndex > 0)
    }

    suspend fun previous() = flow {
        // At index 0 the index stays and item 0 is emitted again.
        if (mIndex > 0) mIndex--
        emit(getPlayItem(mIndex))
    }

    suspend fun hasNext() = flow {
        // With a null or empty queue the bound is -1, so false; example: size 3 and mIndex 2 give
        // 2 < 2, false.
        emit(mIndex < (mQueue?.size ?: 0) - 1)
    }

    suspend fun next() = flow {
        // At the last item, or with no queue, mIndex stays; the emitted item is null when the
        // queue is null or empty.
        if (mIndex < (mQueue?.size ?: 0) - 1) mIndex++
        emit(getPlayItem(mIndex))
    }

    companion object {
        @JvmField
        val instance = MediaProvider()
    }
}
