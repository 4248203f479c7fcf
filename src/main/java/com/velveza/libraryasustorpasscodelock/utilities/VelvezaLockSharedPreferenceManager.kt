package com.velveza.libraryasustorpasscodelock.utilities

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

/**
 * This class use to save passcode into [SharedPreferences],
 * handle verify function, and latency information.
 */
internal class VelvezaLockSharedPreferenceManager {
    /**
     * Determine use to save passcode into [mPref]
     * @param id use for retrieve saved passcode. In order to differentiate management.
     * @param key use to save on [mPref]
     */
    internal fun savePasscode(id: String = "ENCRYPT_SHARED_PREF_KEY", key: String?) {
        mPref?.let { sharedPreferences ->
            with(sharedPreferences.edit()) {
                // Passing a null key removes the entry for id instead of storing a value.
                this.putString(id, key)
                // commit writes synchronously, so a read right after this call sees the new value.
                // Its Boolean result is ignored.
                this.commit()
            }
        }
    }

    /**
     * @param id use for retrieve saved passcode. In order to differentiate management.
     * @param key use for input and verify
     */
    internal fun verify(id: String = "ENCRYPT_SHARED_PREF_KEY", key: String): Boolean {
        // Returns false when the preferences are not initialized or no passcode is saved for id,
        // because null never equals a non-null key.
        return mPref?.getString(id, null) == key
    }

    internal fun saveLockLatency(latency: Long) {
        mPref?.let {
            with(it.edit()) {
                this.putLong("LOCK_PREF_LATENCY", latency)
                this.commit()
            }
        }
    }

    /**
     * This method determine the latency by value that last time save in [mPref].
     * Default set to immediately.
     */
    internal fun getLockLatency(): Long = mPref?.getLong("LOCK_PREF_LATENCY", 0) ?: 0

    /**
     * Save the latest actively lock state.
     * @param lockState: The lock state, actually, user want to AC.
     */
    internal fun saveLockEnableState(lockState: Boolean) {
        mPref?.let { sharedPreferences ->
            with(sharedPreferences.edit()) {
                this.putBoolean("LOCK_PREF_ENABLE_STATE", lockState)
                this.commit()
            }
        }
    }

    /**
     * Get the latest actively lock state.
     * @return user's setting lock state, actually, user want to AC
     */
    internal fun getLockEnableState(): Boolean  {
        return mPref?.getBoolean("LOCK_PREF_ENABLE_STATE", false) ?: false
    }

    /**
     * Save the lock state that user want biometric on and off into [mPref].
     * Biometric lock is only stored as on while the lock itself is enabled.
     * @param lockState is the status that user want
     */
    internal fun saveBioLockState(lockState: Boolean) {
        mPref?.let { sharedPreferences ->
            with(sharedPreferences.edit()) {
                // Biometric is stored as on only when the lock enable state is already saved as
                // true, so save the enable state first. For example, with the lock saved off,
                // saveBioLockState(true) stores false.
                this.putBoolean("LOCK_PREF_BIO_STATE", lockState && getLockEnableState())
                this.commit()
            }
        }
    }

    /**
     * Retrieve the biometric on and off state from [mPref].
     */
    internal fun getBioLockState(): Boolean {
        return mPref?.getBoolean("LOCK_PREF_BIO_STATE", false) ?: false
    }

    /**
     * Save the notification rule into [mPref].
     * @param rule: [Int] value of the notification rule.
     */
    internal fun saveLockNotificationRule(rule: Int) {
        mPref?.let { sharedPreferences ->
            with(sharedPreferences.edit()) {
                this.putInt("LOCK_PREF_NOTIFICATION", rule)
                this.commit()
            }
        }
    }

    /**
     * This method is use to determine what value is the rule that user set as.
     */
    internal fun getLockNotificationRule(): Int {
        return mPref?.getInt("LOCK_PREF_NOTIFICATION", 0) ?: 0
    }

    /**
     * Save the [enableScreenshot] state, in order to know whether the user should be able to take screenshot or not.
     */
    internal fun saveScreenshotState(enableScreenshot: Boolean) {
        mPref?.let { sharedPreferences ->
            with(sharedPreferences.edit()) {
                this.putBoolean("LOCK_PREF_SCREENSHOT_STATE", enableScreenshot)
                this.commit()
            }
        }
    }

    /**
     * This method is use to determine the screenshot state.
     */
    internal fun getScreenshotState(): Boolean {
        // Screenshots count as allowed until a state has been saved.
        return mPref?.getBoolean("LOCK_PREF_SCREENSHOT_STATE", true) ?: true
    }

    companion object {
        private var mPref: SharedPreferences? = null

        @Volatile
        private var instance: VelvezaLockSharedPreferenceManager? = null

        /**
         * Returns the single shared instance and makes sure the encrypted preferences are initialized.
         */
        fun getInstance(context: Context): VelvezaLockSharedPreferenceManager {
            // The fast path still calls initPref, so every getInstance call also makes sure the
            // preferences exist; initPref returns at once when they are already set.
            return instance?.also { initPref(context.applicationContext) } ?: synchronized(this) {
                instance ?: VelvezaLockSharedPreferenceManager().also {
                    instance = it
                    initPref(context.applicationContext)
                }
            }
        }

        private fun initPref(context: Context) {
            // mPref lives in the companion and is shared by every caller, so the encrypted file is
            // opened only once per process.
            if (mPref != null) return
            // getOrCreate reuses the key alias if it already exists, so values written in earlier
            // launches stay readable.
            val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            mPref = EncryptedSharedPreferences.create(
                "ENCRYPT_SHARED_PREF",
                masterKeyAlias,
                context.applicationContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }
}
