/*
 * Holds the current login session and its NAS details in a process-wide singleton and exposes them
 * as read-only properties with fallback values. The state lives in companion fields, so every
 * caller sees the same session. initCurrentLoginInfo fills the state from a successful login
 * event, and reset clears it. Before initialization or after reset, string properties return an
 * empty string or a placeholder address, flags return false, and numbers return -1.
 */
package com.velveza.libraryasustorlogin.utilities.login

import android.content.Context
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import com.velveza.libraryasustorlogin.login.kt.connection.ConnectionDefine

class LoginInfoProvider private constructor() {
    val sid: String
        get() = mCurrentLoginInfo?.sid ?: ""

    val ipUrl: String
        get() = mCurrentLoginInfo?.ipUrl ?: "http://0.0.0.0"

    val host: String
        get() {
            if (mCurrentLoginInfo == null || mCurrentLoginInfo?.ipUrl == null) {
                return "http://0.0.0.0"
            }
            var ipUrl = mCurrentLoginInfo?.ipUrl
            if (ipUrl?.contains("http://") == true || ipUrl?.contains("https://") == true) {
                ipUrl = ipUrl.replace("http://", "").replace("https://", "")
            }
            return ipUrl ?: "http://0.0.0.0"
        }

    val account: String
        get() = mCurrentLoginInfo?.account ?: ""
    val isLoginByHttps: Boolean
        get() = mCurrentLoginInfo?.isLoginByHttps ?: false

    val serverName: String
        get() = mCurrentLoginInfo?.serverName ?: ""

    val model: String
        get() = mCurrentNasInfo?.nasData?.model ?: ""

    /**
     * True only when canSuspend is present and reads as "true" in any letter case; any other text
     * gives false.
     */
    val isSupportSleepMode: Boolean
        get() = mCurrentNasInfo?.nasData?.canSuspend != null && mCurrentNasInfo?.nasData!!.canSuspend!!.toBoolean()

    val isSupportMyArchive: Boolean
        get() = mCurrentNasInfo?.nasData?.hasMyArchive != null && mCurrentNasInfo!!.nasData!!.hasMyArchive!!.toBoolean()

    val description: String
        get() = mCurrentLoginInfo?.description ?: ""

    val version: String
        get() = mCurrentNasInfo?.version ?: ""

    val admVersion: Int
        get() {
            val version = mCurrentNasInfo?.version ?: return -1
            // Drops the last dot-separated segment and joins the rest, e.g. "3.5.2.X1" becomes
            // "3.5.2" and then 352. A non-numeric result, or a version without a dot, gives -1.
            val build = version.substringBeforeLast(".", "")
            return try {
                build.replace(".", "").toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

    val hostId: String
        get() = mCurrentLoginInfo?.hostId ?: ""

    val appVersion: String
        get() = mCurrentLoginInfo?.appVersion ?: ""

    val p2pSid: String
        get() = mCurrentLoginInfo?.p2pSid ?: ""

    val wanIp: String
        get() = mCurrentLoginInfo?.wanIp ?: ""

    val cloudId: String
        get() = mCurrentLoginInfo?.cloudId ?: ""

    val ddns: String
        get() = mCurrentLoginInfo?.ddns ?: ""

    val userId: String
        get() {
            if (mCurrentLoginInfo == null) {
                return ""
            }
            // Joins hostId and account with no separator; a null part appears as the text "null".
            return mCurrentLoginInfo?.hostId + mCurrentLoginInfo?.account
        }
    val isSupportOneTouchBackup: Boolean
        get() = (mCurrentLoginInfo != null
                && mCurrentNasInfo?.nasData?.hasOtBackup != null
                && mCurrentNasInfo?.nasData?.hasOtBackup!!.toBoolean())

    val isEzConnectMode: Boolean
        get() {
            val ipUrl = ipUrl
            return if (ipUrl.isEmpty()) false else ipUrl.contains("127.0.0.1")
        }
    val isAdministrator: Boolean
        get() = (mCurrentLoginInfo != null
                && mCurrentNasInfo?.nasData?.isAdministrators != null
                && java.lang.Boolean.parseBoolean(mCurrentNasInfo?.nasData?.isAdministrators))

    /**
     * Matches only the text "1", unlike the "true" text the other flags use; a null field gives
     * false.
     */
    val isAdminGroup: Boolean
        get() = mCurrentNasInfo?.nasData?.isAdminGroup.equals("1", ignoreCase = true)
    /**
     * A missing field or non-numeric text leaves -1, because the parse exception is swallowed.
     */
    val osBit: Int
        get() {
            var setting = -1
            try {
                if (mCurrentNasInfo != null && mCurrentNasInfo?.nasData != null) {
                    if (mCurrentNasInfo?.nasData!!.osBit != null) setting =
                        mCurrentNasInfo?.nasData!!.osBit!!.toInt()
                }
            } catch (e: Exception) {
            }
            return setting
        }
    val isWormSupport: Boolean
        get() = mCurrentNasInfo?.nasData?.hasWorm.equals("true", ignoreCase = true)

    val isLogin: Boolean
        get() = mCurrentLoginInfo != null

    val isRelayMode: Boolean
        get() = (mCurrentLoginInfo != null
                && mCurrentLoginInfo?.ipUrl != null
                && mCurrentLoginInfo?.ipUrl!!.startsWith(ConnectionDefine.webRelayHost))

    /**
     * Copies the event's priority onto the strategy before storing it. When the event carries no
     * NAS info, the info is loaded from the database by hostId and account; if neither source has
     * it, mCurrentNasInfo stays null. The status handler is initialized last, once the session
     * fields are set.
     */
    fun initCurrentLoginInfo(
        context: Context,
        event: LoginStatusEvent.LoginSuccess,
        strategy: LoginStrategy
    ) {
        mCurrentLoginInfo = event.loginInfoEntity
        strategy.priority = event.loginPriority
        mStrategy = strategy
        mCurrentNasInfo = event.nasInfoEntity ?: event.loginInfoEntity?.let {
            LoginDatabaseKt.getInstance(context).nasInfoDao
                .getNasInfo(it.hostId, it.account)
        }
        LoginStatusHandler.getInstance().initLoginStatusHandler(context)
    }

    companion object {
        val TAG: String = LoginInfoProvider::class.java.simpleName
        var mStrategy: LoginStrategy? = null

        /**
         * Volatile lets the double-checked locking in instance publish the constructed object to
         * other threads.
         */
        @Volatile
        private var mInstance: LoginInfoProvider? = null
        /**
         * These fields are shared by all callers and are written without synchronization.
         */
        var mCurrentLoginInfo: NasLoginInfoEntity? = null
        var mCurrentNasInfo: NasInfoEntity? = null
        @JvmStatic
        fun getInstance(): LoginInfoProvider = instance

        @get:JvmName("instance")
        val instance: LoginInfoProvider
            get() {
                if (mInstance == null) {
                    synchronized(this) {
                        if (mInstance == null) {
                            mInstance = LoginInfoProvider()
                        }
                    }
                }
                return mInstance!!
            }

        /**
         * Clears the session but keeps the singleton, so later reads return the fallback values.
         */
        fun reset() {
            mStrategy = null
            mCurrentLoginInfo = null
            mCurrentNasInfo = null
        }
    }
}
