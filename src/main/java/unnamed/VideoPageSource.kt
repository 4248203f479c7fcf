/*
 * Loads search results from the shared SearchApi for a stored query: loadItems fetches a
 * PageResult, collectItems copies its items into a new list, and transformItems reads its total.
 * Errors from the API are turned into VelvezaConnectionException.
 */
package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import kotlin.NoWhenBranchMatchedException

class VideoPageSource(
    val nasId: Int,
    val identifier: Int,
    val orderBy: Int,
    val key: String,
    val filters: String
) : BaseTask() {
    /**
     * loadItems always passes this value as pageNo, so only currentDataLength and offset change
     * between its calls.
     */
    val pageStart: Int = 1

    override suspend fun collectItems(data: Any?): ArrayList<Any?> {
        // data must be the PageResult that fetchPage returns; any other type throws
        // ClassCastException.
        val result = data as PageResult
        // The copy lets callers change the returned list without changing the PageResult's own
        // items.
        return ArrayList<Any?>(result.items)
    }

    override suspend fun transformItems(data: Any?): Int {
        return (data as PageResult).total
    }

    @Throws(VelvezaConnectionException::class)
    override suspend fun loadItems(
        currentDataLength: Int,
        offset: Int
    ): Any? {
        return fetchPage(nasId, identifier, orderBy, key, filters, currentDataLength, offset, pageStart)
    }

    @Throws(VelvezaConnectionException::class)
    suspend fun fetchPage(
        nasId: Int,
        identifier: Int,
        orderBy: Int,
        key: String,
        filters: String,
        currentDataLength: Int,
        offset: Int,
        pageNo: Int
    ): Any? {
        val api = SearchApi.getInstance()
        // A success returns the page. An ErrorResult becomes an VelvezaConnectionException with
        // its code and message. Any other result type throws NoWhenBranchMatchedException.
        when (val result = api.search(nasId, identifier, orderBy, key, filters, currentDataLength, offset, pageNo)) {
            is LoginResultSuccess<*> -> {
                return result.value as PageResult
            }
            is ErrorResult -> {
                val result = result as ErrorResult
                throw VelvezaConnectionException(result.code, result.message)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
