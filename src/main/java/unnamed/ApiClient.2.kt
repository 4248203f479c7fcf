/*
 * Wraps remote media, playlist, history, explorer, season and share calls behind ApiService,
 * delegating each one to one of three untyped service fields that are cast to AivideoRemoteApi at
 * call time. Every method follows the same path: cast the field, call it through a safe call, turn
 * a null outcome into a coded VelvezaConnectionException, then map any thrown exception or error
 * to ErrorResult. The fields must be set before any call, and callers receive Any, so they must
 * check for ErrorResult before using the value.
 */
package unnamed

import com.velveza.connection.kt.VelvezaConnectionException

// Suspend calls that fetch media, playlists, history, explorer and share-link data.
// Each call fails with its own error code when the service is missing or returns nothing;
// any failure is turned into an ErrorResult instead of being thrown.
class ApiClient : ApiService {

    /**
     * Backs collectMediaInfo, getMediaList, getRecentlyPlayed, getExplorerList and getSeasonList;
     * if it holds an object that is not an AivideoRemoteApi, the cast throws ClassCastException,
     * which surfaces as code 8888.
     */
    @JvmField var categoryService : Any? = null
    /**
     * Backs getPlaylist and getPlaylistContent only, so a null here fails those two calls with
     * 9319 or 9320 while the others still work.
     */
    @JvmField var playlistService : Any? = null
    /**
     * Backs getShareLinkList only.
     */
    @JvmField var attachedNodes : Any? = null
    @JvmField var converter : Any? = null

    /**
     * Example: with categoryService null, the safe call yields null, the elvis throws code 9313,
     * and the first handler returns ErrorResult(9313, "unable to collect media info!").
     */
    override suspend fun collectMediaInfo(type: Int, mediaNodeId: Long, pickShotIdx: Int, operateFlag: Int): Any {
        return try {
            (categoryService as AivideoRemoteApi?)?.getMedia(type, mediaNodeId, pickShotIdx, operateFlag)
                ?: throw VelvezaConnectionException(9313, "unable to collect media info!")
        } catch (ex: VelvezaConnectionException) {
            // Keeps the code chosen at the throw site, so a null result and a remote failure
            // carrying its own code are told apart from the generic 8888.
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            // Reached by failures such as the cast's ClassCastException, which have no service
            // code of their own.
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            // Errors are caught as well, so even a JVM Error comes back as ErrorResult(8888)
            // rather than propagating.
            ErrorResult(8888, ex.message)
        }
    }

    /**
     * filterCond and keywords are passed through unchanged; any filtering happens in the remote
     * call.
     */
    override suspend fun getMediaList(category: Int, page: Int, pageSize: Int, sort: Int, order: Int, filterCond: String, keywords: String): Any {
        return try {
            (categoryService as AivideoRemoteApi?)?.getMediaList(category, page, pageSize, sort, order, filterCond, keywords)
                ?: throw VelvezaConnectionException(9303, "unable to get media list!")
        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            ErrorResult(8888, ex.message)
        }
    }

    /**
     * The five arguments are forwarded in order to getPlaylists; a null result becomes code 9319.
     */
    override suspend fun getPlaylist(parentFolderOk: Boolean, mediaType: Int, pageIdx: Int, maxPageSize: Int, orderFlag: Int): Any {
        return try {
            (playlistService as AivideoRemoteApi?)?.getPlaylists(parentFolderOk, mediaType, pageIdx, maxPageSize, orderFlag)
                ?: throw VelvezaConnectionException(9319, "unable to get playlist!")
        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            ErrorResult(8888, ex.message)
        }
    }

    /**
     * Looks up items for a single folderId through playlistService.
     */
    override suspend fun getPlaylistContent(folderId: Long): Any {
        return try {
            (playlistService as AivideoRemoteApi?)?.getPlaylistItems(folderId)
                ?: throw VelvezaConnectionException(9320, "unable to get playlist content!")
        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            ErrorResult(8888, ex.message)
        }
    }

    /**
     * Fails with 9303, the same code as getMediaList, so a caller cannot tell these two failures
     * apart by code alone.
     */
    override suspend fun getRecentlyPlayed(mediaType: Int, pageIdx: Int, pageSize: Int, orderMode: Int, histEntryExpunge: Int): Any {
        return try {
            (categoryService as AivideoRemoteApi?)?.getHistory(mediaType, pageIdx, pageSize, orderMode, histEntryExpunge)
                ?: throw VelvezaConnectionException(9303, "unable to get recently played list!")
        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            ErrorResult(8888, ex.message)
        }
    }

    /**
     * Forwards both flags and folderPath to getSambaFileList on categoryService.
     */
    override suspend fun getExplorerList(showDotFile: Boolean, searchSubFolders: Boolean, folderPath: String): Any {
        return try {
            (categoryService as AivideoRemoteApi?)?.getSambaFileList(showDotFile, searchSubFolders, folderPath)
                ?: throw VelvezaConnectionException(9315, "unable to get explorer list!")
        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            ErrorResult(8888, ex.message)
        }
    }

    /**
     * Delegates to getStreamDetail with pageIdx as a Long; a null result maps to 9306.
     */
    override suspend fun getSeasonList(type: Int, pageIdx: Long, filterCond: Int): Any {
        return try {
            (categoryService as AivideoRemoteApi?)?.getStreamDetail(type, pageIdx, filterCond)
                ?: throw VelvezaConnectionException(9306, "unable to get season list!")
        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            ErrorResult(8888, ex.message)
        }
    }

    /**
     * sr is forwarded unchanged to getShares on attachedNodes; a null field or null result gives
     * 9327.
     */
    override suspend fun getShareLinkList(sr: Int): Any {
        return try {
            (attachedNodes as AivideoRemoteApi?)?.getShares(sr)
                ?: throw VelvezaConnectionException(9327, "unable to get sharelink list!")
        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            ErrorResult(8888, ex.message)
        }
    }

}
