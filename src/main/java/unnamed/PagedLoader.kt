/*
 * Base for a paging source whose keys are integer start offsets. load fetches with loadItems,
 * reads the total count with transformItems and the items with collectItems. It then returns a
 * LoadedPage with neighbour keys, or a LoadError. Subclasses supply the three fetch steps and may
 * override the key arithmetic.
 */
package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.max

abstract class PagedLoader {
    val pageBuffer: PageBuffer = PageBuffer(3)

    @Throws(VelvezaConnectionException::class)
    abstract suspend fun loadItems(startIndex: Int, length: Int): Any?

    abstract suspend fun transformItems(response: Any?): Any?

    abstract suspend fun collectItems(response: Any?): ArrayList<Any>

    open suspend fun load(request: LoadRequest): Any {
        try {
            // A null key starts at offset 0.
            val key = request.key as Int? ?: 0
            val pageRange = key until key + request.loadSize
            val response = loadItems(key, request.loadSize)
            val total = (transformItems(response) as Number).toInt()
            Diagnostics.totalCount = total
            val items = collectItems(response)
            // For example, key 40, loadSize 20 and total 100 give range 40..59, previous key 20
            // and next key 60.
            val prevKey = prevPageKey(key, pageRange.first, request.loadSize)
            val nextKey = nextPageKey(total, pageRange.last)
            return LoadedPage(items, prevKey, nextKey, Int.MIN_VALUE, Int.MIN_VALUE)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not turned into a load error.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            return LoadError(
                if (e is VelvezaConnectionException) {
                    e
                } else {
                    // Other exceptions are wrapped with code 9303 and the original message.
                    VelvezaConnectionException(
                        9303,
                        e.message
                    )
                }
            )
        }
    }

    open fun refreshKey(state: PagingSnapshot): Any? {
        onRefreshKey(state)
        return null
    }

    open fun onRefreshKey(state: PagingSnapshot) {
    }

    open fun prevPageKey(key: Int, start: Int, loadCount: Int): Int? {
        return if (key == 0) {
            null
        } else {
            max(start - loadCount, 0)
        }
    }

    open fun nextPageKey(totalCount: Int, end: Int): Int? {
        return if (end + 1 >= totalCount) {
            null
        } else {
            end + 1
        }
    }
}
