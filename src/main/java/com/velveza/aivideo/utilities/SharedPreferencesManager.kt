/*
 * Keeps one process-wide instance that opens several SharedPreferences files from the application
 * context and exposes typed reads and writes for sort order, sign-in data, instruction and
 * notification flags, layout type, player brightness and per-account media provider config.
 * getInstance must run before the other members are useful: it creates the instance under
 * double-checked locking and, on every call, opens any preferences file still unset. Every
 * accessor falls back to a default when its file is null. Media provider entries are keyed by host
 * id plus account from LoginInfoProvider and are skipped while logged out.
 */
package com.velveza.aivideo.utilities

import android.content.Context
import android.content.SharedPreferences

import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider

class SharedPreferencesManager private constructor() {

    private var mMediaSourceLibrarySharedPreferences: SharedPreferences? = null
    private var mLoginShredPref: SharedPreferences? = null
    private var mDataSharedPreferences: SharedPreferences? = null
    private var mMediaProviderSharedPreferences: SharedPreferences? = null
    private var mInstructionSharedPreferences: SharedPreferences? = null
    private var mSortOrderSharedPreferences: SharedPreferences? = null
    private var mNotificationSharedPreferences: SharedPreferences? = null

    companion object {
        /**
         * Volatile so the unsynchronized fast path in getInstance sees an instance published by
         * another thread.
         */
        @Volatile
        private var mInstance: SharedPreferencesManager? = null

        fun getInstance(context: Context): SharedPreferencesManager {
            // Fast path; it still re-runs initialSharePreferences, which only fills fields that
            // are still null.
            return mInstance?.apply {
                initialSharePreferences(context.applicationContext)
            } ?: synchronized(this) {
                // Second null check inside the lock, so threads racing past the fast path create
                // only one instance.
                mInstance ?: SharedPreferencesManager().apply {
                    // Assigned before initialisation because initialSharePreferences writes
                    // through mInstance; without it, every ?. assignment there would be skipped.
                    mInstance = this
                    initialSharePreferences(context.applicationContext)
                }
            }
        }

        private fun initialSharePreferences(context: Context) {
            // When mInstance is null the condition holds but the ?. assignment does nothing;
            // otherwise a file is opened only while its field is null.
            if (mInstance == null || mInstance?.mLoginShredPref == null) {
                mInstance?.mLoginShredPref =
                    context.getSharedPreferences("SHARED_PREFERENCE_NAME_LOGIN", Context.MODE_PRIVATE)
            }
            if (mInstance == null || mInstance?.mMediaSourceLibrarySharedPreferences == null) {
                mInstance?.mMediaSourceLibrarySharedPreferences =
                    context.getSharedPreferences("PREF_SPACE_MEDIA_SOURCE", Context.MODE_PRIVATE)
            }
            if (mInstance == null || mInstance?.mDataSharedPreferences == null) {
                mInstance?.mDataSharedPreferences =
                    context.getSharedPreferences("PREF_SPACE_DATA", Context.MODE_PRIVATE)
            }
            if (mInstance == null || mInstance?.mMediaProviderSharedPreferences == null) {
                mInstance?.mMediaProviderSharedPreferences =
                    context.getSharedPreferences("pref_media_provider", Context.MODE_PRIVATE)
            }
            if (mInstance == null || mInstance?.mInstructionSharedPreferences == null) {
                mInstance?.mInstructionSharedPreferences =
                    context.getSharedPreferences("pref_media_provider", Context.MODE_PRIVATE)
            }
            if (mInstance == null || mInstance?.mSortOrderSharedPreferences == null) {
                mInstance?.mSortOrderSharedPreferences =
                    context.getSharedPreferences("pref_setting", Context.MODE_PRIVATE)
            }
            if (mInstance == null || mInstance?.mNotificationSharedPreferences == null) {
                mInstance?.mNotificationSharedPreferences =
                    context.getSharedPreferences("pref_notification", Context.MODE_PRIVATE)
            }
        }
    }

    // Sort group 3 defaults to 1 for both order-by and order; every other group defaults to 0
    fun getSortOrder(sortGroup: Int): Pair<Int, Int> {
        val defaultOrderBy = if (sortGroup == 3) {
            1
        } else {
            0
        }
        val defaultOrder = if (sortGroup == 3) {
            1
        } else {
            0
        }
        // Keys carry the group number, e.g. group 3 reads "KEY_SORT_ORDER_BY3" and
        // "KEY_SORT_ORDER3"; a null preferences file yields the defaults.
        return Pair(
            first = mSortOrderSharedPreferences?.getInt(
                "KEY_SORT_ORDER_BY$sortGroup", defaultOrderBy
            ) ?: defaultOrderBy,
            second = mSortOrderSharedPreferences?.getInt(
                "KEY_SORT_ORDER$sortGroup", defaultOrder
            ) ?: defaultOrder
        )
    }

