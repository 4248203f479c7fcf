/*
 * Wraps calls to a remote video API so that each suspend method returns a CallResult instead of
 * throwing. Each such method casts one untyped service field to AivideoRemoteApi and calls one
 * operation on it. A non-null result is returned as is. A null field or a null result throws
 * VelvezaConnectionException with a code specific to that method, and the catch turns it into an
 * ErrorResult. Any other Exception or Error becomes an ErrorResult with code 8888. hasFlag instead
 * reads converter's flags and catches nothing.
 */
package unnamed

import com.velveza.aivideo.entities.HistoryEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.entities.data.SearchInfo
import com.velveza.connection.kt.VelvezaConnectionException

// Calls to the remote video API. Each one wraps its request and turns failures into an error result.
class SearchApi : ApiService {

    /**
     * The service fields are typed Any? and cast at each use. A null field ends in the method's
     * own error code. An object of another type makes the cast throw ClassCastException, which is
     * reported as 8888.
     */
    @JvmField
    var converterService: Any? = null
    @JvmField
    var streamApi: Any? = null
    @JvmField
    var playlistService: Any? = null
    @JvmField
    var converter: Any? = null
    @JvmField
    var categoryService: Any? = null

    /** get video stream */
    suspend fun getStream(mediaUrl: String, videoId: Long): CallResult {
        return try {
            (streamApi as AivideoRemoteApi?)?.getMediaInfo(mediaUrl, videoId)?.let {
                // The labelled return exits the whole function with the API result and skips the
                // throw below, so only a null result or a null streamApi reaches code 9350.
                return@getStream it
            }

            throw VelvezaConnectionException(9350, "unable to get stream!")
        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            // CancellationException is also an Exception, so a cancelled coroutine returns an 8888
            // result here rather than propagating. The message passed on may be null.
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            ErrorResult(8888, ex.message)
        }
    }

    /** get nas users */
    suspend fun getUsers(): CallResult {
        return try {
            (converterService as AivideoRemoteApi?)?.getUsers()?.let {
                return@getUsers it
            }

            throw VelvezaConnectionException(9361, "unable to get users!")
        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            ErrorResult(8888, ex.message)
        }
    }

    // true if any of the given bits is set in the converter's flags
    fun hasFlag(flags: Int): Boolean {
        // Any shared bit gives true. For example, converter flags 0b0100 and argument 0b0110 give
        // 4, so true; an argument of 0 always gives false. The non-null cast throws, uncaught, if
        // converter is null or not a Converter.
        return (converter as Converter).flags.and(flags) != 0
    }

    /** insert item into playlist */
    suspend fun insertToPlaylist(playlistId: Int, mediaIndex: Long,
                                 folderId: Long, playlistName: String): CallResult {
        return try {
            (playlistService as AivideoRemoteApi?)?.addPlaylistItem(playlistId, mediaIndex, folderId, playlistName)?.let {
                return@insertToPlaylist it
            }
            throw VelvezaConnectionException(9324, "unable to insert to playlist!")
        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            ErrorResult(8888, ex.message)
        }
    }

    /** collect episodes */
    suspend fun collectEpisodes(item: NasVideoEntity, mode: Int, needRecursive: Int): CallResult {
        // The third argument is fixed at 1. The fourth is 1 for a HistoryEntity, or for a
        // SearchInfo when needRecursive is not 1, and 0 otherwise. So a SearchInfo with
        // needRecursive 1, or any other entity, sends 0.
        return try {
            (categoryService as AivideoRemoteApi?)?.getMedia(mode, item.id, 1,
                    if (item is HistoryEntity || (item is SearchInfo && needRecursive != 1)) 1 else 0)?.let {
                return@collectEpisodes it
            }
            throw VelvezaConnectionException(9309, "unable to collect episodes!")
        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            ErrorResult(8888, ex.message)
        }
    }

    /** remove from favorites */
    suspend fun removeFromFavorites(favoriteId: Any?, mediaType: Int): CallResult {
        // favoriteId is passed through untyped, so its accepted types are up to deleteFavorite.
        return try {
            (categoryService as AivideoRemoteApi?)?.deleteFavorite(favoriteId, mediaType)?.let {
                return@removeFromFavorites it
            }
            throw VelvezaConnectionException(9305, "unable to remove from favorites!")
        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            ErrorResult(8888, ex.message)
        }
    }

    /** remove playlist item */
    suspend fun removePlaylistItem(playlistId: Long): CallResult {
        return try {
            (playlistService as AivideoRemoteApi?)?.deletePlaylistItem(playlistId)?.let {
                return@removePlaylistItem it
            }
            throw VelvezaConnectionException(9326, "unable to remove playlist item!")
        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            ErrorResult(8888, ex.message)
        }
    }

    /** add convert task */
    suspend fun addConvertTask(entity: SystemFileEntity, output: String, profile: String): CallResult {
        // Conversion tasks go through categoryService, not converterService, which only getUsers
        // reads.
        return try {
            (categoryService as AivideoRemoteApi?)?.addTask(entity, output, profile)?.let {
                return@addConvertTask it
            }
            throw VelvezaConnectionException(9317, "unable to add convert task!")
        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (ex: Error) {
            ErrorResult(8888, ex.message)
        }
    }

}
