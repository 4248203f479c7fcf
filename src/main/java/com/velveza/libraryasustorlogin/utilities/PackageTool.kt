/*
 * Finds which of the packages named by ShareDatabaseDefine's flag indexes are on this device, as a
 * list or as a count. getInstalledVelvezaAppCount builds the full list and takes its size. The
 * running app's own package is counted without asking the PackageManager.
 */
package com.velveza.libraryasustorlogin.utilities

import android.content.Context
import android.content.pm.PackageManager
import com.velveza.libraryasustorlogin.share.database.ShareDatabaseDefine

/**
 * Which of the Velveza apps that share saved logins are installed on this device.
 */
object PackageTool {

    private const val VELVEZA_APP_COUNT = 8

    @JvmStatic
    fun getInstalledVelvezaAppPackageNameList(context: Context): MutableList<String> {
        val list = ArrayList<String>()
        for (index in 0 until VELVEZA_APP_COUNT) {
            // An index with no package name is skipped, so the list can be shorter than the number
            // of indexes.
            val packageName = ShareDatabaseDefine.getPackageNameByFlagIndex(index) ?: continue
            if (packageName == context.packageName || isInstalled(context, packageName)) {
                list.add(packageName)
            }
        }
        return list
    }

    @JvmStatic
    fun getInstalledVelvezaAppCount(context: Context): Int = getInstalledVelvezaAppPackageNameList(context).size

    private fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
