/*
 * Names the preference file and key for the stored theme mode, and its three values: follow
 * system, light and night.
 */
package com.velveza.libraryasustorlogin.utilities.theme

object AppThemeDefine {
    const val NAME_THEME_SETTING = "NAME_THEME_SETTING"
    const val KEY_THEME_MODE = "KEY_THEME_MODE"

    const val MODE_FOLLOW_SYSTEM = 0
    const val MODE_LIGHT = 1
    const val MODE_NIGHT = 2

    @Retention(AnnotationRetention.RUNTIME)
    annotation class AppThemeMode
}
