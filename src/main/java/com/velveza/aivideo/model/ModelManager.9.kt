package com.velveza.aivideo.model

import com.velveza.aivideo.model.data.LanguageData
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult

// Forwards language listing and source management calls (add, edit, scan, and
// converter save destination) to the setting model, and turns any failure into
// a ConnectionResult.Fail.
class ModelManager {
    /**
     * While null, every call below returns a Fail carrying that method's own error code instead of
     * throwing.
     */
    private var mSettingModel: SettingModel? = null

    //--------------------------------------------------------
    // functions for Setting Model
    //--------------------------------------------------------
    suspend fun getLanguages() : ConnectionResult<LanguageData> {
        try {
            // A null model or a null result both reach the throw, which the first catch turns into
            // a Fail with code 9342.
            return mSettingModel?.getLanguages()?:
            throw VelvezaConnectionException(
                9342,
                "unable to get source language list!")
        } catch (e: VelvezaConnectionException) {
            // This catch comes first so the exception's own error code is kept rather than
            // replaced by 8888.
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            // Any other exception keeps only its message; its code is always reported as 8888.
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            // Errors are not Exceptions, so they need their own catch to be returned as a Fail
            // too.
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun addGroupSource(
        mType: Int, lang: Int, accessible: String, editable: String, sources: String, name: String = ""
    ): ConnectionResult<MediaAction> {
        try {
            return mSettingModel?.addGroupSource(mType, lang, accessible, editable, sources, name) ?:
            throw VelvezaConnectionException(
                9362,
                "unable to edit source !"
            )
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun editGroupSource(
        mType: Int, lang: Int, gpId: Int,accessible: String, editable: String, sources: String, name: String = ""
    ): ConnectionResult<MediaAction> {
        try {
            return mSettingModel?.editGroupSource(mType, lang, gpId, accessible, editable, sources, name) ?:
            throw VelvezaConnectionException(
                9343,
                "unable to edit source !"
            )
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun scanSource(
        gpId: Int, path: String, rescan: Boolean = false
    ): ConnectionResult<MediaAction> {
        try {
            return mSettingModel?.scanSource(gpId, path, rescan) ?:
            throw VelvezaConnectionException(
                9344,
                "unable to scan source !"
            )
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Because dest follows a defaulted parameter, a call that leaves out option must pass dest by
     * name.
     */
    suspend fun setConverterSaveDestination(
        option: Int = 0, dest: String
    ): ConnectionResult<MediaAction> {
        try {
            return mSettingModel?.setConverterSaveDestination(option, dest) ?:
            throw VelvezaConnectionException(
                9345,
                "unable to set converter save destination!"
            )
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

}
