/*
 * Runs SettingApplier, given the dataFile flag and this activity, on the main dispatcher and
 * suspends until it returns.
 */
package unnamed

import com.velveza.aivideo.ui.settings.SettingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SettingActivity.saveSetting(dataFile: Boolean) {
    withContext(Dispatchers.Main, SettingApplier(dataFile, this, null))
}
