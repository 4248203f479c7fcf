package com.velveza.aivideo.model

import com.velveza.aivideo.entities.data.PermissionData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import java.net.SocketTimeoutException

// Holds the sub-models and forwards requests to them (config, users,
// authorization and scan events); failures are returned as ConnectionResult.Fail.
// The companion object creates the shared instance and its sub-models.
class ModelManager private constructor() {

    private var mConverterModel: ConverterModel? = null
    private var mHomeModel: HomeModel? = null
    private var mLoginModel: LoginModel? = null
    private var mMediaSearchModel: SearchModel? = null
    private var mPlaybackModel: PlaybackModel? = null
    private var mPlaylistModel: PlaylistModel? = null
    private var mSettingModel: SettingModel? = null
    private var mSharelinkModel: SharelinkModel? = null


    /*
        config
     */
    suspend fun getConfig(configType: Int): ConnectionResult<Int> = try {
        // A missing LoginModel is reported as 9353. Catching Exception and Error means this
        // returns Fail instead of throwing, coroutine cancellation included.
        mLoginModel?.getConfig(configType)
            ?: throw VelvezaConnectionException(
                9353,
                "unable to get config!"
            )
    } catch (ex: VelvezaConnectionException) {
        ConnectionResult.Fail(ex.mErrorCode, ex.message)
    } catch (e: Exception) {
        ConnectionResult.Fail(8888, e.message)
    } catch (err: Error) {
        ConnectionResult.Fail(8888, err.message)
    }


    /*
        user
     */
    suspend fun getUsers(): ConnectionResult<List<PermissionData>> = try {
        // A missing SettingModel is reported as 9361.
        mSettingModel?.getUsers()
            ?: throw VelvezaConnectionException(
                9361,
                "unable to get users!"
            )
    } catch (ex: VelvezaConnectionException) {
        ConnectionResult.Fail(ex.mErrorCode, ex.message)
    } catch (e: Exception) {
        ConnectionResult.Fail(8888, e.message)
    } catch (err: Error) {
        ConnectionResult.Fail(8888, err.message)
    }


    /*
        authorize
     */
    suspend fun auth(url: String? = null): ConnectionResult<Boolean> = try {
        // A missing LoginModel is reported as 9354; url is passed on as given, null by default.
        mLoginModel?.auth(url)
            ?: throw VelvezaConnectionException(
                9354,
                "unable to authorized!"
            )
    } catch (ex: VelvezaConnectionException) {
        ConnectionResult.Fail(ex.mErrorCode, ex.message)
    } catch (err: SocketTimeoutException) {
        // Every failure other than VelvezaConnectionException, timeouts included, is reported as
        // 9358 here rather than 8888.
        ConnectionResult.Fail(9358, err.message)
    } catch (e: Exception) {
        ConnectionResult.Fail(9358, e.message)
    } catch (err: Error) {
        ConnectionResult.Fail(9358, err.message)
    }

    suspend fun waitScanEvent(
        service: String,
        keyword: String,
        startNo: Long = 0
    ): ConnectionResult<Boolean> = try {
        // A missing SettingModel is reported as 9334; startNo defaults to 0.
        mSettingModel?.waitScanEvent(service, keyword, startNo)
            ?: throw VelvezaConnectionException(
                9334,
                "unable get event!"
            )
    } catch (ex: VelvezaConnectionException) {
        ConnectionResult.Fail(ex.mErrorCode, ex.message)
    } catch (e: Exception) {
        ConnectionResult.Fail(8888, e.message)
    } catch (err: Error) {
        ConnectionResult.Fail(8888, err.message)
    }


    companion object {
        @Volatile
        private var mInstance: ModelManager? = null

        fun getInstance(): ModelManager {
            // Fast path without the lock; initial() still runs here, so any sub-model left null is
            // created before the instance is returned.
            mInstance?.let {
                initial()
                return it
            }
            // Re-checks under the lock so only one ModelManager is created when threads race;
            // @Volatile on mInstance makes it visible to the unlocked read above.
            return synchronized(this) {
                mInstance ?: ModelManager().also {
                    mInstance = it
                    initial()
                }
            }
        }

        /**
         * Creates only the sub-models whose field is null, so repeated calls keep existing
         * instances and their state.
         */
        private fun initial() {
            if (mInstance == null || mInstance?.mHomeModel == null)
                mInstance?.mHomeModel = HomeModel()
            if (mInstance == null || mInstance?.mMediaSearchModel == null)
                mInstance?.mMediaSearchModel = SearchModel()
            if (mInstance == null || mInstance?.mPlaylistModel == null)
                mInstance?.mPlaylistModel = PlaylistModel()
            if (mInstance == null || mInstance?.mSharelinkModel == null)
                mInstance?.mSharelinkModel = SharelinkModel()
            if (mInstance == null || mInstance?.mConverterModel == null)
                mInstance?.mConverterModel = ConverterModel()
            if (mInstance == null || mInstance?.mSettingModel == null)
                mInstance?.mSettingModel = SettingModel()
            if (mInstance == null || mInstance?.mPlaybackModel == null)
                mInstance?.mPlaybackModel = PlaybackModel()
            if (mInstance == null || mInstance?.mLoginModel == null)
                mInstance?.mLoginModel = LoginModel()
        }
    }
}
