/*
 * Playlist loader that fetches items in requests of 100, always in ascending order, until it holds
 * the requested count or the reported total. loadItems runs the whole fetch, collectItems copies
 * the gathered items into a new list, and transformItems returns the total from the same result.
 */
package unnamed

import com.velveza.connection.kt.VelvezaConnectionException

class PagingLoader(
    private val startPage: Int,
    private val pageSize: Int,
) : BaseTask<PageResult>() {
    private val ascending: Boolean = true

    override suspend fun loadItems(offset: Int, count: Int): PageResult {
        return fetchAllPages(ascending, offset, startPage, pageSize, count)
    }

    override suspend fun collectItems(data: PageResult): ArrayList<Any> {
        return ArrayList(data.items)
    }

    override suspend fun transformItems(data: PageResult): Int {
        return data.total
    }

    // Requests 100 items at a time until enough items or the reported total are collected.
    private suspend fun fetchAllPages(
        ascending: Boolean,
        offset: Int,
        startPage: Int,
        pageSize: Int,
        count: Int,
    ): PageResult {
        val items = ArrayList<Any>()
        // The first request starts at the caller's offset; an error result becomes
        // VelvezaConnectionException with its code and message.
        var result = SearchApi.defaultPool.get()
            .getPlaylist(ascending, offset, 100, startPage, pageSize)
        val firstPage = when (result) {
            is LoginResultSuccess<*> -> result.data as PageResult
            is ErrorResponse -> throw VelvezaConnectionException(result.code, result.message)
        }
        val total: Int = firstPage.total
        items.addAll(firstPage.items)
        // Returns after one request when it already holds count items or the whole total; a count
        // of zero or less returns the first page alone.
        if (items.size >= count || items.size >= firstPage.total) {
            return PageResult(total, items)
        }
        do {
            result = SearchApi.defaultPool.get()
                .getPlaylist(ascending, offset + items.size, 100, startPage, pageSize)
            val page = when (result) {
                is LoginResultSuccess<*> -> result.data as PageResult
                is ErrorResponse -> throw VelvezaConnectionException(result.code, result.message)
            }
            items.addAll(page.items)
            // An empty page or each page's own total decides the stop; that total is returned.
            if (page.items.isEmpty() || items.size >= count || items.size >= page.total) {
                return PageResult(page.total, items)
            }
        } while (true)
    }
}
