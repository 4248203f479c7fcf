/*
 * Routes each suspend call to one of four injected service fields, casts that field to
 * AivideoRemoteApi when the call runs, and turns every outcome into a Result<Boolean>. The fields
 * are public JVM fields that each call reads again, and nothing here assigns them, so callers must
 * set them before a call can reach a service. Every method takes the same path: resolve the
 * service, pass the arguments on unchanged, and return the service's own Result straight from
 * inside the try. A missing service or a null reply raises the connection exception with that
 * method's own code, which the first catch turns into an ErrorResult. Other exceptions and errors,
 * apart from cancellation, map to code 8888.
 */
package unnamed

import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.connection.kt.VelvezaConnectionException
import kotlin.coroutines.cancellation.CancellationException

// Suspend calls that record playback history, seek and stop streams, add playlists and smart folders,
// set converter options and add favorites.
// Each call returns the service's result, or an error result when the service is missing,
// returns nothing or the call fails.
class SearchApi : ApiService {
    @JvmField
    var converter: Any? = null
    /**
     * Read by setConvertSchedule and setConverterSaveDestination. If it holds a non-null value
     * that is not an AivideoRemoteApi, the cast throws ClassCastException, and those methods
     * return that as ErrorResult 8888.
     */
    @JvmField
    var converterService: Any? = null
    /**
     * Read only by addPlaylist.
     */
    @JvmField
    var playlistService: Any? = null
    /**
     * Shared by addSmartFolder and addToFavorites, so replacing it redirects both calls.
     */
    @JvmField
    var categoryService: Any? = null
    /**
     * Backs addPlaybackHistory, seekStream and stopStream.
     */
    @JvmField
    var streamApi: Any? = null

    suspend fun addPlaylist(name: String, isLockedByPin: Boolean): Result<Boolean> {
        return try {
            // The nullable cast lets null through, so an unset field reaches the elvis and ends as
            // ErrorResult(9323, "unable to add playlist!").
            val service = (playlistService as AivideoRemoteApi?) ?: throw VelvezaConnectionException(
                9323,
                "unable to add playlist!"
            )
            // This return leaves the function at once with the service's Result. Only a null reply
            // throws the same 9323 exception, so callers cannot tell a missing service from a null
            // reply.
            return service.addPlaylist(name, isLockedByPin)
                ?: throw VelvezaConnectionException(9323, "unable to add playlist!")

        } catch (ex: VelvezaConnectionException) {
            // The code and message are copied exactly as thrown, so the code shows which method
            // failed, for example 9323 here or 9316 in addSmartFolder.
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            // CancellationException is rethrown above so cancellation propagates; other
            // exceptions come back as an ErrorResult.
            ErrorResult(8888, ex.message)
        } catch (err: Error) {
            // Error subclasses are caught as well, so a thrown Error also comes back as
            // ErrorResult 8888 with its message instead of leaving the coroutine.
            ErrorResult(8888, err.message)
        }
    }

    suspend fun addSmartFolder(
        systemFile: SystemFileEntity,
        name: String,
        mediaType: String
    ): Result<Boolean> {
        return try {
            val service = (categoryService as AivideoRemoteApi?) ?: throw VelvezaConnectionException(
                9316,
                "unable to add smart folder!"
            )
            // systemFile, name and mediaType go to addSource unchanged, with no checks here, so an
            // empty name reaches the service as given.
            return service.addSource(systemFile, name, mediaType)
                ?: throw VelvezaConnectionException(9316, "unable to add smart folder!")

        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (err: Error) {
            ErrorResult(8888, err.message)
        }
    }

    suspend fun addToFavorites(target: Any, source: Int, targetId: Int): Result<Boolean> {
        return try {
            val service = (categoryService as AivideoRemoteApi?) ?: throw VelvezaConnectionException(
                9304,
                "unable to add to favorites!"
            )
            // target is typed Any and passed on as it is. A null reply gives ErrorResult(9304,
            // "unable to add to favorites!").
            return service.addFavorite(target, source, targetId)
                ?: throw VelvezaConnectionException(9304, "unable to add to favorites!")

        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (err: Error) {
            ErrorResult(8888, err.message)
        }
    }

    suspend fun addPlaybackHistory(
        position: Int,
        progress: Long,
        type: Long,
        stateKey: Long
    ): Result<Boolean> {
        return try {
            val service = (streamApi as AivideoRemoteApi?) ?: throw VelvezaConnectionException(
                9347,
                "unable to add playback history!"
            )
            // progress, type and stateKey are all Long and are passed in this order. Swapping them
            // at a call site still compiles, so callers must keep the order themselves.
            return service.addHistory(position, progress, type, stateKey)
                ?: throw VelvezaConnectionException(9347, "unable to add playback history!")

        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (err: Error) {
            ErrorResult(8888, err.message)
        }
    }

    suspend fun seekStream(position: Long, mediaInfo: MediaInfo): Result<Boolean> {
        return try {
            val service = (streamApi as AivideoRemoteApi?) ?: throw VelvezaConnectionException(
                9352,
                "unable to seek stream!"
            )
            // A failure here reports code 9352, which differs from stopStream's 9348 although both
            // calls use streamApi.
            return service.seekStream(position, mediaInfo)
                ?: throw VelvezaConnectionException(9352, "unable to seek stream!")

        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (err: Error) {
            ErrorResult(8888, err.message)
        }
    }

    suspend fun stopStream(mediaInfo: MediaInfo): Result<Boolean> {
        return try {
            val service = (streamApi as AivideoRemoteApi?) ?: throw VelvezaConnectionException(
                9348,
                "unable to stop stream!"
            )
            // Only the MediaInfo is sent, and a null reply yields code 9348.
            return service.stopStream(mediaInfo)
                ?: throw VelvezaConnectionException(9348, "unable to stop stream!")

        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (err: Error) {
            ErrorResult(8888, err.message)
        }
    }

    suspend fun setConvertSchedule(
        isEnabled: Boolean,
        scheduleFrom: String,
        scheduleTo: String
    ): Result<Boolean> {
        return try {
            val service = (converterService as AivideoRemoteApi?) ?: throw VelvezaConnectionException(
                9346,
                "unable to set convert schedule!"
            )
            // scheduleFrom and scheduleTo are passed as raw strings and not parsed here, so no
            // format check happens before setSchedule.
            return service.setSchedule(isEnabled, scheduleFrom, scheduleTo)
                ?: throw VelvezaConnectionException(9346, "unable to set convert schedule!")

        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (err: Error) {
            ErrorResult(8888, err.message)
        }
    }

    suspend fun setConverterSaveDestination(
        destinationId: Int,
        destination: String
    ): Result<Boolean> {
        return try {
            val service = (converterService as AivideoRemoteApi?) ?: throw VelvezaConnectionException(
                9345,
                "unable to set converter save destination!"
            )
            // destinationId and destination are sent together in one call, and a missing service
            // or null reply yields code 9345.
            return service.setDestination(destinationId, destination)
                ?: throw VelvezaConnectionException(9345, "unable to set converter save destination!")

        } catch (ex: VelvezaConnectionException) {
            ErrorResult(ex.errorCode, ex.message)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (err: Error) {
            ErrorResult(8888, err.message)
        }
    }

}
