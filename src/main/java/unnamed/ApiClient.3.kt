/*
 * Wraps remote converter, source and search calls, and also resets and tears down a chain of
 * coordinators and modifier nodes, using five untyped fields that each method casts to the type it
 * needs. One field can be read as different types by different methods: converter is an
 * AivideoRemoteApi for the converter commands but the head ModifierNode in resetNodes, and
 * daySelectedStyle is both the search target and the innermost coordinator. Each suspend call
 * turns a null target or a null reply into a VelvezaConnectionException with its own code, then
 * returns every failure as an ErrorResult instead of throwing.
 */
package unnamed

import com.velveza.aivideo.entities.data.ConvertLog
import com.velveza.connection.kt.VelvezaConnectionException

// Converter commands, source scanning, search and editing, and the node reset
// and destroy routines.
class ApiClient : ApiService {
    /**
     * All fields start null; playlistService and daySelectedStyle must be set before resetNodes or
     * destroyNodes, whose non-null casts fail on null.
     */
    @JvmField
    var daySelectedStyle: Any? = null
    @JvmField
    var playlistService: Any? = null
    @JvmField
    var attachedNodes: Any? = null
    @JvmField
    var converter: Any? = null
    @JvmField
    var converterService: Any? = null

    /**
     * Returns whatever addConvertTask returns, or code 9341 when converter or the reply is null; a
     * wrong type in converter raises ClassCastException, which lands in the Exception branch.
     */
    override suspend fun restartConverter(log: ConvertLog): Any {
        return try {
            (converter as AivideoRemoteApi?)?.addConvertTask(log)
                ?:throw VelvezaConnectionException(9341, "unable to restart converter task!")
        } catch (e: VelvezaConnectionException) {
            return ErrorResult(e.errorCode, e.message)
        } catch (e: Exception) {
            // 8888 covers every failure other than a VelvezaConnectionException, whose own code
            // and message are passed through.
            ErrorResult(8888, e.message)
        } catch (e: Error) {
            ErrorResult(8888, e.message)
        }
    }

    override suspend fun resumeConverter(): Any {
        return try {
            (converter as AivideoRemoteApi?)?.resume()
                ?:throw VelvezaConnectionException(9338, "unable to resume converter!")
        } catch (e: VelvezaConnectionException) {
            return ErrorResult(e.errorCode, e.message)
        } catch (e: Exception) {
            ErrorResult(8888, e.message)
        } catch (e: Error) {
            ErrorResult(8888, e.message)
        }
    }

    /**
     * Resets coordinators from playlistService inward via inner until daySelectedStyle, then every
     * node from converter down through child.
     */
    override fun resetNodes() {
        var coordinator = playlistService as Coordinator
        val innerCoordinator = daySelectedStyle as InnerCoordinator
        // Walk the coordinators inward until the innermost one
        while (coordinator !== innerCoordinator) {
            coordinator.reset()
            // daySelectedStyle must be reachable through inner, otherwise the walk hits a null
            // inner and the !! throws.
            coordinator = coordinator.inner!!
        }
        innerCoordinator.reset()
        var node = converter as ModifierNode?
        while (node != null) {
            node.reset()
            // A pending insert is invalidated even on an unattached node; the problem is only
            // reported.
            if (node.insertPending) {
                if (!node.isAttached) {
                    reportInternalError("autoInvalidateInsertedNode called on unattached node")
                }
                invalidateNode(node, -1, 1)
            }
            if (node.updatePending) {
                invalidateChangedNode(node)
            }
            // Clearing both flags after handling keeps a later reset from invalidating the same
            // node again.
            node.insertPending = false
            node.updatePending = false
            node = node.child
        }
    }

