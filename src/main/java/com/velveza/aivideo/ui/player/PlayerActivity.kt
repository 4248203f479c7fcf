/*
 * Plays a queue of videos through a shared ExoPlayer wrapper, and drives its own controls, time
 * bar, brightness and track menus; a video is either a local file or a stream that the server
 * creates. MediaProvider holds the state that playItem, the view model's state flows and
 * updateControls pass along: queue index, offset, start position, resolution and chosen tracks.
 * playItem either builds local media info or asks the view model for a stream, the collector
 * started in onResume stores the result, and updateControls then builds and prepares the player.
 * Shown positions are the player's position plus mOffset, the point in the source where the
 * current stream begins, so a seek beyond the stream asks the server to restart it. Ending an
 * item, changing resolution and some errors stop the stream first and act when the "stop" result
 * arrives, as playbackAction directs.
 */
package com.velveza.aivideo.ui.player

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.transition.TransitionManager

import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseActivity
import com.velveza.aivideo.entities.HistoryEntity
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.entities.data.TrackData
import com.velveza.aivideo.playback.MediaProvider
import com.velveza.aivideo.ui.view.VerticalIconTextView
import com.velveza.aivideo.ui.view.VerticalSeekBar
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util

import java.io.File
import java.util.Formatter
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.velveza.aivideo.base.BasePlaybackViewModel
import com.velveza.aivideo.base.BaseRequestService
import com.velveza.aivideo.databinding.ActivityPlayerBinding
import com.velveza.aivideo.playback.UtilPlayback
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter
import com.velveza.aivideo.ui.view.BottomUpActionSheet
import com.velveza.aivideo.utilities.BypassSSLCert
import com.velveza.aivideo.utilities.ErrorHandler
import com.velveza.aivideo.utilities.SharedPreferencesManager
import com.velveza.libraryasustorlogin.utilities.DialogTool
import com.velveza.viewmodel.Resource
import com.velveza.viewmodel.Resource.Status
import com.google.android.exoplayer2.C
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Acts as its own listener for bottom-sheet choices, button clicks, progress updates, player
 * events and time bar scrubbing, so all these callbacks share the fields below.
 */
