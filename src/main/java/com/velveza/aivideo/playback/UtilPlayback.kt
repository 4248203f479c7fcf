/*
 * Holds one shared ExoPlayer and its DefaultTrackSelector, builds media items with sideloaded
 * subtitles, and turns the selector's mapped tracks into TrackData lists for pickers. buildPlayer
 * creates or reuses the player but does not call prepare, so preparePlay must follow before
 * anything plays. Track lists and track changes do nothing useful until the selector has mapped
 * tracks, which needs a prepared player. The chosen audio, subtitle, cast subtitle, speed and
 * resolution live in the MediaProvider singleton: the list builders read it to mark the selected
 * entry, and autoAudioTrack writes to it. The pause position is held here between pausePlayer and
 * the private resumePlayer.
 */
package com.velveza.aivideo.playback

import android.content.Context
import android.net.Uri

import com.velveza.aivideo.base.BaseRequestService
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.entities.data.Subtitle
import com.velveza.aivideo.entities.data.TrackData
import com.velveza.libraryasustorlogin.log.LogTool
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.gms.cast.MediaTrack

class UtilPlayback {
    private val TAG = UtilPlayback::class.java.name
    private val mMediaProvider: MediaProvider by lazy {
        MediaProvider.instance
    }
    /**
     * Written by pausePlayer and read by resumePlayer. releasePlayer resets only mResumePos, so
     * the window index survives a release.
     */
    private var mResumeWindow = 0
    private var mResumePos = 0L
    private var mTrackSelector: DefaultTrackSelector? = null
    private var mPlayer: ExoPlayer? = null
    /**
     * Kept so that releasePlayer can detach the listener before releasing the player.
     */
    private var mListener: Player.Listener? = null

    companion object {
        /**
         * Created eagerly with the class, so every getInstance caller shares the same player and
         * selector.
         */
        private val instance = UtilPlayback()
        fun getInstance() = instance
    }

    fun getExoPlayer(): ExoPlayer? {
        return mPlayer
    }

    fun buildPlayer(
        context: Context,
        mediaInfo: MediaInfo,
        windowPos: Int = 0,
        msPos: Long = 0L,
        listener: Player.Listener
    ): ExoPlayer? {
        mListener = listener
        // On reuse, the existing player only gets a new media item and start position. The
        // extractor and track selector from first creation stay, and no listener is added on this
        // path.
        if (mPlayer != null) {
            mPlayer!!.setMediaItem(buildMediaItem(mediaInfo))
            mPlayer!!.seekTo(windowPos, msPos)
        } else {
            val builder = ExoPlayer.Builder(context)
            val trackSelector = getTrackSelector(context)
            trackSelector?.let { builder.setTrackSelector(trackSelector) }
            val cons = DefaultExtractorsFactory()
            // Lets ExoPlayer seek in streams with no seek index by assuming a constant bitrate,
            // instead of treating them as unseekable.
            cons.setConstantBitrateSeekingEnabled(true)
            builder.setMediaSourceFactory(DefaultMediaSourceFactory(context, cons))
            mPlayer = builder.build()
            // The player never starts by itself here; preparePlay prepares it and still leaves
            // playWhenReady false.
            mPlayer!!.playWhenReady = false
            mPlayer!!.addListener(listener)
            mPlayer!!.setMediaItem(buildMediaItem(mediaInfo))
            mPlayer!!.seekTo(windowPos, msPos)
        }
        return mPlayer
    }

    fun releasePlayer() {
        if (mPlayer == null) return

        mResumePos = 0
        // mTrackSelector is not cleared, so the next buildPlayer reuses it along with any
        // renderer-disabled flags and overrides set through it.
        mListener?.let { mPlayer!!.removeListener(it) }
        mPlayer?.playWhenReady = false
        mPlayer!!.release()
        mPlayer = null
    }

