/*
 * Keeps the app's light or dark choice in shared preferences and applies it through
 * AppCompatDelegate's default night mode. getInstance creates a single instance and attaches the
 * preferences from the application context. At startup, initialSettings sets the fallback mode and
 * applies the stored one; later, changeSettings stores and applies a new choice.
 * getAppThemeSettings reads the stored value, and changeAppTheme maps the three app modes to
 * AppCompatDelegate constants. On devices older than Android 10, where isSupportSystemDarkMode is
 * false, both replace follow-system with the fallback mode.
 */
package com.velveza.libraryasustorlogin.utilities.theme

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate

class AppThemeManager private constructor() {

    /**
     * Null until getInstance attaches it; while it is null, reads fall back to follow-system and
     * writes are skipped.
     */
    private var mPreference: SharedPreferences? = null
    /**
     * Fallback used in place of follow-system below Android 10; set by initialSettings.
     */
    private var mDefaultMode = AppThemeDefine.MODE_LIGHT

    // 0 sync device theme
    // 1 force white
    // 2 force night
    @AppThemeDefine.AppThemeMode
    fun getAppThemeSettings(): Int {
        var result = mPreference?.getInt(AppThemeDefine.KEY_THEME_MODE, AppThemeDefine.MODE_FOLLOW_SYSTEM) ?: AppThemeDefine.MODE_FOLLOW_SYSTEM;

        // Example: on Android 9, with nothing stored and mDefaultMode 2, result goes from 0 to 2.
        if (!isSupportSystemDarkMode() && result == AppThemeDefine.MODE_FOLLOW_SYSTEM) {
            result = mDefaultMode
        }

        return result
    }

    fun changeSettings(@AppThemeDefine.AppThemeMode mode:Int) {
        mPreference?.edit()?.putInt(AppThemeDefine.KEY_THEME_MODE, mode)?.apply()
        changeAppTheme(mode)
    }

    fun initialSettings(@AppThemeDefine.AppThemeMode defaultMode:Int = AppThemeDefine.MODE_LIGHT) {
        // Must be set before changeAppTheme, because its default argument reads this value through
        // getAppThemeSettings.
        mDefaultMode = defaultMode
        changeAppTheme()
    }

    fun changeAppTheme(@AppThemeDefine.AppThemeMode mode:Int = getAppThemeSettings()) {
        when (mode) {
            AppThemeDefine.MODE_LIGHT -> {
                if (isSupportSystemDarkMode()) { AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) }
                else { AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) }
            }
            AppThemeDefine.MODE_NIGHT -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            else -> {
                if (isSupportSystemDarkMode()) { AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) }
                else {
                    if (mDefaultMode == AppThemeDefine.MODE_NIGHT) { AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES) }
                    else { AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) }
                }
            }
        }
    }

    companion object {
        @Volatile private var mInstance:AppThemeManager? = null

        fun isSupportSystemDarkMode():Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        }

        fun getInstance(context: Context):AppThemeManager {
            return mInstance?.let {
                initialSharePreferences(context.applicationContext)
                return it
            } ?: synchronized(this) {
                mInstance ?: AppThemeManager().also {
                    mInstance = it
                    initialSharePreferences(context.applicationContext)
                }
            }
        }

        private fun initialSharePreferences(context: Context) {
            mInstance?.let {
                if (it.mPreference == null) {
                    val preference = context.getSharedPreferences(AppThemeDefine.NAME_THEME_SETTING, Context.MODE_PRIVATE)
                    mInstance!!.mPreference = preference
                }
            }
        }
    }
}