    /**
     * Compares against the stored or default pair; for example, group 0 with nothing saved and (0,
     * 0) calls back false and writes nothing. Otherwise both keys are written asynchronously with
     * apply, then true is passed.
     */
    fun saveSortOrder(sortGroup: Int, orderBy: Int, order: Int, callback: (Boolean) -> Unit) {
        val currentSetting = getSortOrder(sortGroup)
        if ((currentSetting.first != orderBy) || (currentSetting.second != order)) {
            mSortOrderSharedPreferences?.edit()
                ?.putInt("KEY_SORT_ORDER_BY$sortGroup", orderBy)
                ?.putInt("KEY_SORT_ORDER$sortGroup", order)
                ?.apply()
            callback(true)
        } else {
            callback(false)
        }
    }

    /**
     * commit writes synchronously on the calling thread; nothing is saved while mInstance or its
     * login file is null.
     */
    fun saveStaySignIn(value: String) {
        if (mInstance != null) {
            mInstance?.mLoginShredPref?.let {
                val editor = it.edit()
                editor.putString("stay_sign_in", value)
                editor.commit()
            }
        }
    }

    /**
     * Returns an empty string when there is no instance, no login file or no saved value.
     */
    fun getStaySignIn(): String {
        if (mInstance != null) {
            mInstance?.mLoginShredPref?.let { sharedPreference ->
                val savedJson = sharedPreference.getString("stay_sign_in", "") ?: ""
                return savedJson
            }
        }
        return ""
    }

    /**
     * Stores false under a key whose default is true, so shouldShowInstruction gives true until
     * this runs and false afterwards.
     */
    fun saveInstructionFlag() {
        mInstructionSharedPreferences?.edit()
            ?.putBoolean("KEY_SHOWN_INSTRUCTION", false)
            ?.apply()
    }

    /**
     * Also false when the preferences file was never opened.
     */
    fun shouldShowInstruction(): Boolean {
        return mInstructionSharedPreferences?.getBoolean(
            "KEY_SHOWN_INSTRUCTION",
            true
        )
            ?: false
    }

    fun saveLayoutManagerType(type: Int) {
        mDataSharedPreferences?.edit()
            ?.putInt("layout_manager", type)
            ?.apply()
    }

    fun getLayoutManagerType(): Int {
        return mDataSharedPreferences?.getInt("layout_manager", 0) ?: 0
    }

    fun savePlayerBrightness(level: Int) {
        mDataSharedPreferences?.edit()
            ?.putInt("brightness", level)
            ?.apply()
    }

    fun getPlayerBrightness(): Int {
        // Defaults to 50 when nothing was saved or the file is null.
        return mDataSharedPreferences?.getInt("brightness", 50) ?: 50
    }

    /**
     * No-op while logged out; otherwise the entry is stored per host and account.
     */
    fun saveMediaProviderConfig(config: String) {
        getLoginInfoKey()?.let { accountInfo ->
            mMediaProviderSharedPreferences?.edit()
                ?.putString("media_provider$accountInfo", config)
                ?.apply()
        }
    }

    /**
     * Empty string while logged out or when no config was saved for this account.
     */
    fun getMediaProviderConfig(): String {
        getLoginInfoKey()?.let { accountInfo ->
            return mMediaProviderSharedPreferences?.getString("media_provider$accountInfo", "") ?: ""
        }
        return ""
    }

    fun isNotificationRequested(): Boolean {
        return mNotificationSharedPreferences?.getBoolean("PREF_KEY_IS_NOTIFICATION_REQUESTED", false) ?: false
    }

    /**
     * Uses a synchronous commit, so the flag is on disk when this returns.
     */
    fun saveRequestedNotification() {
        mNotificationSharedPreferences?.let {
            val editor = it.edit()
            editor.putBoolean("PREF_KEY_IS_NOTIFICATION_REQUESTED", true)
            editor.commit()
        }
    }

    /**
     * Concatenates host id and account with no separator, e.g. "host1" and "user" give
     * "host1user", which is appended to "media_provider".
     */
    private fun getLoginInfoKey(): String? {
        return if (LoginInfoProvider.getInstance().isLogin) {
            "%s%s".format(LoginInfoProvider.getInstance().hostId, LoginInfoProvider.getInstance().account)
        } else {
            null
        }
    }
}