    fun pausePlayer() {
        if (mPlayer == null) return

        mPlayer!!.playWhenReady = false
        // Captured so that resumePlayer can seek back to this exact spot, for example after a
        // speed change.
        mResumePos = mPlayer?.currentPosition ?: 0
        mResumeWindow = mPlayer?.currentMediaItemIndex ?: 0
    }

    fun seekTo(windowPos: Int = 0, positionMs: Long) {
        mPlayer?.seekTo(windowPos, positionMs)
    }

    fun changePlaybackSpeed(speed: Float) {
        if (mPlayer == null) return
        // Pausing first records the position. resumePlayer then seeks back to it with
        // playWhenReady false, so the speed change leaves playback paused.
        pausePlayer()
        mPlayer?.playbackParameters = PlaybackParameters(speed)
        resumePlayer()
    }

    fun preparePlay() {
        mPlayer?.let {
            it.playWhenReady = false
            it.prepare()
        }
    }

    /**
     * The argument is compared with getRendererType, so it takes a C.TRACK_TYPE_* value. If
     * nothing is mapped yet, the parameters stay unchanged.
     */
    fun disableTracks(rendererIndex: Int) {
        if (mTrackSelector == null) {
            return
        }

        var mappedTrackInfo = getMappedTrackInfo()
        var parametersBuilder = mTrackSelector!!.parameters.buildUpon()
        mappedTrackInfo?.let { mappingTrackInfo ->
            for (i in 0 until mappingTrackInfo.rendererCount) {
                // disable the type track.
                if (mappingTrackInfo.getRendererType(i) == rendererIndex) {
                    parametersBuilder.clearOverridesOfType(rendererIndex).setRendererDisabled(i, true)
                }
            }
            mTrackSelector!!.setParameters(parametersBuilder)
        }
    }

    /**
     * groupIndex and trackGroupIndex index into the renderer's TrackGroupArray, matching the
     * indices that buildTrackList records. The override asks the selector to play that single
     * track.
     */
    fun updateTrack(rendererIndex: Int, trackData: TrackData) {
        if (mTrackSelector == null) {
            return
        }

        var mappedTrackInfo = getMappedTrackInfo()
        var parameterBuilder = mTrackSelector!!.parameters.buildUpon()
        mappedTrackInfo?.let { mappingTrackInfo ->
            for (i in 0 until mappingTrackInfo.rendererCount) {
                // if it is same as current track type, disable it and set to user's value.
                if (mappingTrackInfo.getRendererType(i) == rendererIndex) {
                    parameterBuilder.clearOverridesOfType(rendererIndex)
                        .setRendererDisabled(i, trackData.groupIndex == -1)
                    // if group is -1, that means it will disable the track.
                    if (trackData.groupIndex != -1) {
                        val trackSelectionOverride = TrackSelectionOverride(
                            mappingTrackInfo.getTrackGroups(i)[trackData.groupIndex],
                            trackData.trackGroupIndex
                        )
                        parameterBuilder.addOverride(trackSelectionOverride)
                    }
                }
            }
            mTrackSelector!!.setParameters(parameterBuilder)
        }
    }

    fun autoAudioTrack() {
        // pick the first audio track that is not Dolby-coded; disable audio if there is none.
        var audioList = buildTrackList(C.TRACK_TYPE_AUDIO)
        if (audioList.isNotEmpty()) {
            // Index 0 is always the "disabled" entry that buildTrackList prepends to a non-empty
            // list, so index 1 is the first real track. A non-empty list has at least two entries.
            var audioTrack = 1
            mMediaProvider.mAudioTrackData = audioList[audioTrack]
            // For example, with tracks [ac3, aac], entry 1 is ac3 and counts as Dolby, so the loop
            // moves to entry 2, aac, and stops. If every track matches, the choice becomes null.
            while (checkDolbyAudioTrack()) {
                ++audioTrack
                if (audioList.size > audioTrack) {
                    mMediaProvider.mAudioTrackData = audioList[audioTrack]
                } else {
                    mMediaProvider.mAudioTrackData = null
                    break
                }
            }
        }
        // If the list was empty, mAudioTrackData keeps whatever value it already had, so this
        // branch depends on that earlier state.
        if (mMediaProvider.mAudioTrackData == null) {
            disableTracks(C.TRACK_TYPE_AUDIO)
        } else {
            // play the chosen non-Dolby audio track.
            mMediaProvider.mAudioTrackData?.let {
                updateTrack(C.TRACK_TYPE_AUDIO, it)
            }
        }
    }

