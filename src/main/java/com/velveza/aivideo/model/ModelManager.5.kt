package com.velveza.aivideo.model

import com.velveza.aivideo.model.data.MediaAction
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

// The suspending playlist operations delegate to mPlaylistModel and turn failures into ConnectionResult.Fail.
class ModelManager {

    /**
     * Stays null until assigned; while null, every operation below fails with its own error code
     * instead of calling through.
     */
    private var mPlaylistModel: PlaylistModel? = null

    // playlist
    suspend fun deletePlaylist(plId: Long): ConnectionResult<MediaAction> {
        return try {
            // The null case throws 9321 here, and the first catch returns it as Fail with that
            // code; 9322 to 9325 do the same in the methods below.
            return mPlaylistModel?.deletePlaylist(plId)
                ?: throw VelvezaConnectionException(9321, "unable to delete playlist!")
        } catch (e: VelvezaConnectionException) {
            // Placed before the Exception catch so the specific error code is kept instead of
            // 8888.
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            // Any other Exception or Error becomes Fail(8888, message), so these methods report
            // failures only through the result.
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun editPlaylist(plId: Long, name: String?, plType: Int = 0, visible: Boolean = true): ConnectionResult<MediaAction> {
        return try {
            return mPlaylistModel?.editPlaylist(plId, name, plType, visible)
                ?: throw VelvezaConnectionException(9322, "unable to edit playlist!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun addPlaylist(name: String?, plType: Int = 0, visible: Boolean = true): ConnectionResult<MediaAction> {
        return try {
            return mPlaylistModel?.addPlaylist(name, plType, visible)
                ?: throw VelvezaConnectionException(9323, "unable to add playlist!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    // playlist item
    suspend fun insertPlaylistItem(gpId: Int = 1, plId: Long, mId: Long, files: String?): ConnectionResult<MediaAction> {
        return try {
            // gpId defaults to 1 but comes before required parameters, so callers using that
            // default must pass the rest by name.
            return mPlaylistModel?.insertPlaylistItem(gpId, plId, mId, files)
                ?: throw VelvezaConnectionException(9324, "unable to insert to playlist!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun editPlaylistItemPosition(plIId: Long, position: Int): ConnectionResult<MediaAction> {
        return try {
            return mPlaylistModel?.editPlaylistItemPosition(plIId, position)
                ?: throw VelvezaConnectionException(9325, "unable to edit playlist item position!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }
}
