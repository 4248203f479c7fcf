/*
 * Writes the edited NAS login entry held in mNasLoginEntity to two login databases and reports the
 * outcome through OnEditServerListener. mNasLoginEntity should be set before any call, since its
 * hostId and account pick the row to change. editServer always updates the LoginDatabase DAO, then
 * the LoginDatabaseKt DAO. Only when that second update reports changed rows is a copy handed to
 * ShareDatabaseHelperKt, whose sync callback reports success; otherwise failure is reported on the
 * main dispatcher. clearPassport blanks the stored passport in both databases.
 */
package com.velveza.libraryasustorlogin.ui.kt.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.share.kt.ShareDatabaseHelperKt
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditServerActivityViewModel(application: Application) : AndroidViewModel(application) {
    var mNasLoginEntity: NasLoginInfoEntity? = null

    fun clearPassport() {
        val dao =
            LoginDatabase.getInstance(getApplication<Application>().applicationContext).LoginDao()
        dao.updatePassport(mNasLoginEntity?.hostId, mNasLoginEntity?.account, "")
        LoginDatabaseKt.getInstance(getApplication<Application>().applicationContext).nasLoginInfoDao
            .updatePassport(mNasLoginEntity?.hostId, mNasLoginEntity?.account, "")
    }

    suspend fun editServer(callback: OnEditServerListener?) {

        val dao =
            LoginDatabase.getInstance(getApplication<Application>().applicationContext).LoginDao()

        dao.updateUserKeyIn(
            mNasLoginEntity?.hostId,
            mNasLoginEntity?.account,
            mNasLoginEntity?.password,
            mNasLoginEntity?.description,
            mNasLoginEntity?.port,
            mNasLoginEntity?.isUseHttps == true
        )

        // Only this second update's row count decides the outcome; the first update's result is
        // ignored.
        if (LoginDatabaseKt.getInstance(getApplication<Application>()
                .applicationContext).nasLoginInfoDao.updateUserKeyIn(
                mNasLoginEntity?.hostId,
                mNasLoginEntity?.account,
                mNasLoginEntity?.password,
                mNasLoginEntity?.description,
                mNasLoginEntity?.port,
                mNasLoginEntity?.isUseHttps == true
            ) > 0
        ) {

            // Pass a detached copy of the entity to the sync helper
            val g = Gson()
            ShareDatabaseHelperKt.getInstance().updateEditInfo(
                getApplication<Application>().applicationContext,
                g.fromJson(g.toJson(mNasLoginEntity), NasLoginInfoEntity::class.java),
                object : ShareDatabaseHelperKt.SyncDoneCallback {
                    // Success is reported on whatever thread the helper calls syncDone from, while
                    // failure is switched to the main dispatcher.
                    override fun syncDone() {
                        callback?.onEditDone(true)
                    }
                })
        } else {
            withContext(Dispatchers.Main) {
                callback?.onEditDone(false)
            }
        }
    }


    interface OnEditServerListener {
        fun onEditDone(success: Boolean)
    }
}
