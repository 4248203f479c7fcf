/*
 * Wraps the Google Cast framework as one shared instance: each remote command first resolves a
 * session manager (the one set in sessionManager if present, otherwise the shared CastContext's),
 * then the current cast session, and acts only when that session is connected, so calls made with
 * no connected device do nothing or return null, false or IDLE. Two lazily created state flows
 * carry state to observers: the connection state (0, 1 or 2, written by
 * CastSessionManagerListener) and the remote player state, which changes only when
 * updatePlayerStateFlow is called. endSession reads the connection flow, so it ends a session only
 * after a listener has set it to 1. loadRemoteMedia clears active tracks, builds the MediaInfo
 * with metadata and images, then loads it at the given position.
 */
package com.velveza.aivideo.cast

import android.content.Context
import android.net.Uri
import com.velveza.aivideo.base.BaseRequestService
import com.velveza.aivideo.entities.PlaybackEntity
import com.velveza.aivideo.playback.MediaProvider
import com.velveza.libraryasustorlogin.log.LogTool
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.google.common.primitives.Longs
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

class CastMediaManager {
    private val TAG: String by lazy { CastMediaManager::class.java.name }

    companion object {
        /**
         * Created eagerly and shared, so every caller sees the same flows and the same injected
         * session manager.
         */
        val instance: CastMediaManager = CastMediaManager()
    }

    //region State Flow
    private var mCastStateFlow: MutableStateFlow<Int>? = null
    /**
     * Nullable so resetStateFlow can drop it; the next playerStateFlow read builds a new flow
     * starting at IDLE, and collectors still holding the old flow get no further updates.
     */
    private var mPlayerStateFlow: MutableStateFlow<Int>? = null

    fun resetStateFlow() {
        // Only the player flow is reset; the connection flow keeps its value.
        mPlayerStateFlow = null
    }

    fun endSession(applicationContext: Context) {
        mCastStateFlow?.let {
            // 1 = connected
            if (it.value == 1) {
                // Passing true also asks the receiver to stop casting, not only to disconnect this
                // sender.
                getCastSessionManager(applicationContext)?.endCurrentSession(true)
            }
        }
    }
    //endregion

    //region RemoteClient API

    fun togglePlayback(applicationContext: Context) {
        getRemoteClient(applicationContext)?.togglePlayback()
    }

    fun pause(applicationContext: Context) {
        // Pause is only sent while the receiver reports playing; the result callback only logs and
        // changes no state.
        if (isPlaying(applicationContext)) {
            getRemoteClient(applicationContext)?.pause()?.setResultCallback {
                if (!it.status.isSuccess) {
                    LogTool.e(
                        TAG,
                        "===== cast client pause failed : ${it.status.statusMessage} ====="
                    )
                    return@setResultCallback
                }

                LogTool.d(TAG, "===== cast client pause success =====")
            }
        }
    }

    fun stop(applicationContext: Context) {
        // Unlike pause, stop is sent whatever the player state, as long as a connected client
        // exists.
        getRemoteClient(applicationContext)?.stop()?.setResultCallback {
            if (!it.status.isSuccess) {
                LogTool.e(
                    TAG,
                    "===== cast client stop failed : ${it.status.statusMessage} ====="
                )
                return@setResultCallback
            }
            LogTool.d(TAG, "===== cast client stop success =====")
        }
    }

    fun isPlaying(applicationContext: Context): Boolean =
        getRemoteClient(applicationContext)?.isPlaying ?: false

    val castStateFlow: MutableStateFlow<Int>?
        get() {
            if (mCastStateFlow == null) {
                // Starts at 0, the listener's value for not connected, until a session callback
                // changes it.
                mCastStateFlow = MutableStateFlow(0)
            }

            return mCastStateFlow
        }

    val playerStateFlow: MutableStateFlow<Int>?
        get() {
            if (mPlayerStateFlow == null) {
                mPlayerStateFlow = MutableStateFlow(MediaStatus.PLAYER_STATE_IDLE)
            }
            return mPlayerStateFlow
        }

    fun updatePlayerStateFlow(applicationContext: Context) {
        val state =
            getRemoteClient(applicationContext)?.playerState ?: MediaStatus.PLAYER_STATE_IDLE

        LogTool.d(TAG, "===== updatePlayerStateFlow : $state =====")

        playerStateFlow?.let {
            it.value = state
        }
    }

    fun setVolume(applicationContext: Context, volume: Double) {
        getCastSession(applicationContext)?.let {
            // Volume changes on a session that is not connected are silently dropped.
            if (it.isConnected) {
                it.volume = volume
            }
        }
    }

    fun getVolume(applicationContext: Context): Double? =
        if (getCastSession(applicationContext)?.isConnected == true) {
            getCastSession(applicationContext)!!.volume
        } else null

