package com.velveza.aivideo.model

import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.aivideo.model.data.MediaInfoData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import kotlinx.coroutines.flow.Flow

/*
 * Suspending calls that forward search, playback history, stream stop,
 * subtitle and convert schedule requests to the models.
 */
class ModelManager {
    /**
     * Models start null; each call below turns a missing model into an error code instead of a
     * NullPointerException.
     */
    private var mSettingModel: SettingModel? = null
    private var mPlaybackModel: PlaybackModel? = null
    private var mMediaSearchModel: SearchModel? = null

    /**
     * Set convert Schedule
     *
     * @param enable enable schedule
     * @param start schedule start time
     * @param end schedule end time
     * @return Connection Result<MediaAction>
     */
    suspend fun setConvertSchedule(
        enable: Boolean,
        start: String,
        end: String
    ): ConnectionResult<MediaAction> {
        // A null setting model is thrown as code 9346, so it takes the same path as any other
        // connection failure and ends as ConnectionResult.Fail.
        return try {
            mSettingModel?.setConvertSchedule(enable, start, end)
                ?: throw VelvezaConnectionException(
                    9346,
                    "unable to set convert schedule!"
                )
        } catch (ddclEx: VelvezaConnectionException) {
            // This clause must stay ahead of the Exception one. Otherwise
            // VelvezaConnectionException would be caught there, and its own error code would be
            // replaced by 8888.
            ConnectionResult.Fail(
                ddclEx.mErrorCode,
                ddclEx.message
            )
        } catch (ex: Exception) {
            // Any other exception is reported as the generic code 8888 with its message, which may
            // be null.
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        } catch (ex: Error) {
            // Errors, not only Exceptions, are also returned as Fail 8888 instead of propagating
            // to the caller.
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        }
    }

    /**
     * Search media based on search key
     */
    suspend fun flowSearch(
        orderBy: Int = 0,
        order: Int = 0,
        sType: Int = 0,
        key: String = "",
        filters: String = "",
        start: Int = 0,
        count: Int = 100,
        content: Int = 1
    ): Flow<Map<String, Any>> {
        // Unlike the other calls, this one is not wrapped. A missing search model throws 9308 to
        // the caller, which must catch it.
        return mMediaSearchModel?.flowSearch(
            orderBy, order, sType, key, filters, start, count, content
        ) ?: throw VelvezaConnectionException(
            9308,
            "search failed"
        )
    }

    /**
     * Add playback history
     *
     * @param gpId get playback information id
     * @param mId media id
     * @param fId file id
     * @param lpTime playback time for file
     * @return Connection Result<MediaAction>
     */
    suspend fun addPlaybackHistory(
        gpId: Int,
        mId: Long,
        fId: Long,
        lpTime: Long
    ): ConnectionResult<MediaAction> {
        return try {
            // A missing playback model gives code 9347, and the same catch chain as
            // setConvertSchedule applies.
            mPlaybackModel?.addPlaybackHistory(gpId, mId, fId, lpTime)
                ?: throw VelvezaConnectionException(
                    9347,
                    "unable to add playback history!"
                )
        } catch (ddclEx: VelvezaConnectionException) {
            ConnectionResult.Fail(
                ddclEx.mErrorCode,
                ddclEx.message
            )
        } catch (ex: Exception) {
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        } catch (ex: Error) {
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        }
    }

    /**
     * Stop media stream of mediaInfo
     *
     * @param mediaInfo media information require stop stream
     * @return Connection Result<MediaAction>
     */
    suspend fun stopStream(mediaInfo: MediaInfo): ConnectionResult<MediaAction> {
        return try {
            // 9348 marks a missing playback model when stopping a stream.
            mPlaybackModel?.stopStream(mediaInfo)
                ?: throw VelvezaConnectionException(
                    9348,
                    "unable to stop stream!"
                )
        } catch (ddclEx: VelvezaConnectionException) {
            ConnectionResult.Fail(
                ddclEx.mErrorCode,
                ddclEx.message
            )
        } catch (ex: Exception) {
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        } catch (ex: Error) {
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        }
    }

    /**
     * Get subtitle of media information
     *
     * @param streamId stream id
     * @param mediaInfo mediaInfo
     * @return ConnectionResult<MediaInfoData>
     */
    suspend fun getSubtitle(
        streamId: Long,
        mediaInfo: MediaInfo
    ): ConnectionResult<MediaInfoData> {
        return try {
            // 9349 marks a missing playback model when fetching subtitles.
            mPlaybackModel?.getSubtitle(streamId, mediaInfo)
                ?: throw VelvezaConnectionException(
                    9349,
                    "unable to get subtitle!"
                )
        } catch (ddclEx: VelvezaConnectionException) {
            ConnectionResult.Fail(
                ddclEx.mErrorCode,
                ddclEx.message
            )
        } catch (ex: Exception) {
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        } catch (ex: Error) {
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        }
    }

}
