/*
 * Records, per permission name, whether the user has explicitly responded, in a private
 * preferences file held by one process-wide instance. The instance methods read through the static
 * instance rather than this, so they return defaults until getInstance has run.
 */
package com.velveza.library

import android.content.Context
import android.content.SharedPreferences

class SharedPreferenceManager private constructor() {

    private var mPermissionSharedPref: SharedPreferences? = null

    /**
     * The key is the prefix plus the permission name, and commit writes synchronously before
     * returning.
     */
    fun saveExplicitResponded(permission: String) {
        val editor = mInstance?.mPermissionSharedPref?.edit()
        editor?.let {
            it.putBoolean(PREF_KEY_PERMISSION + permission, true)
            it.commit()
        }
    }

    /**
     * Gives false when the flag was never saved or no preferences are attached.
     */
    fun isExplicitResponded(permission: String): Boolean {
        return mInstance?.mPermissionSharedPref
            ?.getBoolean(PREF_KEY_PERMISSION + permission, false) ?: false
    }

    companion object {
        @Volatile
        private var mInstance: SharedPreferenceManager? = null

        /**
         * The fast path still calls initialSharePreferences, which is a no-op once preferences
         * exist; the volatile field and synchronized block keep creation to one instance.
         */
        fun getInstance(context: Context): SharedPreferenceManager {
            return mInstance?.also {
                initialSharePreferences(context.applicationContext)
            } ?: synchronized(this) {
                mInstance ?: SharedPreferenceManager().also { mInstance = it }
                    .also {
                        initialSharePreferences(context.applicationContext)
                    }
            }
        }

        private fun initialSharePreferences(context: Context) {
            if (mInstance?.mPermissionSharedPref == null) {
                val permissionPref =
                    context.getSharedPreferences(PREF_PERMISSION, Context.MODE_PRIVATE)
                mInstance?.mPermissionSharedPref = permissionPref
            }
        }
    }
}
