package com.velveza.aivideo.model

import com.velveza.aivideo.model.data.MediaAction
import com.velveza.aivideo.model.data.SharelinkData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

// Suspend functions that forward playlist and sharelink requests to the underlying
// models and turn failures into ConnectionResult values.
class ModelManager {

    /**
     * While a model is null, every method that needs it returns its own Fail code instead of
     * calling the model.
     */
    private var mPlaylistModel: PlaylistModel? = null
    private var mSharelinkModel: SharelinkModel? = null

        suspend fun removePlaylistItem(plIId: Long) : ConnectionResult<MediaAction> {
            return try {
                mPlaylistModel?.let {
                    it.removePlaylistItem(plIId)?.let {
                        // This return leaves the whole function with the model's result. It is
                        // used as is, not wrapped or checked again.
                        return it
                    }
                }
                // This is reached when the model is null or its call returns null. The catch below
                // turns it into Fail(9326).
                throw VelvezaConnectionException(9326, "unable to remove playlist item!")
            }
            catch (ex: VelvezaConnectionException) {
                // This keeps the code carried by the exception, so the 9326–9329 codes thrown here
                // reach the caller unchanged.
                ConnectionResult.Fail(ex.mErrorCode, ex.message)
            }
            catch (ex: Exception) {
                // Any other exception is reported under the shared code 8888, with its message.
                ConnectionResult.Fail(8888, ex.message)
            }
            catch (ex: Error) {
                // Errors are caught too, so even these come back as Fail(8888) instead of
                // propagating.
                ConnectionResult.Fail(8888, ex.message)
            }
        }


        suspend fun getSharelinkList(slType: Int = 1) : ConnectionResult<SharelinkData> {
            return try {
                mSharelinkModel?.let {
                    it.getSharelinkList(slType)?.let {
                        return it
                    }
                }
                throw VelvezaConnectionException(9327, "unable to get sharelink list!")
            }
            catch (ex: VelvezaConnectionException) {
                ConnectionResult.Fail(ex.mErrorCode, ex.message)
            }
            catch (ex: Exception) {
                ConnectionResult.Fail(8888, ex.message)
            }
            catch (ex: Error) {
                ConnectionResult.Fail(8888, ex.message)
            }
        }


        suspend fun createShareLink(
            slType: Int = 1,
            protocol: Int = 1,
            shareTo: Int = 0,
            name: String,
            expiryDateTime: String,
            gpId: Int = -1,
            mId: Long = -1,
            plId: Long = -1,
            files: String = ""
        ) : ConnectionResult<SharelinkData> {
            return try {
                mSharelinkModel?.let {
                    it.createShareLink(
                        slType,
                        protocol,
                        shareTo,
                        name,
                        expiryDateTime,
                        gpId,
                        mId,
                        plId,
                        files
                    )?.let {
                        return it
                    }
                }
                // As above, a null model or a null result from createShareLink ends as Fail(9328).
                throw VelvezaConnectionException(9328, "unable to create sharelink!")
            }
            catch (ex: VelvezaConnectionException) {
                ConnectionResult.Fail(ex.mErrorCode, ex.message)
            }
            catch (ex: Exception) {
                ConnectionResult.Fail(8888, ex.message)
            }
            catch (ex: Error) {
                ConnectionResult.Fail(8888, ex.message)
            }
        }


        suspend fun editShareLink(
            slType: Int = 1,
            slId: Long,
            protocol: Int = 1,
            shareTo: Int = 0,
            name: String,
            expiryDateTime: String
        ) : ConnectionResult<SharelinkData> {
            return try {
                mSharelinkModel?.let {
                    it.editShareLink(
                        slType,
                        slId,
                        protocol,
                        shareTo,
                        name,
                        expiryDateTime
                    )?.let {
                        return it
                    }
                }
                throw VelvezaConnectionException(9329, "unable to edit sharelink!")
            }
            catch (ex: VelvezaConnectionException) {
                ConnectionResult.Fail(ex.mErrorCode, ex.message)
            }
            catch (ex: Exception) {
                ConnectionResult.Fail(8888, ex.message)
            }
            catch (ex: Error) {
                ConnectionResult.Fail(8888, ex.message)
            }
        }

}
