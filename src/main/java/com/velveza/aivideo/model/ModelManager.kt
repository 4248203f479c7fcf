package com.velveza.aivideo.model

import com.velveza.aivideo.entities.data.GroupLibrarySource
import com.velveza.aivideo.model.data.CategoryData
import com.velveza.aivideo.model.data.MediaData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import java.util.ArrayList

// Holds the model fields and the suspend calls that forward requests to the home model
// and turn failures into connection results.
class ModelManager private constructor() {
    companion object {
        @Volatile
        private var mInstance: ModelManager? = null
    }

    /**
     * Every model starts null, and the calls below read only mHomeModel, so they fail until it is
     * set.
     */
    private var mHomeModel: HomeModel? = null
    private var mLoginModel: LoginModel? = null
    private var mSharelinkModel : SharelinkModel? = null
    private var mConverterModel : ConverterModel? = null
    private var mMediaSearchModel: SearchModel? = null

    private var mSettingModel : SettingModel? = null
    private var mPlaylistModel: PlaylistModel? = null
    private var mPlaybackModel: PlaybackModel? = null


    suspend fun deleteGroup(gpId : Int) : ConnectionResult<Boolean> {
        return try {
            // A missing home model and a null reply from it both end as code 9360, so callers
            // cannot tell the two apart.
            val model = mHomeModel ?: throw VelvezaConnectionException(9360, "unable to delete source!")

            model.deleteGroup(gpId) ?: throw VelvezaConnectionException(9360, "unable to delete source!")
        } catch (ex: VelvezaConnectionException) {

            // Caught before the generic branches, so the error code thrown above reaches the
            // caller instead of being replaced by 8888.
            ConnectionResult.Fail(ex.mErrorCode, ex.message)
        } catch (ex: Exception) {
            ConnectionResult.Fail(8888, ex.message)
        } catch (ex: Error) {
            // Errors are also turned into a Fail with code 8888 rather than propagating out of the
            // suspend call.
            ConnectionResult.Fail(8888, ex.message)
        }
    }

    /**
     * Follows the deleteGroup pattern, using code 9307 for both a missing model and a null list.
     */
    suspend fun getGroupList() : ConnectionResult<ArrayList<GroupLibrarySource>> {
        return try {
            val model = mHomeModel ?: throw VelvezaConnectionException(9307, "unable to get source!")

            model.getGroupList() ?:  throw VelvezaConnectionException(9307, "unable to get source!")
        } catch (ex: VelvezaConnectionException) {
            ConnectionResult.Fail(ex.mErrorCode, ex.message)
        } catch (ex: Exception) {
            ConnectionResult.Fail(8888, ex.message)
        } catch (ex: Error) {
            ConnectionResult.Fail(8888, ex.message)
        }
    }

    /**
     * Get category list.
     */
    suspend fun getCategoryList(
        gpID: Int,
        cat: Int,
        orderBy: Int = 0,
        order: Int = 0,
        start: Int = 0,
        count: Int = 100
    ): ConnectionResult<CategoryData> {
        // The defaults request from offset 0 with count 100. orderBy and order are passed through
        // as 0.
        return try {
            val model: HomeModel = if (mHomeModel != null) {
                mHomeModel!!
            } else {
                throw VelvezaConnectionException(
                    9301,
                    "unable to get category list!"
                )
            }
            model.getCategoryList(gpID, cat, orderBy, order, start, count)?: throw VelvezaConnectionException(
                9301,
                "unable to get category list!"
            )
        } catch (ex: VelvezaConnectionException) {
            ConnectionResult.Fail(ex.mErrorCode, ex.message)
        } catch (ex: java.lang.Exception) {
            ConnectionResult.Fail(8888, ex.message)
        } catch (err: Error) {
            ConnectionResult.Fail(8888, err.message)
        }
    }

    /**
     * Get favorite list.
     */
    suspend fun getFavorites(
        mType: Int,
        orderBy: Int = 1,
        order: Int = 1,
        start: Int = 0,
        count: Int = 100,
        content: Int = 1
    ): ConnectionResult<MediaData>{
        // Failures here report code 9302. The sort defaults are 1, not the 0 used by
        // getCategoryList.
        return try {
            val model: HomeModel = if (mHomeModel != null) {
                mHomeModel!!
            } else {
                throw VelvezaConnectionException(
                    9302,
                    "unable to get category list!"
                )
            }
            model.getFavorites(mType, orderBy, order, start, count, content)?: throw VelvezaConnectionException(
                9302,
                "unable to get category list!"
            )
        } catch (ex: VelvezaConnectionException) {
            ConnectionResult.Fail(ex.mErrorCode, ex.message)
        } catch (ex: java.lang.Exception) {
            ConnectionResult.Fail(8888, ex.message)
        } catch (err: Error) {
            ConnectionResult.Fail(8888, err.message)
        }
    }

    /**
     * No start offset is sent here; the list is limited only by count, which defaults to 100.
     */
    suspend fun getRecentlyList(histType: Int,
                                content: Int = 1,
                                orderBy: Int = 1,
                                order: Int = 1,
                                count: Int = 100): ConnectionResult<MediaData>{
        return try {
            val model: HomeModel = if (mHomeModel != null) {
                mHomeModel!!
            } else {
                throw VelvezaConnectionException(
                    9303,
                    "unable to get recently played list!"
                )
            }
            model.getRecentPlayList(histType, content, orderBy, order, count)?: throw VelvezaConnectionException(
                9303,
                "unable to get recently played list!"
            )
        } catch (ex: VelvezaConnectionException) {
            ConnectionResult.Fail(ex.mErrorCode, ex.message)
        } catch (ex: java.lang.Exception) {
            ConnectionResult.Fail(8888, ex.message)
        } catch (err: Error) {
            ConnectionResult.Fail(8888, err.message)
        }
    }

}
