/*
 * Builds the terms-of-use page address and adds a theme=1 query when dark mode is on.
 */
package com.velveza.aivideo.ui.settings.help.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velveza.libraryasustorlogin.utilities.UtilTool

class TermOfUseViewModel(application: Application) : AndroidViewModel(application) {
    private val mTermUrl = "https://www.vendor.example/terms_of_use"

    //Get Dark Mode Settings from UtilTool
    private val isDarkMode: Boolean
        get() = UtilTool.isUseDarkMode(this.getApplication<Application>().applicationContext)

    fun buildURL(): String {
        var url = mTermUrl
        // The dark-mode setting is read again on every call, so the result follows the current
        // setting rather than the state at construction.
        if (this.isDarkMode)
            url += "?theme=1"
        return url
    }
}
