package com.velveza.aivideo.model

import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.model.data.MediaData
import com.velveza.aivideo.model.data.SearchInfoActorData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

// Holds the model fields and the suspend lookups that forward search, actor search,
// episode collection and media info requests to the home and search models, turning
// failures into failed results.
class ModelManager {
    /**
     * Both models start null, and nothing here sets them. While a model is null, every lookup
     * below returns a failed result carrying that method's own code instead of throwing.
     */
    private var mHomeModel: HomeModel? = null
    private var mMediaSearchModel: SearchModel? = null

    suspend fun search(
        orderBy: Int,
        order: Int,
        sType: Int,
        key: String?,
        filters: String?,
        start: Int,
        count: Int,
        content: Int,
    ): ConnectionResult<MediaData> {
        return try {
            // A null model or a null result from it reaches the elvis throw, so the caller gets
            // Fail with 9308.
            mMediaSearchModel
                ?.search(orderBy, order, sType, key, filters, start, count, content)
                ?: throw VelvezaConnectionException(9308, "unable to search!")
        } catch (e: VelvezaConnectionException) {
            // Kept first so a connection failure keeps its own error code. Any other Exception or
            // Error is reported as 8888 with its message.
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * With all defaults, this asks for the first 100 actors, starting at 0 with content 1.
     */
    suspend fun searchActors(
        orderBy: Int = 0,
        order: Int = 0,
        aType: Int = 0,
        key: String? = "",
        start: Int = 0,
        count: Int = 100,
        content: Int = 1,
    ): ConnectionResult<SearchInfoActorData> {
        return try {
            mMediaSearchModel
                ?.searchActors(orderBy, order, aType, key, start, count, content)
                ?: throw VelvezaConnectionException(9308, "unable to search!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun prepareCollectEpisodes(
        entity: NasVideoEntity?,
        groupType: Int,
        searchStage: Int = 0
    ): ConnectionResult<MediaData> {
        return try {
            // A null model or a null result here becomes failure code 9309.
            mHomeModel?.prepareCollectEpisodes(entity, groupType, searchStage)
                ?: throw VelvezaConnectionException(9309, "unable to collect episodes!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun getMediaInfo(
        gpId: Int,
        mId: Long,
        content: Int,
        tsType: Int = -1
    ): ConnectionResult<MediaData> {
        return try {
            // A null model or a null result here becomes failure code 9313.
            mHomeModel?.getMediaInfo(gpId, mId, content, tsType)
                ?: throw VelvezaConnectionException(9313, "unable to collect media info!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }
}