class PlayerActivity : BaseActivity(),
    ActionSheetAdapter.IActionListener,
    View.OnClickListener,
    StyledPlayerControlView.ProgressUpdateListener,
    Player.Listener,
    TimeBar.OnScrubListener {
    // Views
    private val binding by lazy { ActivityPlayerBinding.inflate(layoutInflater) }
    /**
     * Registered in onCreate, as the Activity Result API requires before the activity starts, and
     * unregistered in onDestroy.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    private lateinit var playerView: StyledPlayerView
    private lateinit var subtitleButton: ImageButton
    private lateinit var resolutionButton: ImageButton
    private lateinit var audioButton: ImageButton
    private lateinit var previousTenButton: ImageButton
    private lateinit var nextTenButton: ImageButton
    private lateinit var nextEpisodeButton: ImageButton
    private lateinit var episodeSelectorButton: ImageButton
    private lateinit var timeBar: DefaultTimeBar

    private lateinit var controllerView: StyledPlayerControlView

    private lateinit var positionText: TextView
    private lateinit var durationText: TextView
    private lateinit var speedButton: ImageButton
    private lateinit var toolbar: Toolbar
    /**
     * Shared buffer for formatTime; Util.getStringForTime clears it before each use, so one
     * builder serves every call.
     */
    private val timeStringBuilder by lazy { StringBuilder() }
    private lateinit var brightnessSeekBar: VerticalSeekBar
    private lateinit var brightnessLayout: LinearLayout
    private lateinit var emptyView: VerticalIconTextView

    private lateinit var controlLayout: ConstraintLayout
    private var landscapeConstraintSet: ConstraintSet? = null
    private var portraitConstraintSet: ConstraintSet? = null

    /**
     * Reached through MediaProvider.instance, so the queue screen and this activity read and write
     * the same queue, index and playback settings.
     */
    private val mediaProvider: MediaProvider by lazy { MediaProvider.instance }
    /**
     * Activity-scoped view model that creates, seeks and stops streams; it publishes results on
     * mediaItemStateFlow and actionStateFlow, which onResume collects.
     */
    private val mediaRepository: BasePlaybackViewModel by lazy { ViewModelProvider(this)[BasePlaybackViewModel::class.java] }
    private val playerController: UtilPlayback by lazy { UtilPlayback.getInstance() }

    /**
     * Set in onMediaItemTransition; its localConfiguration tag is read back as the MediaInfo of
     * the running stream.
     */
    private var currentItem: MediaItem? = null
    private var currentEntity: NasVideoEntity? = null
    /**
     * True while the user drags the time bar, so onProgressUpdate leaves the bar and the position
     * text to the drag.
     */
    private var seeking = false

    /**
     * Copy of the provider's queue, taken in onCreate and again when the queue screen returns; its
     * size bounds playNextOrLeave and the next-episode button.
     */
    private var queue = ArrayList<NasVideoEntity>()
    /**
     * Taken from mGroupType; -1 keeps onIsPlayingChanged from doing anything, and -2 skips only
     * the history write.
     */
    private var groupType = 1
    /**
     * Says what to do when the stream stop result arrives: 0 after the item ended, 1 after a
     * resolution change, -1 when nothing is pending.
     */
    private var playbackAction = -1
    private var brightness = 0.5f
    /**
     * Collectors started in onResume; each onResume cancels and replaces them, so only one pair
     * runs.
     */
    private val collectJobs = ArrayList<Job>()

    /**
     * Applies brightness on every progress change, whether from the user or from code.
     */
    private val brightnessListener by lazy {
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                setBrightness(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Nothing
            }
        }
    }

    /**
     * Starts item index of the provider's queue, resetting the offset first so times from the
     * previous stream do not carry over. A LocalVideoEntity gets its media info built at once and
     * goes straight to updateControls. Any other entity needs a server stream created from
     * mStartPos, and playback waits until its media info arrives through mediaItemStateFlow. A
     * null entity, or a null path for a remote one, only changes the title.
     */
    private fun playItem(index: Int) {
        mediaProvider.mOffset = 0L
        currentEntity = mediaProvider.getPlayItem(index)
        val item = mediaProvider.getPlayItemPath(index)
        toolbar.title = mediaProvider.getPlayItemTitle(index)

        currentEntity?.let { entity ->
            if (entity is LocalVideoEntity) {
                mediaProvider.mMediaInfo = mediaProvider.buildLocalMediaInfo(entity)
                updateControls()
            } else {
                item?.also {
                    showLoading()
                    mediaRepository.createStream(start = mediaProvider.mStartPos, srcPath = it)
                }
            }
        }

    }

    /**
     * The controller reports positions inside the current stream, and adding mOffset makes them
     * positions in the whole source: a stream that starts at 60000 ms with the player at 5000 ms
     * shows 65000 ms, 01:05.
     */
    override fun onProgressUpdate(position: Long, bufferedPosition: Long) {
        if (!seeking) {
            timeBar.setPosition(mediaProvider.mOffset + position)
            timeBar.setBufferedPosition(mediaProvider.mOffset + bufferedPosition)
            positionText.text = formatTime(mediaProvider.mOffset + position)
        }
    }

    /**
     * Formats milliseconds as mm:ss, or as h:mm:ss from one hour on; 75000 gives 01:15.
     */
    private fun formatTime(milliseconds: Long): String =
        Util.getStringForTime(timeStringBuilder, Formatter(timeStringBuilder, Locale.getDefault()), milliseconds)

    /**
     * Maps seek bar progress to window brightness as progress divided by 100, with 0.1 as the
     * floor: progress 50 gives 0.5, and progress 5 gives 0.05, which is raised to 0.1. The raw
     * progress is saved, so onCreate restores the same bar position.
     */
    private fun setBrightness(value: Int) {
        brightness = value / 100.0F
        val resultWindow = window
        val resultLayoutParams = window.attributes
        if (brightness <= 0.1) {
            resultLayoutParams.screenBrightness = 0.1F
        } else {
            resultLayoutParams.screenBrightness = brightness
        }
        // Changed window attributes take effect only once they are assigned back to the window.
        resultWindow.attributes = resultLayoutParams
        SharedPreferencesManager.getInstance(applicationContext).savePlayerBrightness(value)
    }

    /**
     * Loads the portrait and landscape constraint sets from their layout files; once both are set,
     * later calls do nothing.
     */
    private fun ensureControllerLayouts() {
        if (portraitConstraintSet == null) {
            portraitConstraintSet =
                ConstraintSet().also {
                    it.clone(this, R.layout.layout_styled_controller_view_portrait)
                    portraitConstraintSet = it
                }
        }
        if (landscapeConstraintSet == null) {
            landscapeConstraintSet =
                ConstraintSet().also {
                    it.clone(this, R.layout.layout_styled_controller_view_landscape)
                    landscapeConstraintSet = it
                }
        }
    }

    /**
     * Opens the current video in another app. A path starting with "file" has its prefix stripped
     * and is wrapped in a content URI from the app's FileProvider, and any other path is appended
     * to the server's media URL. The read grant flag lets the receiving app open a content URI.
     */
    private fun shareVideo() {
        val path = mediaProvider.mMediaInfo?.path
        val uri: String =
            (
                if (path != null && path.startsWith("file")) {
                    val file = File(path.replace("file://", ""))
                    FileProvider.getUriForFile(this, "com.velveza.aivideo.fileprovider", file).toString()
                } else {
                    BaseRequestService.formatMediaUrl() + (mediaProvider.mMediaInfo?.path ?: "")
                }
            )!!
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.setDataAndType(Uri.parse(uri), "video/*")
        startActivity(intent)
    }

    /**
     * Keeps the controller visible for the whole drag; onScrubStop restores the 5000 ms timeout.
     */
    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        playerView.setControllerShowTimeoutMs(-1)
        seeking = true
    }

    /**
     * Stops the current media before moving on, detaching the progress listener so the paused
     * player does not overwrite the bar. A remote stream is stopped through the view model, and
     * the follow-up runs only when its "stop" result reaches the collector in onResume.
     */
    private fun reloadMedia() {
        val localConfiguration = currentItem?.localConfiguration
        controllerView.setProgressUpdateListener(null)
        playerController.pausePlayer()
        val info = localConfiguration?.tag as MediaInfo?
        if (info != null && !info.path.startsWith("file")) {
            showLoading()
            mediaRepository.stopStream(info)
        } else if (playbackAction == 0) {
            // A local item has no stream to stop: go on with the queue here
            playNextOrLeave()
        }
    }

    /** Plays the next item of the queue, or leaves at its end. */
    private fun playNextOrLeave() {
        // Cleared first, so a later stop result does not repeat this step.
        playbackAction = -1
        mediaProvider.mIndex++
        if (queue.size > mediaProvider.mIndex) {
            mediaProvider.resetMediaInfo()
            playItem(mediaProvider.mIndex)
        } else {
            // Past the last item, the index returns to 0 and the activity finishes.
            mediaProvider.mIndex = 0
            dismissLoading()
            finish()
        }
    }

    /**
     * Only the text follows the drag; the player seeks when the drag ends.
     */
    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        positionText.text = formatTime(position)
    }

    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int,
    ) {
        // Kept so reloadMedia, onScrubStop and the error handler can read the MediaInfo tag of the
        // playing item.
        currentItem = mediaItem
    }

    /**
     * Turns a time bar position over the whole source into a seek. Subtracting mOffset gives a
     * position inside the current stream, and if that lies between 0 and the player's duration,
     * the player seeks locally. Otherwise the player pauses and the view model asks the server to
     * stream from the absolute position, with loading shown until the new stream arrives. With
     * offset 60000 and stream duration 120000, 90000 seeks locally to 30000, while 30000 gives
     * -30000 and a server seek.
     */
    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        playerView.setControllerShowTimeoutMs(5000)
        seeking = false
        val seekPos = (position - mediaProvider.mOffset)
        if (seekPos >= 0 && seekPos <= (playerController.getExoPlayer()?.duration ?: 0L)) {
            playerController.getExoPlayer()?.seekTo(0, seekPos)
            onProgressUpdate(seekPos, seekPos)
            return
        }
        val localConfiguration = currentItem?.localConfiguration
        if (localConfiguration != null) {
            showLoading()
            controllerView.setProgressUpdateListener(null)
            playerController.pausePlayer()
            val mediaInfo = localConfiguration.tag as MediaInfo
            val repository = mediaRepository
            // Ask the server to continue streaming from the requested position
            repository.viewModelScope.launch(Dispatchers.IO) {
                repository.seekStream(position, mediaInfo)
            }
        }
        // onProgressUpdate adds mOffset back, so the bar shows the requested position at once,
        // even while the server restarts the stream.
        onProgressUpdate(seekPos, seekPos)
    }

    /**
     * Saves history whenever isPlaying turns false, which includes pauses and the end of an item.
     * The absolute position is clamped to the duration of the entity's first file: with offset
     * 60000, the player at 5000 and duration 62000, 62000 is stored. A HistoryEntity supplies its
     * own file id and other entities the file at mSubIndex; without a file id nothing is stored.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (groupType != -1 && !isPlaying) {
            val entity = queue[mediaProvider.mIndex]
            val currentPosition = playerController.getExoPlayer()?.currentPosition ?: 0L
            val position = mediaProvider.mOffset + currentPosition
            val duration = entity.fileInfos.first().duration
            val historyPosition = if (position > duration) duration else position
            val fileId =
                if (entity is HistoryEntity) {
                    entity.fileInfo?.id
                } else {
                    entity.fileInfos[mediaProvider.mSubIndex].id
                }
            if (groupType != -2 && fileId != null) {
                val repository = mediaRepository
                // Copied into locals before the coroutine starts, so the background write uses the
                // values of this moment.
                val group = groupType
                val entityId = entity.id
                // Store the playback position in the history
                repository.viewModelScope.launch(Dispatchers.IO) {
                    repository.addPlaybackHistory(group, entityId, fileId, historyPosition)
                }
            }
        }
    }

    /**
     * Receives the choice from the bottom sheet opened in onClick, with trackType naming the menu
     * it came from; anything that is not TrackData is ignored.
     */
    override fun onAction(
        action: Any,
        entity: Any?,
    ) {
        (action as? TrackData)?.also { trackData ->
            when (trackData.trackType) {
                // Audio: groupIndex -1 turns audio off. Otherwise the choice is stored, but when
                // checkDolbyAudioTrack reports true, a dialog is shown and the wrapper picks the
                // audio track itself instead.
                1 -> {
                    if (trackData.groupIndex == -1) {
                        playerController.disableTracks(C.TRACK_TYPE_AUDIO)
                    } else {
                        mediaProvider.mAudioTrackData = trackData
                        if (playerController.checkDolbyAudioTrack()) {
                            DialogTool.showCheckDialog(
                                this,
                                "",
                                getString(R.string.error_media_not_playable_or_not_support),
                                { _, _ -> },
                            )
                            playerController.autoAudioTrack()
                        } else {
                            playerController.updateTrack(1, trackData)
                        }
                    }
                }

                // Resolution: the first menu entry has a null resolution, which maps to
                // "Original". A new resolution needs a new stream, so playbackAction 1 makes the
                // stop result start one from the current position.
                2 -> {
                    mediaProvider.mResolution = trackData.resolution ?: "Original"
                    playbackAction = 1
                    reloadMedia()
                }

                // Subtitle: stored in the provider and applied to the player.
                3 ->
                    {
                        mediaProvider.mSubtitleTrackData = trackData
                        playerController.updateTrack(3, trackData)
                    }

                // Speed: stored so the speed menu can mark it, and applied to the player.
                4 -> {
                    mediaProvider.mSpeed = trackData.speed
                    playerController.changePlaybackSpeed(trackData.speed)
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED,
            PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED,
            -> {
            }

            PlaybackException.ERROR_CODE_UNSPECIFIED,
            PlaybackException.ERROR_CODE_REMOTE_ERROR,
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW,
            PlaybackException.ERROR_CODE_TIMEOUT,
            PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK,
            -> {
            }

            PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
            PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE,
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS,
            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND,
            PlaybackException.ERROR_CODE_IO_NO_PERMISSION,
            PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED,
            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE,
            -> {
            }

            PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
            PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
            PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED,
            PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED,
            -> {
            }
        }
        // Only these cases try to recover. A connection timeout stops the stream and creates a new
        // one at the current absolute position, keeping the chosen resolution unless it is
        // "Original"; mStartPos is set to that same position.
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> {
                val info = currentItem?.localConfiguration?.tag as? MediaInfo
                info?.also {
                    val position = (playerController.getExoPlayer()?.currentPosition ?: 0L) + mediaProvider.mOffset
                    mediaProvider.mStartPos = position
                    mediaRepository.stopStream(it)
                    if (mediaProvider.mResolution == "Original") {
                        mediaRepository.createStream(start = position, srcPath = it.srcPath)
                    } else {
                        mediaRepository.createStream(start = position, srcPath = it.srcPath, pq = mediaProvider.mResolution)
                    }
                }
            }

            // An unsupported container shows the dialog for a local file. A remote one falls back
            // to the first offered resolution, if any, through the same stop-and-restart path as a
            // resolution change; every other code ends in the unplayable dialog.
            PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED -> {
                val mediaInfo = mediaProvider.mMediaInfo
                mediaInfo?.also { info ->
                    if (info.path.startsWith("file")) {
                        showUnplayableDialog()
                    } else {
                        if (info.video.pq_available.isNotEmpty()) {
                            mediaProvider.mResolution = info.video.pq_available[0]
                            playbackAction = 1
                            reloadMedia()
                        } else {
                            showUnplayableDialog()
                        }
                    }
                }
            }

            else -> showUnplayableDialog()
        }
    }

    /**
     * At STATE_READY the controls are fitted to the media. The duration comes from the media
     * info's length, to match the absolute positions the bar shows, rather than from the player.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                val mediaInfo = mediaProvider.mMediaInfo
                timeBar.setDuration(mediaInfo?.length ?: 0L)
                durationText.text = formatTime(mediaProvider.mMediaInfo?.length ?: 0L)
                // Audio
                if ((mediaProvider.mMediaInfo?.audio?.lastIndex ?: -1) > 0) {
                    audioButton.setVisibility(View.VISIBLE)
                    audioButton.setOnClickListener(this)
                } else {
                    audioButton.setOnClickListener(null)
                    audioButton.setVisibility(View.GONE)
                }
                // Subtitle
                val subtitle =
                    if (mediaProvider.getPlayItem(mediaProvider.mIndex) is LocalVideoEntity) {
                        playerController.buildTrackList(3).lastIndex
                    } else {
                        mediaProvider.mMediaInfo?.subtitle?.size
                    }

                // Local files take the last index of the player's subtitle track list, and remote
                // streams the media info's subtitle count; either value must be above 0 for the
                // button to show.
                if (subtitle != null && subtitle > 0) {
                    subtitleButton.setVisibility(View.VISIBLE)
                    subtitleButton.setOnClickListener(this)
                } else {
                    subtitleButton.setOnClickListener(null)
                    subtitleButton.setVisibility(View.GONE)
                }
                // A pending start position is applied once and then cleared, so a later READY,
                // after a seek or rebuffering, does not jump back.
                if (mediaProvider.mStartPos > 0L) {
                    playerController.getExoPlayer()?.seekTo(0, mediaProvider.mStartPos)
                    mediaProvider.mStartPos = 0L
                }
                // When the user has not chosen an audio track, the wrapper picks one.
                if (mediaProvider.mAudioTrackData == null) {
                    playerController.autoAudioTrack()
                }
                // updateControls prepared the player with playWhenReady false; playback starts
                // only here, after the start seek.
                playerController.getExoPlayer()?.playWhenReady = true
            }

            // End of item: reloadMedia with action 0 moves to the next item, either directly for a
            // local file or through the stop result for a stream.
            Player.STATE_ENDED -> {
                playbackAction = 0
                reloadMedia()
            }
        }
    }

    /**
     * Builds the menu for the tapped button and shows it as one bottom sheet, whose selection
     * comes back in onAction; buttons that act directly leave the list empty.
     */
    override fun onClick(view: View) {
        val items = ArrayList<Any>()
        when (view) {
            // Puts the group type and queue into the provider, where the queue screen reads them;
            // on RESULT_OK, the callback registered in onCreate plays mIndex.
            episodeSelectorButton -> {
                val playListIntent =
                    Intent(this, PlayQueueActivity::class.java)
                mediaProvider.mGroupType = groupType
                mediaProvider.setQueue(queue)
                resultLauncher?.launch(playListIntent, null)
            }

            // Pauses, then plays the following index on the main thread; an
            // IndexOutOfBoundsException from playItem closes the screen.
            nextEpisodeButton -> {
                playerController.pausePlayer()
                lifecycleScope.launch(Dispatchers.IO) {
                    val nextIndex = mediaProvider.mIndex + 1
                    withContext(Dispatchers.Main) {
                        try {
                            mediaProvider.mIndex = nextIndex
                            playItem(nextIndex)
                        } catch (e: IndexOutOfBoundsException) {
                            finish()
                        }
                    }
                }
            }

            previousTenButton -> {
                seekByTenSeconds(false)
            }

            nextTenButton -> {
                seekByTenSeconds(true)
            }

            // Offers fixed speeds from 0.5 to 1.5 and marks the one whose float equals mSpeed
            // exactly.
            speedButton -> {
                val controller = this
                val speedItems = ArrayList<TrackData>()
                speedItems.add(TrackData(trackType = 4, speed = 0.5F, selected = controller.mediaProvider.mSpeed == 0.5F))
                speedItems.add(TrackData(trackType = 4, speed = 0.75F, selected = controller.mediaProvider.mSpeed == 0.75F))
                speedItems.add(TrackData(trackType = 4, speed = 1.0F, selected = controller.mediaProvider.mSpeed == 1.0F))
                speedItems.add(TrackData(trackType = 4, speed = 1.25F, selected = controller.mediaProvider.mSpeed == 1.25F))
                speedItems.add(TrackData(trackType = 4, speed = 1.5F, selected = controller.mediaProvider.mSpeed == 1.5F))
                items.addAll(speedItems)
            }

            // Lists the offered resolutions after an extra first entry for the original. That
            // entry is marked only when mResolution matches none of them, for example when it is
            // "Original".
            resolutionButton -> {
                val controller = this
                val resolutionItems = ArrayList<TrackData>()
                val mediaInfo = controller.mediaProvider.mMediaInfo
                var hasSelected = false
                if (mediaInfo != null) {
                    for (resolution in mediaInfo.video.pq_available) {
                        val trackData = TrackData(trackType = 2, resolution = resolution)
                        if (resolution == controller.mediaProvider.mResolution) {
                            trackData.selected = true
                            hasSelected = true
                        }
                        resolutionItems.add(trackData)
                    }
                }
                // The first entry stands for the original resolution
                resolutionItems.add(0, TrackData(trackType = 2, resolution = null, selected = !hasSelected))
                items.addAll(resolutionItems)
            }

            subtitleButton -> {
                items.addAll(playerController.buildTrackList(3))
            }

            audioButton -> {
                items.addAll(playerController.buildTrackList(1))
            }

            // Toggles between locking landscape and letting the device choose the orientation; the
            // icon follows the state.
            binding.controller.exoAivideoFullscreen -> {
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                    binding.controller.exoAivideoFullscreen.setImageResource(R.drawable.ic_screen_landscape_lock)
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    binding.controller.exoAivideoFullscreen.setImageResource(R.drawable.ic_screen_auto)
                }
            }
        }
        if (items.isNotEmpty()) {
            val moveData =
                BottomUpActionSheet(null, items).also {
                    it.setActionListener(this)
                }
            moveData.show(supportFragmentManager, "BottomUpActionMenu")
        }
    }

    /**
     * Swaps the control bar's constraint set to match the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            usePortraitLayout()
        } else {
            useLandscapeLayout()
        }
    }

    /**
     * Binds views, insets and listeners. enableEdgeToEdge runs before super.onCreate, and the
     * insets listeners give back the system bars' space: the toolbar takes the top, and the
     * controls and brightness bar take the sides and bottom.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Install the app's SSL socket factory and hostname verifier for all HTTPS connections
        BypassSSLCert.bypassLocalhostSSL(true)
        menuResId = R.menu.menu_player_activity
        queue = mediaProvider.mQueue ?: ArrayList()
        groupType = mediaProvider.mGroupType
        playerView = binding.videoView
        controlLayout = binding.controller.exoBottomBar
        resolutionButton = binding.controller.exoAivideoResolution
        subtitleButton = binding.controller.exoAivideoSubtitles
        audioButton = binding.controller.exoAivideoAudio
        timeBar = binding.controller.exoAivideoProgress
        positionText = binding.controller.exoAivideoPosition
        durationText = binding.controller.exoAivideoDuration
        speedButton = binding.controller.exoAivideoSpeed
        toolbar = binding.toolbar
        brightnessSeekBar = binding.brightnessSeekBar
        episodeSelectorButton = binding.controller.exoAivideoEpisodeSelector
        brightnessLayout = binding.layoutSeekBarBrightness
        emptyView = binding.emptyView
        controllerView = playerView.findViewById(R.id.exo_controller)
        nextTenButton = playerView.findViewById(R.id.exo_aivideo_next_10)
        previousTenButton = playerView.findViewById(R.id.exo_aivideo_previous_10)
        nextEpisodeButton = playerView.findViewById(R.id.exo_aivideo_next)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            insets
        }
        val sideInsets = { v: View, insets: WindowInsetsCompat ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = bars.left, right = bars.right, bottom = bars.bottom)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.controller.root, sideInsets)
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutSeekBarBrightness, sideInsets)
        // The toolbar shows and hides together with the player controls.
        playerView.setControllerVisibilityListener(
            StyledPlayerView.ControllerVisibilityListener { visibility ->
                toolbar.visibility = visibility
            },
        )
        playerView.setControllerShowTimeoutMs(5000)
        // Listener
        timeBar.addListener(this)
        speedButton.setOnClickListener(this)
        nextTenButton.setOnClickListener(this)
        previousTenButton.setOnClickListener(this)
        nextEpisodeButton.setOnClickListener(this)
        episodeSelectorButton.setOnClickListener(this)
        binding.controller.exoAivideoFullscreen.setOnClickListener(this)

        resultLauncher =
            this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // The queue screen wrote its reordered or shortened queue back to the provider
                    queue = mediaProvider.mQueue ?: ArrayList()
                    playItem(mediaProvider.mIndex)
                }
            }

        brightnessLayout.setVisibility(View.VISIBLE)
        // The stored progress is applied directly through setBrightness, because the listener is
        // attached after setProgress.
        val brightness: Int = SharedPreferencesManager.getInstance(applicationContext).getPlayerBrightness()
        brightnessSeekBar.setProgress(brightness)
        brightnessSeekBar.setOnSeekBarChangeListener(brightnessListener)
        setBrightness(brightness)
        // Picks the portrait or landscape constraints for the starting orientation.
        ensureControllerLayouts()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            usePortraitLayout()
        } else {
            useLandscapeLayout()
        }
        // playItem sets the item's title later.
        toolbar.setTitle(" ")
        this.setSupportActionBar(toolbar)
        val actionBar = this.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Releases the shared player, detaches the brightness listener and unregisters the result
     * launcher.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerController.releasePlayer()
        brightnessSeekBar.setOnSeekBarChangeListener(null)
        resultLauncher?.unregister()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_share) {
            shareVideo()
        }
        return true
    }

    /**
     * A GLSurfaceView must be told when its activity pauses, so it can pause its rendering thread;
     * the player pauses as well.
     */
    override fun onPause() {
        super.onPause()
        val surfaceView = playerView.videoSurfaceView
        if (surfaceView is GLSurfaceView) {
            surfaceView.onPause()
        }
        playerController.pausePlayer()
    }

    /**
     * "changed" is set only in onSaveInstanceState. A fresh start therefore resets the media info
     * and plays mIndex, while a recreated activity skips this and relies on
     * onRestoreInstanceState.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val changed = savedInstanceState?.getBoolean("changed") ?: false
        if (!changed) {
            mediaProvider.resetMediaInfo()
            this.playItem(mediaProvider.mIndex)
        }
    }

    /**
     * Rebuilds the player from the media info the provider still holds, passing the mStartPos
     * saved in onSaveInstanceState.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        this.updateControls()
    }

    /**
     * Starts collecting the view model's two flows; old collectors are cancelled first, so
     * repeated resumes do not stack them.
     */
    override fun onResume() {
        super.onResume()
        mediaRepository.resetStateFlows()
        mediaRepository.resetStateFlows()
        collectJobs.forEach { it.cancel() }
        collectJobs.clear()

        collectJobs += lifecycleScope.launch {
            mediaRepository.mediaItemStateFlow?.collect { state ->
                val mediaInfo = state.data as? MediaInfo
                // A new stream's media info sets the offset to the stream's start, clears
                // mStartPos and rebuilds the player.
                if (state.status == Status.SUCCESS && mediaInfo != null) {
                    dismissLoading()
                    mediaProvider.mMediaInfo = mediaInfo
                    // The playback offset starts at the stream's start position, where the new
                    // stream begins: the player seeks nothing more into it
                    mediaProvider.mOffset = mediaInfo.start
                    mediaProvider.mStartPos = 0L
                    updateControls()
                } else if (state.status == Status.ERROR) {
                    dismissLoading()
                    ErrorHandler.handleError(this@PlayerActivity, state.errorCode ?: 0, state.message)
                }
            }
        }
        collectJobs += lifecycleScope.launch {
            mediaRepository.actionStateFlow?.collect { state ->
                if (state.status == Status.SUCCESS && state.data == "stop") {
                    // Ready for the next stop, which a state flow would not repeat
                    mediaRepository.actionStateFlow?.value = Resource.loading(null)
                    // A stop result with nothing pending only resets the flow.
                    when (playbackAction) {
                        // The item ended: play the next one of the queue, or leave at its end
                        0 -> playNextOrLeave()

                        // Another resolution: stream again from the current position
                        1 -> {
                            // Cleared before the new stream is created, so a later stop does not
                            // start yet another one.
                            playbackAction = -1
                            (currentItem?.localConfiguration?.tag as? MediaInfo)?.let { info ->
                                val startPos = (playerController.getExoPlayer()?.currentPosition ?: 0L) + mediaProvider.mOffset
                                // The restart point is absolute: the player at 30000 in a stream
                                // starting at 60000 gives 90000.
                                mediaProvider.mStartPos = startPos
                                if (mediaProvider.mResolution == "Original") {
                                    mediaRepository.createStream(start = startPos, srcPath = info.srcPath)
                                } else {
                                    mediaRepository.createStream(start = startPos, srcPath = info.srcPath, pq = mediaProvider.mResolution)
                                }
                            }
                        }
                    }
                } else if (state.status == Status.ERROR) {
                    dismissLoading()
                    ErrorHandler.handleError(this@PlayerActivity, state.errorCode ?: 0, state.message)
                }
            }
        }
    }

    /**
     * For recreation, stores the player's position in mStartPos and marks the bundle, so
     * onPostCreate does not restart the queue item; the view model's flows are reset here as in
     * onResume.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mediaRepository.resetStateFlows()
        mediaProvider.mStartPos = playerController.getExoPlayer()?.currentPosition ?: 0L
        outState.putBoolean("changed", true)
    }

    /**
     * Applies the landscape constraints to the control bar with an animated transition, loading
     * the sets first if they are missing.
     */
    private fun useLandscapeLayout() {
        if (landscapeConstraintSet == null) {
            ensureControllerLayouts()
        }
        TransitionManager.beginDelayedTransition(controlLayout, null)
        landscapeConstraintSet?.apply {
            applyTo(controlLayout)
        }
    }

    /**
     * Applies the portrait constraints in the same way.
     */
    private fun usePortraitLayout() {
        if (portraitConstraintSet == null) {
            ensureControllerLayouts()
        }
        TransitionManager.beginDelayedTransition(controlLayout, null)
        portraitConstraintSet?.apply {
            applyTo(controlLayout)
        }
    }

    /**
     * Moves 10 seconds through onScrubStop, so the jump behaves like a drag, with a server seek
     * when the target leaves the current stream. Forward stops at the end when less than 10000 ms
     * remain: the player at 55000 of 60000, with offset 0, goes to 60000. Backward stops at 0: an
     * absolute 7000 goes to 0.
     */
    private fun seekByTenSeconds(plus: Boolean) {
        val current = playerController.getExoPlayer()?.currentPosition?.plus(mediaProvider.mOffset)
        val remain = current?.let { position -> playerController.getExoPlayer()?.let { it.duration + mediaProvider.mOffset - position } ?: 0L }
        if (plus) {
            if (current != null && remain != null) {
                if (remain >= 10000L) {
                    onScrubStop(timeBar, current + 10000L, false)
                } else {
                    playerController.getExoPlayer()?.also {
                        onScrubStop(timeBar, it.duration + mediaProvider.mOffset, false)
                    }
                }
            }
        } else {
            current?.also {
                if (it < 10000L) {
                    onScrubStop(timeBar, 0L, false)
                } else {
                    onScrubStop(timeBar, it.minus(10000L), false)
                }
            }
        }
    }

    /**
     * Releases the player, then offers to open the video in another app through shareVideo or to
     * close the screen.
     */
    private fun showUnplayableDialog() {
        playerController.releasePlayer()
        DialogTool.showDialog(
            this,
            "",
            true,
            getString(R.string.error_media_not_playable_or_not_support),
            getString(R.string.media_content_action_open_with),
            getString(R.string.ok),
            { _, _ ->
                shareVideo()
            },
            { _, _ ->
                finish()
            },
        )
    }

    /**
     * Readies the player once media info is set; with null media info, nothing changes. For remote
     * items, the subtitle, audio and resolution buttons follow the media info; for a
     * LocalVideoEntity only the resolution button is hidden, and onPlaybackStateChanged sets the
     * rest. Any previous player is stopped, and a new one is built with mStartPos and this
     * activity as listener, then prepared without playing.
     */
    private fun updateControls() {
        if (mediaProvider.mMediaInfo != null) {
            emptyView.setVisibility(View.GONE)
            playerView.setVisibility(View.VISIBLE)
            // Subtitle
            if (mediaProvider.getPlayItem(mediaProvider.mIndex) !is LocalVideoEntity) {
                if (mediaProvider.mMediaInfo?.subtitle.isNullOrEmpty()) {
                    subtitleButton.setOnClickListener(null)
                    subtitleButton.setVisibility(View.GONE)
                } else {
                    subtitleButton.setVisibility(View.VISIBLE)
                    subtitleButton.setOnClickListener(this)
                }
                // Size minus 1 is the last index, so the button needs two or more tracks.
                val audioLastIndex = mediaProvider.mMediaInfo?.audio?.size?.minus(1) ?: -1
                if (audioLastIndex > 0) {
                    audioButton.setVisibility(View.VISIBLE)
                    audioButton.setOnClickListener(this)
                } else {
                    audioButton.setOnClickListener(null)
                    audioButton.setVisibility(View.GONE)
                }
                // Resolution
                if (mediaProvider.mMediaInfo?.video?.pq_available.isNullOrEmpty()) {
                    resolutionButton.setOnClickListener(null)
                    resolutionButton.setVisibility(View.GONE)
                } else {
                    resolutionButton.setVisibility(View.VISIBLE)
                    resolutionButton.setOnClickListener(this)
                }
            } else {
                resolutionButton.setOnClickListener(null)
                resolutionButton.setVisibility(View.GONE)
            }
            lifecycleScope.launch(Dispatchers.IO) {
                // With 3 items, indices 0 and 1 show the button and index 2 hides it.
                val hasNext = mediaProvider.mIndex < queue.size - 1
                withContext(Dispatchers.Main) {
                    nextEpisodeButton.visibility = if (hasNext) View.VISIBLE else View.GONE
                }
            }

            // Reuse the existing player for the new media or build a new one
            val controller = playerController
            val mediaInfo = mediaProvider.mMediaInfo!!
            val startPos = mediaProvider.mStartPos
            controller.getExoPlayer()?.stop()
            controller.buildPlayer(this, mediaInfo, 0, startPos, this)
            playerView.setPlayer(controller.getExoPlayer())
            playerController.getExoPlayer()?.also {
                it.playWhenReady = false
                playerController.getExoPlayer()?.prepare()
            }

            // Reattached here, because reloadMedia and onScrubStop detach it while the stream is
            // replaced.
            controllerView.setProgressUpdateListener(this)
        }
    }

    companion object {
        const val PLAYER_INITIAL_FLAG = 0
    }
}
