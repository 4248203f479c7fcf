package com.velveza.aivideo.utilities

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import com.velveza.aivideo.entities.data.Video
import com.velveza.libraryasustorlogin.login.kt.data.ExtraConfigData
import com.velveza.libraryasustorlogin.utilities.UtilTool
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import java.util.Locale

object VelvezaTool {

    /**
     * This returns the negation of UtilTool.isNasAppVersionValid for the stored app version
     * against a fixed target. Both values are lowercased first, so letter case cannot change the
     * result.
     */
    fun supportPhysicalPath(): Boolean {
        val appVersion = LoginInfoProvider.getInstance().appVersion.lowercase()
        val targetVersion = "2.0.0.R138".lowercase()
        return !UtilTool.isNasAppVersionValid(appVersion, targetVersion)
    }
    /**
     * IPv4 and WAN routes start with no delay, while IPv6, DDNS, tunnel and relay each wait 1500.
     * Only the two flags can be changed by callers.
     */
    fun buildLoginExtraConfig(
        disableUserTask: Boolean = true,
        fixedPriority: Boolean = false,
    ): ExtraConfigData {
        return ExtraConfigData(
            ipv4Delay = 0L,
            ipv6Delay = 1500L,
            wanDelay = 0L,
            ddnsDelay = 1500L,
            tunnelDelay = 1500L,
            relayDelay = 1500L,
            disableUserTask = disableUserTask,
            fixedPriority = fixedPriority,
        )
    }
    /**
     * A WIDTHxHEIGHT string is checked first. For example, "1920x1080" yields 1920 as the larger
     * part and 1080 as the height, which gives "Full HD", and "3840x2160" gives "4K". When there
     * is no "x", the first quality entry is mapped instead.
     */
    fun convertResolution(video: Video?): String? {
        if (video == null) {
            return null
        }
        val resolution: String = video.res
        val qualityList= video.pq_available

        // The result is null only when both sources are empty. If just one is empty, the branch
        // for the other one still runs.
        if (resolution.isEmpty() && qualityList.isEmpty()) {
            return null
        }


        //  ["360p", "480p", "720p", "1080p", "2160p", "4320p"]
        if (resolution.contains("x")) {

            val larger = resolution.split("x").maxOrNull()?.toInt()

            return if (larger != null) {
                val height = resolution.split("x")[1].toInt()
                when {
                    larger >= 7680 -> "8K"
                    larger >= 3840 -> "4K"
                    // The 8K and 4K tests use the larger part, while the lower tiers use the
                    // second part as the height.
                    height >= 1080 -> "Full HD"
                    height >= 720 -> "HD"
                    height >= 480 -> "SD"
                    // When the height is below 480, the label comes from the first quality entry
                    // in upper case, so "360p" becomes "360P".
                    qualityList.isNotEmpty() ->{
                        qualityList.first().uppercase(Locale.getDefault())
                    }
                    else -> null
                }

            } else {
                null
            }
        } else {
            return if (qualityList.isNotEmpty()) {
                // Known entries map to tier names, for example "720p" to "HD". Any other entry is
                // returned in upper case, for example "360p" as "360P".
                when (qualityList.first()) {
                    "480p" -> "SD"
                    "720p" -> "HD"
                    "1080p" -> "Full HD"
                    "2160p" -> "4K"
                    "4320p" -> "8K"
                    else ->  qualityList.first().uppercase(Locale.getDefault())
                }
            } else {
                null
            }
        }
    }

    /**
     * The version code divided by 100000 keeps its leading year digits, so 202406153 gives 2024.
     * Any lookup failure yields an empty string.
     */
    fun getCopyRight(context: Context): String {

        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

            val version =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //android p
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }

            "© ${version.div(100000)} VELVEZA Inc. All Rights Reserved."

        } catch (ex: Exception) {
            ""
        }

    }

    /**
     * The result is the versionName, a dot, and getVersionID's code. For example, name 1.0 with
     * code 202406153 gives "1.0.R16F4". A code shorter than nine digits or a failed lookup throws
     * inside the try and returns an empty string.
     */
    @Suppress("deprecation")
    @SuppressLint("QueryPermissionsNeeded")
    fun getApplicationVersion(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val version = packageInfo.versionName
            "$version.${getVersionID(packageInfo)}"
        } catch (ex: Exception) {
            ""
        }
    }

    @Suppress("deprecation")
    private fun getVersionID(packageInfo : PackageInfo): String {

        val versionCode =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //android p
            packageInfo.longVersionCode.toString()
        } else {
            packageInfo.versionCode.toString()
        }

        // The table has 34 symbols, and every field below is taken modulo 34 before indexing it.
        val codeDefineStr = "1,2,3,4,5,6,7,8,9,A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,R,S,T,U,V,W,X,Y,Z"
        val codeDefine = codeDefineStr.split(",")
        // The year counts from 2024 and the month and day count from zero, so code 202406153 maps
        // year 0 to "1", month 5 to "6" and day 14 to "F".
        val year = (versionCode.substring(0, 4).toInt() - "2024".toInt()) % codeDefine.size
        val month = (versionCode.substring(4, 6).toInt() - 1) % codeDefine.size
        val day = (versionCode.substring(6, 8).toInt() - 1) % codeDefine.size
        // The revision is the ninth character, used directly as an index without subtracting one,
        // so revision 3 maps to "4".
        val revision = versionCode[8].toString().toInt()

        return "R${codeDefine[year]}${codeDefine[month]}${codeDefine[day]}${codeDefine[revision]}"
    }
}
