package com.velveza.aivideo.model

import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.aivideo.model.data.MediaData
import com.velveza.aivideo.model.data.PlaylistData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

// Suspending request methods for Samba file lists, smart folders, convert
// tasks and playlists, each delegating to the home or playlist model.
class ModelManager {
    /**
     * Both models start null. While one is null, each method that uses it returns a Fail with that
     * method's own code rather than calling through.
     */
    private var mHomeModel: HomeModel? = null
    private var mPlaylistModel: PlaylistModel? = null

    /**
     * Gets the Samba file list for the given path.
     * @param showHome whether to show the home directory.
     * @param onlyDir whether only directories should be listed.
     * @param path the path of the target folder.
     * @return a [ConnectionResult] containing [MediaData] on success or an error code on failure.
     */
    suspend fun getSambaFileList(showHome: Boolean, onlyDir: Boolean, path: String): ConnectionResult<MediaData> {
        return try {
            // A null model falls to the throw, so the result is Fail(9315) with the message below.
            mHomeModel?.getSambaFileList(showHome, onlyDir, path)
                ?: throw VelvezaConnectionException(9315, "unable to get explorer list!")
        } catch (e: VelvezaConnectionException) {
            // The specific catch comes first so the model's own error code reaches the caller;
            // other throwables collapse to 8888.
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            // Errors are also turned into Fail, so callers only ever inspect the result and never
            // need their own try. The message may be null.
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Adds a smart folder with the given entity, PQ settings, and format.
     * @param entity the smart folder entity.
     * @param pq the PQ setting.
     * @param format the format string.
     * @return a [ConnectionResult] containing [MediaAction] on success or an error code on failure.
     */
    suspend fun addSmartFolder(entity: SystemFileEntity, pq: String, format: String): ConnectionResult<MediaAction> {
        return try {
            mHomeModel?.addSmartFolder(entity, pq, format)
                ?: throw VelvezaConnectionException(9316, "unable to add smart folder!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Adds a convert task with the given entity, PQ settings, and format.
     * @param entity the system file entity.
     * @param pq the PQ setting.
     * @param format the format string.
     * @return a [ConnectionResult] containing [MediaAction] on success or an error code on failure.
     */
    suspend fun restartConvertTask(entity: SystemFileEntity, pq: String, format: String): ConnectionResult<MediaAction> {
        return try {
            // Delegates to addConvertTask. A null home model yields 9317, distinct from 9316 for
            // smart folders, so callers can tell the two apart.
            mHomeModel?.addConvertTask(entity, pq, format)
                ?: throw VelvezaConnectionException(9317, "unable to add convert task!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Gets the playlist with the given parameters.
     * @param plType the playlist type.
     * @param visible whether the playlist is visible.
     * @param start the start index for pagination.
     * @param count the number of items to retrieve.
     * @param orderBy the field to order by.
     * @param order the order direction (ascending or descending).
     * @return a [ConnectionResult] containing [PlaylistData] on success or an error code on failure.
     */
    suspend fun getPlaylist(
        plType: Int = 0,
        visible: Boolean = true,
        start: Int = 0,
        count: Int = 100,
        orderBy: Int = 1,
        order: Int = 1
    ): ConnectionResult<PlaylistData> {
        // With the defaults this asks for the first page, starting at 0 with up to 100 entries. A
        // null playlist model yields 9319.
        return try {
            mPlaylistModel?.getPlaylist(plType, visible, start, count, orderBy, order)
                ?: throw VelvezaConnectionException(9319, "unable to get playlist!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Gets the playlist content for the given playlist ID.
     * @param plId the playlist ID.
     * @return a [ConnectionResult] containing [MediaData] on success or an error code on failure.
     */
    suspend fun getPlaylistContent(plId: Long): ConnectionResult<MediaData> {
        return try {
            // A null playlist model yields 9320, separate from 9319, so a failed content fetch is
            // distinguishable from a failed list fetch.
            mPlaylistModel?.getPlaylistContent(plId)
                ?: throw VelvezaConnectionException(9320, "unable to get playlist content!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }
}