    fun seekTo(applicationContext: Context, pos: Long) {
        if (getRemoteClient(applicationContext) != null) {
            // MediaSeekOptions takes the position in milliseconds, so pos must be in milliseconds.
            getRemoteClient(applicationContext)!!.seek(
                MediaSeekOptions.Builder().setPosition(pos).build()
            )
        }
    }

    /**
     * The gate for every remote command below: a session that exists but is not connected yields
     * null.
     */
    fun getRemoteClient(applicationContext: Context): RemoteMediaClient? =
        if (getCastSession(applicationContext)?.isConnected == true) {
            getCastSession(applicationContext)!!.remoteMediaClient
        } else null

    fun registerClientCallback(
        applicationContext: Context, callback: RemoteMediaClient.Callback
    ) {
        // Registration is skipped when nothing is connected, so it has to be repeated after a
        // session connects to take effect.
        getRemoteClient(applicationContext)?.registerCallback(callback)
    }

    fun unregisterClientCallback(
        applicationContext: Context, callback: RemoteMediaClient.Callback
    ) {
        getRemoteClient(applicationContext)?.unregisterCallback(callback)
    }

    fun registerProgressListener(
        applicationContext: Context, listener: RemoteMediaClient.ProgressListener
    ) {
        // Progress updates arrive about every 1000 ms while the listener is registered.
        getRemoteClient(applicationContext)?.addProgressListener(listener, 1000)
    }

    fun unregisterProgressListener(
        applicationContext: Context, listener: RemoteMediaClient.ProgressListener
    ) {
        getRemoteClient(applicationContext)?.removeProgressListener(listener)
    }

    fun addSessionListener(
        applicationContext: Context, sessionListener: CastSessionManagerListener
    ) {
        getCastSessionManager(applicationContext)?.addSessionManagerListener(
            sessionListener, CastSession::class.java
        )
    }

    fun removeSessionListener(
        applicationContext: Context, sessionListener: CastSessionManagerListener
    ) {
        getCastSessionManager(applicationContext)?.removeSessionManagerListener(
            sessionListener, CastSession::class.java
        )
    }

    fun getCastDevice(applicationContext: Context): CastDevice? =
        if (getCastSession(applicationContext)?.isConnected == true) {
            getCastSession(applicationContext)!!.castDevice
        } else null

    fun getCastDeviceName(applicationContext: Context): String? =
        getCastDevice(applicationContext)?.friendlyName

    fun loadRemoteMedia(
        applicationContext: Context,
        entity: PlaybackEntity,
        position: Int,
        autoPlay: Boolean,
        path: String
    ) {
        // With no connected client nothing is loaded and the call returns quietly.
        val remoteClient = getRemoteClient(applicationContext)

        remoteClient?.let { client ->

            // clear any active tracks before loading new media
            client.setActiveMediaTracks(
                Longs.toArray(mutableListOf<Long>())
            )

            val mediaInfo = buildMediaInfo(entity, path)
            val options = MediaLoadOptions.Builder()
                .setAutoplay(autoPlay)
                .setPlayPosition(position.toLong()).build()

            client.load(mediaInfo, options)
        }
    }

    /**
     * Where Google Play services cannot start a CastContext (a host without them, as Robolectric),
     * a session manager set here stands in for the CastContext's one.
     */
    var sessionManager: SessionManager? = null

    private fun getCastSessionManager(applicationContext: Context): SessionManager? {
        // A manager set on sessionManager always wins over the CastContext lookup.
        sessionManager?.let { return it }
        // The executor runs the work inline, but the task result is read right away without
        // waiting; a task that has not completed reports isSuccessful false and this returns null.
        val castContextTask = CastContext.getSharedInstance(applicationContext)
        { command -> command.run() }

        return if (castContextTask.isSuccessful) {
            castContextTask.result.sessionManager
        } else {
            castContextTask.exception?.printStackTrace()
            null
        }
    }

    private fun getCastSession(applicationContext: Context): CastSession? =
        getCastSessionManager(applicationContext)?.getCurrentCastSession()
    //endregion

    private fun buildMediaInfo(entity: PlaybackEntity, path: String): MediaInfo {
        // Both image URLs are the media base URL with the entity's relative path appended
        // directly, with no separator added.
        val posterUrl = BaseRequestService.formatMediaUrl() + entity.posterInfo.path
        val backdropUrl = BaseRequestService.formatMediaUrl() + entity.backDropInfo.path

        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            putString(MediaMetadata.KEY_SUBTITLE, entity.description)
            putString(MediaMetadata.KEY_TITLE, entity.title)
            addImage(WebImage(Uri.parse(posterUrl)))
            addImage(WebImage(Uri.parse(backdropUrl)))
        }

        // The stream path serves as the content id and is also sent in customData under "path";
        // tracks come from the shared MediaProvider.
        return MediaInfo.Builder(path)
            .setCustomData(JSONObject().put("path", path))
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/*")
            .setMetadata(mediaMetadata)
            .setMediaTracks(MediaProvider.instance.mediaCastTracks)
            .build()
    }
}