    /**
     * Nodes are detached before any coordinator layer is released, walking from the tail up
     * through parent and skipping nodes already detached.
     */
    override fun destroyNodes() {
        var node: ModifierNode? = attachedNodes as TailNode?
        while (node != null) {
            if (node.isAttached) {
                node.detach()
            }
            node = node.parent
        }
        var coordinator: Coordinator = daySelectedStyle as InnerCoordinator
        val outerCoordinator = playlistService as Coordinator
        // Walk the coordinators outward, releasing each layer
        while (coordinator !== outerCoordinator) {
            coordinator.layer?.destroy()
            // Nulling the layer means a repeated destroyNodes skips destroy for this coordinator.
            coordinator.layer = null
            // Stops at playlistService, which must be reachable through outer or the !! throws.
            coordinator = coordinator.outer!!
        }
        outerCoordinator.layer?.destroy()
        outerCoordinator.layer = null
    }

    override suspend fun abortConverting(): Any {
        return try {
            (converter as AivideoRemoteApi?)?.abortGoingTask()
                ?:throw VelvezaConnectionException(9340, "unable to abort converting task!")
        } catch (e: VelvezaConnectionException) {
            return ErrorResult(e.errorCode, e.message)
        } catch (e: Exception) {
            ErrorResult(8888, e.message)
        } catch (e: Error) {
            ErrorResult(8888, e.message)
        }
    }

    /**
     * Uses converterService, not converter, as the target; 9344 on a null target or reply.
     */
    override suspend fun scanSource(sourceId: Int, path: String): Any {
        return try {
            (converterService as AivideoRemoteApi?)?.scanSource(sourceId, path)
                ?:throw VelvezaConnectionException(9344, "unable to scan source !")
        } catch (e: VelvezaConnectionException) {
            return ErrorResult(e.errorCode, e.message)
        } catch (e: Exception) {
            ErrorResult(8888, e.message)
        } catch (e: Error) {
            ErrorResult(8888, e.message)
        }
    }

    override suspend fun search(
        type: Int,
        sortBy: Int,
        page: Int,
        keyword: String,
        folder: String,
        limit: Int,
        offset: Int,
        flags: Int
    ): Any {
        // search and searchMedia share code 9308, so the code alone does not show which call
        // failed.
        return try {
            (daySelectedStyle as AivideoRemoteApi?)?.searchVideos(type, sortBy, page, keyword, folder, limit, offset, flags)
                ?:throw VelvezaConnectionException(9308, "unable to search!")
        } catch (e: VelvezaConnectionException) {
            return ErrorResult(e.errorCode, e.message)
        } catch (e: Exception) {
            ErrorResult(8888, e.message)
        } catch (e: Error) {
            ErrorResult(8888, e.message)
        }
    }

    override suspend fun editSource(
        id: Int,
        type: Int,
        name: String,
        host: String,
        path: String,
        password: String
    ): Any {
        // Passes all six arguments to addGroup in order; 9362 on a null target or reply.
        return try {
            (converterService as AivideoRemoteApi?)?.addGroup(id, type, name, host, path, password)
                ?:throw VelvezaConnectionException(9362, "unable to edit source !")
        } catch (e: VelvezaConnectionException) {
            return ErrorResult(e.errorCode, e.message)
        } catch (e: Exception) {
            ErrorResult(8888, e.message)
        } catch (e: Error) {
            ErrorResult(8888, e.message)
        }
    }

    override suspend fun searchMedia(
        type: Int,
        sortBy: Int,
        page: Int,
        keyword: String,
        limit: Int,
        offset: Int,
        flags: Int
    ): Any {
        return try {
            (daySelectedStyle as AivideoRemoteApi?)?.getActors(type, sortBy, page, keyword, limit, offset, flags)
                ?:throw VelvezaConnectionException(9308, "unable to search!")
        } catch (e: VelvezaConnectionException) {
            return ErrorResult(e.errorCode, e.message)
        } catch (e: Exception) {
            ErrorResult(8888, e.message)
        } catch (e: Error) {
            ErrorResult(8888, e.message)
        }
    }

}
