package com.velveza.aivideo.model

import com.velveza.aivideo.model.data.GroupLibrarySourceData
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.aivideo.model.data.MediaData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

// Holds the home model and the suspending calls that fetch the media list, manage favorites,
// and load season detail and group library source, each wrapping its call and mapping failures
// to a ConnectionResult.
class ModelManager {
    /**
     * Every call below checks this for null; while it is null, each method returns its own
     * fallback Fail code without calling anything.
     */
    private var mHomeModel: HomeModel? = null

    /**
     * With the defaults, start 0 and count 100 request the first 100 entries.
     */
    suspend fun getMediaList(gpID: Int, orderBy: Int = 1, order: Int = 1, filter: String = "", start: Int = 0, count: Int = 100, key: String = ""):
            ConnectionResult<MediaData> {
        try {
            mHomeModel?.getMediaList(
                gpID,
                orderBy,
                order,
                filter,
                start,
                count,
                key
            )?.let{
                return it
            }
            // Reached when the model is null or returns null; this throw lands in the catch just
            // below, so the caller gets Fail(9303) rather than an exception.
            throw VelvezaConnectionException(9303, "unable to get media list!")
        } catch (e: VelvezaConnectionException) {
            // Checked first so the exception's own code is kept instead of the generic 8888.
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            // This also catches the coroutine CancellationException, which is returned as
            // Fail(8888) instead of propagating.
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            // Errors are mapped too, so failures from the model come back as Fail rather than
            // being thrown.
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun addToFavorite(entity: Any?, gpID: Int, tsType: Int = -1): ConnectionResult<MediaAction> {
        try {
            mHomeModel?.addToFavorite(entity, gpID, tsType)?.let{
                return it
            }
            // Each method has its own fallback code: 9304 here, 9305 for remove, 9306 for season
            // detail, 9307 for source.
            throw VelvezaConnectionException(9304, "unable to add to favorites!")
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun removeFromFavorite(entity: Any?, mType: Int): ConnectionResult<MediaAction> {
        try {
            mHomeModel?.removeFromFavorite(entity, mType)?.let{
                return it
            }
            throw VelvezaConnectionException(9305, "unable to remove from favorites!")
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun getSeasonDetail(gpId: Int, mId: Long, sNo: Int):
            ConnectionResult<MediaData> {
        try {
            mHomeModel?.getSeasonDetail(gpId, mId, sNo)?.let{
                return it
            }
            throw VelvezaConnectionException(9306, "unable to get season list!")
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun getGroupLibrarySource(gpId: Int):
            ConnectionResult<GroupLibrarySourceData> {
        try {
            mHomeModel?.getGroupLibrarySource(gpId)?.let{
                return it
            }
            throw VelvezaConnectionException(9307, "unable to get source!")
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

}