    fun buildResolutionTrackList(): ArrayList<TrackData> {
        var list = arrayListOf<TrackData>()
        var selected = false
        // Elements are matched by equality against mMediaProvider.mResolution. A null pq_available
        // yields only the leading null-resolution entry.
        mMediaProvider.mMediaInfo?.video?.pq_available?.forEach {
            val trackData = TrackData(C.TRACK_TYPE_VIDEO)
            trackData.resolution = it
            if (it == mMediaProvider.mResolution) {
                trackData.selected = true
                selected = true
            }
            list.add(trackData)
        }
        val trackDisabledData = TrackData(C.TRACK_TYPE_VIDEO)
        trackDisabledData.resolution = null
        // The null-resolution entry at index 0 is selected only when no available resolution
        // matched. For example, if the current resolution equals the second listed value, index 2
        // is selected and index 0 is not.
        trackDisabledData.selected = !selected
        list.add(0, trackDisabledData)
        return list
    }

    fun buildSpeedList(): ArrayList<TrackData> {
        // track type 4 marks a playback speed entry
        var list = arrayListOf<TrackData>()
        var trackData = TrackData(4)
        trackData.speed = 0.5f
        // Exact float equality. A speed outside these five values, such as 2.0, leaves every entry
        // unselected, and this list has no fallback entry.
        trackData.selected = mMediaProvider.mSpeed == 0.5f
        list.add(trackData)

        trackData = TrackData(4)
        trackData.speed = 0.75f
        trackData.selected = mMediaProvider.mSpeed == 0.75f
        list.add(trackData)

        trackData = TrackData(4)
        trackData.speed = 1.0f
        trackData.selected = mMediaProvider.mSpeed == 1.0f
        list.add(trackData)

        trackData = TrackData(4)
        trackData.speed = 1.25f
        trackData.selected = mMediaProvider.mSpeed == 1.25f
        list.add(trackData)

        trackData = TrackData(4)
        trackData.speed = 1.5f
        trackData.selected = mMediaProvider.mSpeed == 1.5f
        list.add(trackData)

        return list
    }

    fun buildTrackList(trackType: Int): ArrayList<TrackData> {
        var list: ArrayList<TrackData> = arrayListOf()
        var selected = false
        // Only the first renderer of the given type is read. Before tracks are mapped, or with no
        // such renderer, the result is an empty list.
        getTrackGroups(trackType)?.let { trackGroups ->
            for (i in 0 until trackGroups.length) {
                val group = trackGroups[i]
                for (j in 0 until group.length) {
                    var trackData: TrackData? = TrackData(trackType)
                    when(trackType) {
                        C.TRACK_TYPE_TEXT -> {
                            // Text formats without a label are skipped, because selection below is
                            // matched by label alone.
                            if (group.getFormat(j).label == null) continue
                            trackData?.subtitle = group.getFormat(j)
                            trackData?.groupIndex = i
                            trackData?.trackGroupIndex = j
                            trackData?.trackType = trackType
                        }
                        C.TRACK_TYPE_AUDIO -> {
                            trackData?.audio = group.getFormat(j)
                            trackData?.groupIndex = i
                            trackData?.trackGroupIndex = j
                            trackData?.trackType = trackType
                            // The audio description is looked up by group index i, not by the
                            // track index within the group.
                            trackData?.audioDescription = mMediaProvider.getRelativeAudioDescription(i)
                        }
                        else -> trackData = TrackData(C.TRACK_TYPE_AUDIO)
                    }
                    trackData?.selected = when(trackType) {
                        C.TRACK_TYPE_TEXT -> trackData?.subtitle?.label == mMediaProvider.mSubtitleTrackData?.subtitle?.label
                        // Audio tracks are matched by Format equality, while text tracks are
                        // matched only by label, so two subtitles with the same label would both
                        // show as selected.
                        C.TRACK_TYPE_AUDIO -> trackData?.audio == mMediaProvider.mAudioTrackData?.audio
                        else -> false
                    }
                    if (trackData != null) {
                        if (trackData.selected) {
                            selected = true
                        }
                        list.add(trackData)
                    }
                }
            }
            // The leading entry stands for "off" and is selected when nothing above matched. It is
            // added only when at least one real track exists.
            if (list.isNotEmpty()) {
                val trackDisabledData = TrackData(trackType)
                trackDisabledData.selected = !selected
                list.add(0, trackDisabledData)
            }

            return list
        }
        return list
    }

