/*
 * Offset-keyed PagingSource template: load turns the key into a start offset and asks subclasses
 * to fetch a result, pull out its item list and its total. It then derives the previous and next
 * keys from the offset window. The total is also written to GroupPageRepository.total, and every
 * failure except cancellation becomes a LoadResult.Error carrying a VelvezaConnectionException.
 */
package com.velveza.aivideo.base

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velveza.aivideo.ui.home.group.page.GroupPageRepository
import com.velveza.connection.kt.VelvezaConnectionException
import kotlin.coroutines.cancellation.CancellationException

abstract class BasePagingSource<R, V : Any> : PagingSource<Int, V>() {

    @Throws(VelvezaConnectionException::class)
    abstract suspend fun getResult(startPos: Int, loadSize: Int): R
    abstract suspend fun getList(result: R): ArrayList<V>
    abstract suspend fun getTotal(result: R): Int

    protected open fun getPrevKey(startPos: Int, first: Int, loadSize: Int): Int? {
        return if (startPos == START_POS) {
            null
        } else {
            // Example: startPos 40 with loadSize 20 gives prev key 20; startPos 10 gives max(-10,
            // 0) = 0.
            return maxOf(first - loadSize, START_POS)
        }
    }

    protected open fun getNextKey(total: Int, last: Int): Int? {
        // range.last is the last requested offset. Key 0 with loadSize 20 gives last 19 and next
        // key 20. Paging stops once last reaches the final item.
        return if (last + 1 >= total) {
            null
        } else {
            last + 1
        }
    }

    override fun getRefreshKey(state: PagingState<Int, V>): Int? {
        // Null makes a refresh restart from START_POS instead of near the last viewed position.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, V> {
        try {
            val startPos = params.key ?: START_POS
            val range = startPos.until(startPos + params.loadSize)

            val result = getResult(startPos, params.loadSize)
            val total = getTotal(result)
            // Stored before getList runs, so the shared total changes even if extracting the list
            // later throws.
            GroupPageRepository.total = total

            val list = getList(result)

            val prevKey = getPrevKey(startPos, range.first, params.loadSize)
            val nextKey = getNextKey(total, range.last)
            return LoadResult.Page(list, prevKey, nextKey)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not reported as a load error.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Other failures are wrapped with code 9303, so callers receive only
            // VelvezaConnectionException.
            val error = if (e is VelvezaConnectionException) {
                e
            } else {
                VelvezaConnectionException(9303, e.message)
            }

            return LoadResult.Error(
                error
            )
        }
    }
}
