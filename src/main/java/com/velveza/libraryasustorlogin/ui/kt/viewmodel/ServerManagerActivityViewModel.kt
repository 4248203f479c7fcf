/*
 * Backs a server-management screen by reading saved NAS logins from the local database and
 * removing selected ones. Both delete paths first drop each entry's NAS info row and convert the
 * entry to a LoginInfoEntity, then hand the list to ShareDatabaseHelperKt. Only when that helper
 * reports syncDone are the login rows, NAS login rows and stored credentials removed on the IO
 * dispatcher. The two paths differ only in the shared-database call: one deletes the shared
 * records, the other calls updateFlagToNoHeld. Completion is reported through
 * OnServerDeletedListener on the main dispatcher.
 */
package com.velveza.libraryasustorlogin.ui.kt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.connection.model.PasswordManager
import com.velveza.libraryasustorlogin.login.wol.WakeupManager
import com.velveza.libraryasustorlogin.share.kt.ShareDatabaseHelperKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ServerManagerActivityViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Cold flow: the DAO query runs each time the flow is collected, in the collector's context,
     * and emits one list.
     */
    suspend fun getNasLoginList(): Flow<ArrayList<NasLoginInfoEntity>> = flow {
        val nasLoginInfoList =
            LoginDatabaseKt.getInstance(getApplication()).nasLoginInfoDao.getNasLoginInfoList() as ArrayList<NasLoginInfoEntity>
        emit(nasLoginInfoList)
    }

    suspend fun deleteSyncLoginList(
        list: ArrayList<NasLoginInfoEntity>,
        callback: OnServerDeletedListener?
    ) {
        if (list.isEmpty()) {
            withContext(Dispatchers.Main) {
                callback?.onDeleteDone()
            }
        }
        // Built before the shared call so the syncDone callback can delete the matching LoginDao
        // rows; migrateLoginInfoEntity maps each NAS entry one to one.
        val loginList: ArrayList<LoginInfoEntity> = ArrayList()
        for (nasLoginInfoEntity in list) {
            LoginDatabaseKt.getInstance(getApplication()).nasInfoDao
                .deleteNasInfo(nasLoginInfoEntity.account, nasLoginInfoEntity.hostId)
            loginList.add(nasLoginInfoEntity.migrateLoginInfoEntity())
        }
        ShareDatabaseHelperKt.getInstance()
            .deleteLoginInfo(getApplication(), list, object :
                ShareDatabaseHelperKt.SyncDoneCallback {
                override fun syncDone() {
                    // Runs in viewModelScope, so if the ViewModel is cleared before syncDone
                    // arrives, the local cleanup and callback do not run.
                    viewModelScope.launch(Dispatchers.IO) {
                        LoginDatabase.getInstance(getApplication()).LoginDao()
                            .deleteLoginInfo(loginList)
                        LoginDatabaseKt.getInstance(getApplication()).nasLoginInfoDao
                            .deleteLoginInfo(list)
                        PasswordManager.getInstance(getApplication())
                            .removeCredentialList(list)
                        withContext(Dispatchers.Main) {
                            callback?.onDeleteDone()
                        }
                    }
                }
            })
    }

    suspend fun deleteNormalLoginList(
        list: ArrayList<NasLoginInfoEntity>,
        callback: OnServerDeletedListener?
    ) {
        if (list.isEmpty()) {
            withContext(Dispatchers.Main) {
                callback?.onDeleteDone()
            }
        }
        val loginList: ArrayList<LoginInfoEntity> = ArrayList()
        for (nasLoginInfoEntity in list) {
            LoginDatabaseKt.getInstance(getApplication()).nasInfoDao
                .deleteNasInfo(nasLoginInfoEntity.account, nasLoginInfoEntity.hostId)
            loginList.add(nasLoginInfoEntity.migrateLoginInfoEntity())
        }
        ShareDatabaseHelperKt.getInstance()
            .updateFlagToNoHeld(getApplication(), list, object : ShareDatabaseHelperKt.SyncDoneCallback {
                override fun syncDone() {
                    viewModelScope.launch(Dispatchers.IO) {
                        LoginDatabase.getInstance(getApplication()).LoginDao()
                            .deleteLoginInfo(loginList)
                        LoginDatabaseKt.getInstance(getApplication()).nasLoginInfoDao
                            .deleteLoginInfo(list)
                        PasswordManager.getInstance(getApplication())
                            .removeCredentialList(list)
                        withContext(Dispatchers.Main) {
                            callback?.onDeleteDone()
                        }
                    }
                }
            })
    }

    fun wakeupServer(loginInfoEntity: NasLoginInfoEntity?) {
        // A null entry is ignored; otherwise the WakeupManager singleton handles it.
        loginInfoEntity?.let { WakeupManager.getInstance().wakeup(it) }
    }

    /**
     * Called on the main dispatcher once local deletion ends.
     */
    interface OnServerDeletedListener {
        fun onDeleteDone()
    }
}
