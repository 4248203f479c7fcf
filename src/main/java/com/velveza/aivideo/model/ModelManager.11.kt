package com.velveza.aivideo.model

import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.model.data.MediaInfoData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

/**
 * Wraps each PlaybackModel call so every outcome comes back as a ConnectionResult; thrown
 * exceptions and Errors become Fail instead of propagating to the caller.
 */
class ModelManager {
    private var mPlaybackModel: PlaybackModel? = null
    suspend fun getFilm(streamId: Long, mediaInfo: MediaInfo): ConnectionResult<MediaInfoData> =
        try {
            // With no playback model set, the call fails with 9350 rather than returning null.
            mPlaybackModel?.getFilm(streamId, mediaInfo) ?: throw VelvezaConnectionException(
                9350,
                "unable to get stream!"
            )
        } catch (e: VelvezaConnectionException) {
            // Kept ahead of the Exception handler so a connection error keeps its own code instead
            // of 8888; the message may be null.
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            // Errors such as OutOfMemoryError are also turned into Fail 8888, so callers never
            // receive a throw from here.
            ConnectionResult.Fail(8888, e.message)
        }


    suspend fun checkStreamAvailable(
        startNo: Long = 0L,
        streamId: Long,
        mediaInfo: MediaInfo
    ): ConnectionResult<MediaInfoData> =
        try {
            mPlaybackModel?.checkStreamAvailable(
                startNo = startNo,
                streamId = streamId,
                mediaInfo = mediaInfo
            ) ?: throw VelvezaConnectionException(
                9350,
                "unable to get stream!"
            )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }

    suspend fun getStreamMediaInfo(
        srcPath: String,
        streamId: Long = -1L
    ): ConnectionResult<MediaInfoData> =
        try {
            mPlaybackModel?.getStreamMediaInfo(srcPath = srcPath, streamId = streamId)
                ?: throw VelvezaConnectionException(
                    9350,
                    "unable to get stream!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }


    suspend fun createStream(
        start: Long = 0L,
        audioIndex: Int = -1,
        extSubFormat: String = ".vtt",
        srcPath: String,
        int2ExtSub: Boolean = false,
        method: Int = 0,
        pq: String = ""
    ): ConnectionResult<MediaInfoData> =
        try {
            // A missing model here reports 9351, apart from the 9350 used by the lookup calls.
            mPlaybackModel?.createStream(
                start, audioIndex, extSubFormat, srcPath,
                int2ExtSub, method, pq
            )
                ?: throw VelvezaConnectionException(
                    9351,
                    "unable to create stream!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }

    suspend fun seekStream(seekTo: Long, mediaInfo: MediaInfo): ConnectionResult<MediaInfoData> =
        try {
            // A missing model on seek reports 9352.
            mPlaybackModel?.seekStream(seekTo, mediaInfo)
                ?: throw VelvezaConnectionException(
                    9352,
                    "unable to seek stream!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
}