    fun buildCastTrackList(trackType: Int, trackList: ArrayList<MediaTrack>): ArrayList<TrackData> {
        // track type 5 marks a cast subtitle track
        var list: ArrayList<TrackData> = arrayListOf()
        var selected = false
        trackList.forEach {
            // Only type 5 produces entries. Any other type returns just the "off" entry, already
            // selected.
            var trackData: TrackData? = when(trackType) {
                5 -> TrackData(trackType)
                else -> null
            }
            trackData?.castMediaTrack = it
            trackData?.selected = when(trackType) {
                // Identity comparison: the stored MediaTrack must be the same instance as the one
                // in trackList, not just an equal one.
                5 -> trackData?.castMediaTrack === mMediaProvider.mCastSubtitleTrackData
                else -> false
            }
            if (trackData != null) {
                if (trackData.selected) {
                    selected = true
                }
                list.add(trackData)
            }
        }
        // Unlike buildTrackList, the "off" entry is added even when trackList is empty.
        val trackDisabledData = TrackData(trackType)
        trackDisabledData.selected = !selected
        list.add(0, trackDisabledData)
        return list
    }

    fun checkDolbyAudioTrack(): Boolean {
        val listDolbyAudio = arrayOf(
            "truehd",
            "eac3",
            "ac3",
            "aes3",
            "ac4",
            "dd",
            "srd",
            "mlp",
            "dolby",
            "audiocodec3",
            "advancedcodec3",
            "acousticcoder",
            "atrac",
            "dts",
            "dca"
        )
        // Strips the "audio/" prefix, spaces, hyphens and slashes before matching. For example,
        // "audio/eac3-joc" becomes "eac3joc", which contains "eac3" and returns true, while
        // "audio/mp4a-latm" becomes "mp4alatm" and matches nothing.
        var mimeType =mMediaProvider.mAudioTrackData?.audio?.sampleMimeType?.replace("audio/", "")?.replace(" ", "")?.replace("\\+", "")?.replace("-", "")?.replace("\\*", "")?.replace("/", "")?.replace("\\\\", "")?.replace("\\.", "")
        LogTool.d(TAG, "===== current audio track codec : $mimeType =====")
        for (dolbyName in listDolbyAudio) {
            // Substring match against the lowercased value. A null MIME type or a null current
            // audio track returns false.
            if (mimeType?.lowercase()?.contains(dolbyName) == true) {
                return true
            }
        }
        return false
    }

    private fun getTrackGroups(trackType: Int): TrackGroupArray? {
        var mappedTrackInfo = getMappedTrackInfo()
        mappedTrackInfo?.let { mappingTrackInfo ->
            for (i in 0 until mappingTrackInfo.rendererCount) {
                // Returns the groups of the first renderer whose type matches, the same renderer
                // that updateTrack indexes into.
                if (mappingTrackInfo.getRendererType(i) == trackType) {
                    return mappingTrackInfo.getTrackGroups(i)
                }
            }
        }
        return null
    }

