/*
 * Builds Kotlin Flows of PagingData for the group, search, favorites, history and downloaded
 * lists, with one factory method per list kind. Each method wraps a Pager whose
 * pagingSourceFactory lambda builds a new paging source from the captured arguments, so every
 * refresh or invalidation starts a fresh source with the same query. Every pager uses PAGE_SIZE as
 * its page size, while the initial load size differs per list.
 */
package com.velveza.aivideo.ui.home.group.page

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

const val PAGE_INITIAL_SIZE = 100
/**
 * Number of items each later page load asks for, for every Pager built here: 100.
 */
const val PAGE_SIZE = 100
object GroupPageRepository {
    /**
     * Held on the singleton, so it is shared by all callers; reset sets it back to 0.
     */
    var total = 0

    fun getCategoryPageData(gpID: Int, cat: Int, orderBy: Int = 0, order: Int = 0): Flow<PagingData<Any>> {
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                initialLoadSize = PAGE_SIZE
            ),
            pagingSourceFactory = { CategoryPagingSource(gpID, cat, orderBy, order) }
        ).flow
    }
    /**
     * The first load asks for PAGE_SIZE*3, or 300 items. RecentlyAddedPagingSource returns null
     * for both page keys, so that first request is all this list gets.
     */
    fun getRecentlyAddedPageData(gpID: Int, orderBy: Int = 1, order: Int = 1, filter: String = "", key: String = ""): Flow<PagingData<Any>> {
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                initialLoadSize = PAGE_SIZE*3
            ),
            pagingSourceFactory = { RecentlyAddedPagingSource(gpID, orderBy, order, filter, key) }
        ).flow
    }
    fun getMediaPageData(gpID: Int, orderBy: Int = 1, order: Int = 1, filter: String = "", key: String = ""): Flow<PagingData<Any>> {
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                initialLoadSize = PAGE_SIZE
            ),
            pagingSourceFactory = { MediaPagingSource(gpID, orderBy, order, filter, key) }
        ).flow
    }
    /**
     * An initialLoadSize of Int.MAX_VALUE asks the first load for as many items as the source will
     * give. A source that honours the requested size returns the whole list in one refresh.
     */
    fun getFavoritesPageData(gpID: Int, mType: Int, orderBy: Int = 1, order: Int = 1, content: Int = 1): Flow<PagingData<Any>> {
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                initialLoadSize = Int.MAX_VALUE
            ),
            pagingSourceFactory = { FavoritePagingSource(gpID, mType, orderBy, order, content) }
        ).flow
    }
    /**
     * Here content comes before orderBy and order, unlike the other methods, so positional callers
     * must follow this order. The first load is 300 items.
     */
    fun getRecentlyPlayPageData(gpID: Int, histType: Int, content: Int = 1, orderBy: Int = 1, order: Int = 1): Flow<PagingData<Any>> {
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                initialLoadSize = PAGE_SIZE*3
            ),
            pagingSourceFactory = { RecentlyPlayedPagingSource(gpID, histType, content, orderBy, order) }
        ).flow
    }
    fun getSearchResultPageData(orderBy: Int = 0, order: Int = 0, sType: Int = 0, key: String = "", filters: String = "", content: Int = 1): Flow<PagingData<Any>> {
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                initialLoadSize = PAGE_SIZE
            ),
            pagingSourceFactory = { SearchResultPagingSource(orderBy, order, sType, key, filters, content) }
        ).flow
    }
    fun getSearchActorsResultPageData(orderBy: Int = 0, order: Int = 0, aType: Int = 0, key: String = "", content: Int = 1): Flow<PagingData<Any>> {
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                initialLoadSize = PAGE_SIZE
            ),
            pagingSourceFactory = { SearchActorResultPagingSource(orderBy, order, aType, key, content) }
        ).flow
    }
    /**
     * In both this signature and the DownloadedPagingSource constructor, order comes before
     * orderBy. The factory lambda captures the Context for every new source.
     */
    fun getAllDownloadedPageData(context: Context, order: Int = 1, orderBy: Int = 1): Flow<PagingData<Any>> {
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                initialLoadSize = Int.MAX_VALUE
            ),
            pagingSourceFactory = { DownloadedPagingSource(context, order, orderBy) }
        ).flow
    }
    fun getFilteredSearchPageData(key: String, orderBy: Int, order: Int): Flow<PagingData<Any>> {
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                initialLoadSize = Int.MAX_VALUE
            ),
            pagingSourceFactory = { SearchFilteredResultPagingSource(key, orderBy, order) }
        ).flow
    }
    fun reset() {
        total = 0
    }
}
