/*
 * Builds the privacy page address and appends a theme=1 query when the app is in dark mode.
 */
package com.velveza.aivideo.ui.settings.help.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velveza.libraryasustorlogin.utilities.UtilTool

class PrivacyViewModel(application: Application) : AndroidViewModel(application) {

    private val mPrivacyUrl = "https://www.vendor.example/privacy"

    //Get Dark Mode Settings from UtilTool
    private val isDarkMode: Boolean
        get() = UtilTool.isUseDarkMode(this.getApplication<Application>().applicationContext)

    fun buildURL(): String {
        var url = mPrivacyUrl
        // Dark mode is read again on each call, so the address follows the current setting. The
        // query starts with "?" because the base address has none.
        if (this.isDarkMode)
            url += "?theme=1"
        return url
    }
}