    private fun resumePlayer() {
        if (mPlayer == null) return

        mPlayer!!.playWhenReady = false
        // Leaves playWhenReady false, so "resume" here restores the position only and does not
        // restart playback.
        seekTo(mResumeWindow, mResumePos)
    }

    private fun initTrackSelector(context: Context) : DefaultTrackSelector {
        mTrackSelector = DefaultTrackSelector(context)
        mTrackSelector!!.setParameters(mTrackSelector!!.buildUponParameters())
        return mTrackSelector!!
    }

    private fun getMappedTrackInfo(): MappingTrackSelector.MappedTrackInfo? {
        // Null until a selector exists and it has mapped tracks for the current media.
        return mTrackSelector?.currentMappedTrackInfo
    }

    private fun buildMediaItem(mediaInfo: MediaInfo): MediaItem {
        val builder = MediaItem.Builder()
        // Paths beginning with "file" or "content" are used as local URIs. Any other path is
        // treated as relative and prefixed with the BaseRequestService.formatMediaUrl() result.
        builder.setUri(if (mediaInfo.path.startsWith("file") || mediaInfo.path.startsWith("content")) mediaInfo.path else BaseRequestService.formatMediaUrl() + mediaInfo.path)
        // The MediaInfo is attached as the item's tag so it can be read back from the playing
        // MediaItem.
        builder.setTag(mediaInfo)
        if (mediaInfo.subtitle.isNotEmpty()) {
            builder.setSubtitleConfigurations(buildSubtitles(mediaInfo.subtitle))
        }
        return builder.build()
    }

    private fun buildSubtitles(listOfSubtitle: List<Subtitle>): List<MediaItem.SubtitleConfiguration> {
        var list: ArrayList<MediaItem.SubtitleConfiguration> = arrayListOf()
        for (subtitle in listOfSubtitle) {
            // An empty title falls back to the language code for the label shown in track lists,
            // which buildTrackList needs because it skips unlabeled text tracks.
            val subtitleLabel = subtitle.title.ifEmpty {
                subtitle.lang
            }
            // Subtitles with no path are dropped. Every kept subtitle gets the media base URL,
            // even when the video itself is a local file.
            val subtitleURI = subtitle.path ?: continue
            val subtitleBuilder = MediaItem.SubtitleConfiguration.Builder(Uri.parse(BaseRequestService.formatMediaUrl() + subtitleURI))
                .setMimeType(getSubtitleMimeType(subtitle.codec))
                .setLanguage(subtitle.lang)
                .setLabel(subtitleLabel)
                .setSelectionFlags(C.SELECTION_FLAG_AUTOSELECT)
                .setRoleFlags(C.ROLE_FLAG_SUBTITLE)
            list.add(subtitleBuilder.build())
        }
        return list
    }

    private fun getSubtitleMimeType(codec: String) : String {
        // Codec names are matched case-sensitively. "srt" is sent as WebVTT, and every other
        // value, including "sami", "smi" and unknown names such as "ass", is declared as SSA.
        return when (codec) {
            "srt" -> MimeTypes.TEXT_VTT
            "vtt" -> MimeTypes.TEXT_VTT
            "ssa" -> MimeTypes.TEXT_SSA
            "sami", "smi" -> MimeTypes.TEXT_SSA
            else -> {
                MimeTypes.TEXT_SSA
            }
        }
    }

    /**
     * The selector is created once and then shared by every player that buildPlayer creates.
     */
    private fun getTrackSelector(context: Context): DefaultTrackSelector {
        return if (mTrackSelector == null) {
            initTrackSelector(context)
        } else {
            mTrackSelector!!
        }
    }
}
