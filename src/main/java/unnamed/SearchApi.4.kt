/*
 * Wraps remote calls that edit playlist items, share links and tasks, run a search, and fetch
 * categories, config and converter logs, each through one untyped service field that must hold an
 * AivideoRemoteApi. Callers set those fields first. Each edit or fetch method then returns the
 * API's non-null result, or an ErrorResult with a code of its own. search instead returns a cold
 * Flow and throws when its service is missing. toString reuses converter and attachedNodes as the
 * head and end marker of a linked list when kind is 5.
 */
package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Holds the suspending calls that edit playlist items, share links and tasks, run a search,
// and read categories, config and converter logs, along with the class's toString.
class SearchApi(val kind: Int) : ApiService {
    companion object {
        @Volatile
        @JvmField
        var INSTANCE: SearchApi? = null
    }

    /**
     * Each method checks its own field with as?, so a null or a value that is not an
     * AivideoRemoteApi counts as a missing service.
     */
    var categoryService: Any? = null
    var searchService: Any? = null
    var playlistService: Any? = null
    var attachedNodes: Any? = null
    var converter: Any? = null
    var configService: Any? = null

    suspend fun editPlaylistItemPosition(playlistId: Int, itemPosition: Long): Any {
        try {
            (playlistService as? AivideoRemoteApi)
                ?.editPlaylistItem(playlistId, itemPosition)
                ?.let { return it }
            // This is thrown inside the try, so the first catch converts it. With playlistService
            // null, or a null reply from editPlaylistItem, the caller gets ErrorResult(9325,
            // "unable to edit playlist item position!").
            throw VelvezaConnectionException(9325, "unable to edit playlist item position!")
        } catch (e: VelvezaConnectionException) {
            // An VelvezaConnectionException keeps its own code. Any other Exception or Error
            // becomes 8888, so callers always get a value back.
            return ErrorResult(e.errorCode, e.message)
        } catch (e: Exception) {
            return ErrorResult(8888, e.message)
        } catch (e: Error) {
            return ErrorResult(8888, e.message)
        }
    }

    /**
     * For kind 5, prints the nodes from converter up to, but not including, attachedNodes by
     * following each node's n link. Example: equal fields give "[]", and a chain A, B, root gives
     * "[A,B]".
     */
    override fun toString(): String {
        return when (kind) {
            5 -> {
                val sb = StringBuilder("[")
                val thisRoot = converter as AbstractListItem?
                val otherRoot = attachedNodes as NodeRoot?
                if (thisRoot !== otherRoot) {
                    var node: AbstractListItem? = thisRoot
                    while (node != null && node !== otherRoot) {
                        sb.append(node)
                        // A comma goes in only when another node follows, and the break ends the
                        // loop once the bracket closes.
                        if (node.n !== otherRoot) {
                            sb.append(",")
                            node = node.n
                        } else {
                            sb.append("]")
                            break
                        }
                    }
                } else {
                    sb.append("]")
                }
                sb.toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Reads attachedNodes as its service, the same field that toString treats as the list end.
     */
    suspend fun editShareLink(permission: Int, shareLinkId: Long, validDays: Int, maxUse: Int, defaultFilter: String, password: String): Any {
        try {
            (attachedNodes as? AivideoRemoteApi)
                ?.editShare(permission, shareLinkId, validDays, maxUse, defaultFilter, password)
                ?.let { return it }
            throw VelvezaConnectionException(9329, "unable to edit sharelink!")
        } catch (e: VelvezaConnectionException) {
            return ErrorResult(e.errorCode, e.message)
        } catch (e: Exception) {
            return ErrorResult(8888, e.message)
        } catch (e: Error) {
            return ErrorResult(8888, e.message)
        }
    }

    /**
     * Shares the converter field with getConverterLogs and toString.
     */
    suspend fun editTask(taskId: Long, title: String, status: Int): Any {
        try {
            (converter as? AivideoRemoteApi)
                ?.editTask(taskId, title, status)
                ?.let { return it }
            throw VelvezaConnectionException(9335, "unable to edit task!")
        } catch (e: VelvezaConnectionException) {
            return ErrorResult(e.errorCode, e.message)
        } catch (e: Exception) {
            return ErrorResult(8888, e.message)
        } catch (e: Error) {
            return ErrorResult(8888, e.message)
        }
    }

    // Unlike the other calls, a missing service is thrown to the caller instead of being
    // turned into an error result.
    @Throws(VelvezaConnectionException::class)
    suspend fun search(page: Int, pageSize: Int, sortBy: Int, sortOrder: Int, filter: Int, keyword: String, path: String): Flow<ListItemsResponse> {
        // The service is looked up at call time, but api.search runs only when the flow is
        // collected. Any exception it raises reaches the collector unwrapped.
        val api = searchService as? AivideoRemoteApi
        if (api != null) {
            return flow {
                emit(api.search(page, pageSize, sortOrder, filter, sortBy, path, keyword))
            }
        }
        // Reached only when searchService is null or not an AivideoRemoteApi.
        throw VelvezaConnectionException(9308, "search failed")
    }

    suspend fun getCategoryList2(searchType: Int, categoryType: Int, sortBy: Int, sortOrder: Int, offset: Int, limit: Int): Any {
        try {
            (categoryService as? AivideoRemoteApi)
                ?.getCategories(searchType, categoryType, sortBy, sortOrder, offset, limit)
                ?.let { return it }
            // Code 9301 covers both a missing service and a null reply from getCategories.
            throw VelvezaConnectionException(9301, "unable to get category list!")
        } catch (e: VelvezaConnectionException) {
            return ErrorResult(e.errorCode, e.message)
        } catch (e: Exception) {
            return ErrorResult(8888, e.message)
        } catch (e: Error) {
            return ErrorResult(8888, e.message)
        }
    }

    suspend fun getConfig(id: Int): Any {
        try {
            (configService as? AivideoRemoteApi)
                ?.getConfig(id)
                ?.let { return it }
            throw VelvezaConnectionException(9353, "unable to get config!")
        } catch (e: VelvezaConnectionException) {
            return ErrorResult(e.errorCode, e.message)
        } catch (e: Exception) {
            return ErrorResult(8888, e.message)
        } catch (e: Error) {
            return ErrorResult(8888, e.message)
        }
    }

    /**
     * Takes no arguments and reports 9331 when converter is unset or getLog returns null.
     */
    suspend fun getConverterLogs(): Any {
        try {
            (converter as? AivideoRemoteApi)
                ?.getLog()
                ?.let { return it }
            throw VelvezaConnectionException(9331, "unable to get converter logs!")
        } catch (e: VelvezaConnectionException) {
            return ErrorResult(e.errorCode, e.message)
        } catch (e: Exception) {
            return ErrorResult(8888, e.message)
        } catch (e: Error) {
            return ErrorResult(8888, e.message)
        }
    }
}
