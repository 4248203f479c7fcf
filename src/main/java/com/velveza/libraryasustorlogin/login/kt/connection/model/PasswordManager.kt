/*
 * Keeps one password per host and account in an EncryptedSharedPreferences file, reached through a
 * lazily built singleton. getInstance creates the instance under a lock and makes sure the shared
 * pref exists before returning it. If pref is still null, each method does nothing and
 * fetchCredential returns an empty string. The companion's tmpPassword holds a credential that
 * restoreTmpPassword writes back and then clears.
 */
package com.velveza.libraryasustorlogin.login.kt.connection.model

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

class PasswordManager {

    /**
     * Does nothing unless tmpPassword is set; LoginTaskModel calls it when a login reply fails.
     */
    internal fun restoreTmpPassword(hostId: String, account: String) {
        tmpPassword?.let {
            saveCredential(hostId, account, it)
            tmpPassword = null
        }
    }

    fun saveCredential(
        hostId: String, account: String, credential: String?
    ) {
        pref?.let {
            val editor = it.edit()
            // Keys ignore case: hostId "AbC" with account "Admin" gives SECRET_KEY + "abc" +
            // "admin". A null credential removes the key, since SharedPreferences treats putString
            // with null as a remove.
            editor.putString(
                PasswordDefine.SECRET_KEY + hostId.lowercase() + account.lowercase(), credential
            )
            // commit writes synchronously, so a fetch right after sees the new value.
            editor.commit()
        }
    }

    fun removeCredential(
        hostId: String, account: String
    ) {
        pref?.let {
            val editor = it.edit()
            // Only an entry with a non-empty value is removed; an entry holding an empty string
            // stays.
            if (fetchCredential(hostId, account).isNotEmpty()) {
                editor.remove(PasswordDefine.SECRET_KEY + hostId.lowercase() + account.lowercase())
            }
            editor.commit()
        }
    }

    /**
     * Batches every removal into one editor and one commit.
     */
    fun removeCredentialList(list: MutableList<NasLoginInfoEntity>) {
        pref?.let {
            val editor = it.edit()
            for (nasInfo in list) {
                if (fetchCredential(nasInfo.hostId, nasInfo.account).isNotEmpty()) {
                    editor.remove(
                        PasswordDefine.SECRET_KEY + nasInfo.hostId.lowercase() + nasInfo.account.lowercase()
                    )
                }
            }
            editor.commit()
        }
    }

    fun fetchCredential(
        hostId: String, account: String
    ): String {
        val key = PasswordDefine.SECRET_KEY + hostId.lowercase() + account.lowercase()
        // A missing key gives an empty string, the same as a missing pref, so callers test the
        // result with isEmpty.
        return pref?.getString(key, "") ?: ""
    }

    companion object {
        const val DEFAULT_PASSWORD = "0123456789"

        @Volatile
        private var instance: PasswordManager? = null

        private var pref: SharedPreferences? = null

        var tmpPassword: String? = null

        fun getInstance(context: Context): PasswordManager {
            // The fast path still calls initPref, which returns at once when pref exists; the
            // volatile instance lets this unlocked read see a fully built object.
            return instance?.also { initPref(context.applicationContext) } ?: synchronized(this) {
                instance ?: PasswordManager().also {
                    instance = it
                    initPref(context.applicationContext)
                }
            }
        }

        // Synchronized with getInstance's lock, so a caller that finds the instance set waits
        // until pref has been created once.
        @Synchronized
        private fun initPref(context: Context) {
            if (pref == null) {
                // for built-in keyPass
                val masterKeyAlias = MasterKey.Builder(context.applicationContext)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()

                // Names are encrypted with deterministic AES256_SIV, so the same key string always
                // maps to the same stored entry; values use AES256_GCM under the master key.
                pref = EncryptedSharedPreferences.create(
                    context.applicationContext,
                    PasswordDefine.SECRET_SHARED_PREFS,
                    masterKeyAlias,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
        }
    }
}
