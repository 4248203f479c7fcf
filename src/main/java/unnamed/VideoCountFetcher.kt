/*
 * Loads pages of videos and keeps only those whose gpId equals historyResult. In ALL_VIDEOS_MODE
 * it asks for recently played items with a fixed limit of 100 and returns no previous or next key.
 * In LIBRARY_MODE it fetches a category list by page and pageSize and uses the base class paging
 * keys. mapItems and countItems apply the same filter, so the reported count is the filtered
 * count. An ErrorResponse from either request is thrown as VelvezaConnectionException.
 */
package unnamed

import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.connection.kt.VelvezaConnectionException

class VideoCountFetcher(
    private val historyResult: Int,
    private val accessTokenProvider: Int,
    firstOption: Int,
    secondOption: Int,
    private val countResult: Int
) : PagedVideoLoader<PageResult>() {
    private val recordCount: Int
    private val historyCount: Int
    private val libDetailMapper: Int

    /**
     * For example, with firstOption 5 and secondOption 7: ALL_VIDEOS_MODE gives recordCount 1,
     * historyCount 5, libDetailMapper 7, and any other mode gives 5, 7, 1.
     */
    init {
        // The mode decides which request argument is fixed to 1
        when (countResult) {
            ALL_VIDEOS_MODE -> {
                recordCount = 1
                historyCount = firstOption
                libDetailMapper = secondOption
            }

            else -> {
                recordCount = firstOption
                historyCount = secondOption
                libDetailMapper = 1
            }
        }
    }

    override suspend fun mapItems(data: PageResult): ArrayList<NasVideoEntity> {
        return filterByGroup(data)
    }

    /**
     * Returning null in ALL_VIDEOS_MODE leaves a single page with no neighbours.
     */
    override fun previousKey(page: Int, pageSize: Int): Int? {
        return when (countResult) {
            ALL_VIDEOS_MODE -> null
            else -> super.previousKey(page, pageSize)
        }
    }

    override fun nextKey(page: Int, pageSize: Int, loaded: Int): Int? {
        return when (countResult) {
            ALL_VIDEOS_MODE -> null
            else -> super.nextKey(page, pageSize, loaded)
        }
    }

    @Throws(VelvezaConnectionException::class)
    override suspend fun loadPage(page: Int, pageSize: Int): PageResult {
        // Only the LIBRARY_MODE request uses page and pageSize. The other branch ignores them and
        // always asks for 100 items.
        return when (countResult) {
            LIBRARY_MODE -> fetchVideos(
                accessTokenProvider, recordCount, historyCount, page, pageSize, libDetailMapper
            )

            else -> fetchVideosPage(accessTokenProvider, recordCount, historyCount, libDetailMapper, 100)
        }
    }

    /**
     * The count comes after filtering: for example, 100 items fetched with 12 matching gives 12.
     */
    override suspend fun countItems(data: PageResult): Int {
        return filterByGroup(data).size
    }

    @Throws(VelvezaConnectionException::class)
    private suspend fun fetchVideos(
        accessToken: Int,
        recordCount: Int,
        historyCount: Int,
        page: Int,
        pageSize: Int,
        libDetailMapper: Int
    ): PageResult {
        val response = SearchApi.defaultPool.client().getCategoryList(
            accessToken, recordCount, historyCount, page, pageSize, libDetailMapper
        )

        return when (response) {
            is LoginResultSuccess -> response.page as PageResult
            is ErrorResponse -> {
                throw VelvezaConnectionException(response.errorCode, response.message)
            }
        }
    }

    /**
     * Makes one pass over the page and returns a new list, which is empty when nothing matches.
     */
    private fun filterByGroup(pageResult: PageResult): ArrayList<NasVideoEntity> {
        val filtered = ArrayList<NasVideoEntity>()
        for (video in pageResult.items) {
            if (video.gpId == historyResult) {
                filtered.add(video)
            }
        }
        return ArrayList(filtered)
    }

    @Throws(VelvezaConnectionException::class)
    private suspend fun fetchVideosPage(
        accessToken: Int,
        recordCount: Int,
        historyCount: Int,
        libDetailMapper: Int,
        limit: Int
    ): PageResult {
        // In ALL_VIDEOS_MODE this sends 1, firstOption, secondOption and a limit of 100.
        val response = SearchApi.defaultPool.client().getRecentlyPlayed(
            accessToken, recordCount, historyCount, libDetailMapper, limit
        )

        return when (response) {
            is LoginResultSuccess -> response.page as PageResult
            is ErrorResponse -> {
                throw VelvezaConnectionException(response.errorCode, response.message)
            }
        }
    }

    companion object {
        const val ALL_VIDEOS_MODE: Int = 1
        private const val LIBRARY_MODE = 0
    }
}
