/*
 * Keeps process-wide selected and edited NAS login entries in one singleton; reset() clears both
 * back to null.
 */
package com.velveza.libraryasustorlogin.ui.kt.fragment.model

import android.annotation.SuppressLint
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

@SuppressLint("StaticFieldLeak")
object LoginRepository {
    var mSelectedNas: NasLoginInfoEntity? = null

    var mEditNas: NasLoginInfoEntity? = null

    fun reset() {
        mSelectedNas = null
        mEditNas = null
    }
}
