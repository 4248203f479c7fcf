/*
 * Assembles the contact-support page address with query parameters for language, time-zone region,
 * country, the companion service, app name, app version and device, plus a theme flag in dark
 * mode. Every value except the language is URL-encoded as UTF-8. If encoding fails, the bare
 * support address is returned instead.
 */
package com.velveza.aivideo.ui.settings.help.viewmodel

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import com.velveza.aivideo.utilities.VelvezaTool
import com.velveza.libraryasustorlogin.utilities.UtilTool
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone

class SupportViewModel(application: Application) : AndroidViewModel(application) {

    private val country: String
        get() {
            // The country comes from the first configured locale and is named in English whatever
            // the UI language, so a German locale yields "Germany".
            val locale =
                this.getApplication<Application>().resources.configuration.locales.get(0)
            return locale.getDisplayCountry(Locale.ENGLISH)
        }

    private val continent: String
        get() {
            var continent = TimeZone.getDefault().id
            if (continent.contains("/")) {
                // Cuts the id at its last slash, so "America/Argentina/Buenos_Aires" becomes
                // "America/Argentina". Ids without a slash, such as "UTC", pass through whole.
                continent = continent.substring(0, continent.lastIndexOf("/"))
            }
            return continent
        }


    fun buildURL(): String {
        var url: String
        try {
            val lan = UtilTool.getLanguage()
            url = "?lan=" + lan
            url += "&continent=" + URLEncoder.encode(this.continent, "UTF-8")
            url += "&country=" + URLEncoder.encode(this.country, "UTF-8")

            // The service-name parameter is added only when the name differs from this fixed
            // value, ignoring case.
            if (!UtilTool.getAdmServiceName(this.getApplication()).equals("ADM", ignoreCase = true))
                url += "&nas_app=" + URLEncoder.encode(UtilTool.getAdmServiceName(this.getApplication()), "UTF-8")

            url += "&mobile_app_name=" + URLEncoder.encode(UtilTool.getApplicationName(this.getApplication()), "UTF-8")
            url += "&mobile_app_version=" + URLEncoder.encode(VelvezaTool.getApplicationVersion(this.getApplication()),"UTF-8")
            url += "&device=" + URLEncoder.encode(this.buildDeviceInfo(),"UTF-8")


            // The query is built first and prefixed here, so the first parameter begins with "?"
            // and every later one, including theme, begins with "&".
            url = "https://www.vendor.example/about/contact_support$url"

            val isDarkMode =
                UtilTool.isUseDarkMode(this.getApplication<Application>().applicationContext)
            if (isDarkMode) {
                url += "&theme=1"
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            url = "https://www.vendor.example/about/contact_support"
        }

        return url
    }

    private fun buildDeviceInfo(): String {
        // Gives the model name followed by the SDK level, for example "<model> with SDK 34".
        val deviceInfo = Build.MODEL + " with SDK " + Build.VERSION.SDK_INT
        return deviceInfo
    }
}
