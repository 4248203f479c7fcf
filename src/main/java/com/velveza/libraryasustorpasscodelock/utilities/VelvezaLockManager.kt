/*
 * Locks the app behind a passcode or biometric screen when it returns to the foreground after at
 * least the saved latency in the background. One shared instance stamps the time on the process
 * ON_STOP event, and on every activity start sets or clears FLAG_SECURE and, for pages outside the
 * whitelist, launches LockedVerifyActivity when isLocked reports true. bind must run first, since
 * every settings read uses the lateinit APPLICATION. A correct passcode or biometric calls
 * releaseLock, which notifies listeners and marks the session verified until the next ON_STOP.
 */
package com.velveza.libraryasustorpasscodelock.utilities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorpasscodelock.R
import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.LOCK_INTERVAL_NONE
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.LOCK_STATE_LOCKED
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.LOCK_STATE_UNLOCKED
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.LockNotificationRule
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.LockState

// 當App在背景超過設定的延遲時間後，再次進入前景時跳出解鎖頁面
class VelvezaLockManager private constructor() : Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

    companion object {
        @Volatile
        private lateinit var APPLICATION: Application

        @Volatile
        private var INSTANCE: VelvezaLockManager? = null

        fun getInstance(): VelvezaLockManager {
            return INSTANCE ?: VelvezaLockManager().also { INSTANCE = it }
        }
    }

    private val mTag = "VelvezaLockManager"
    private var mLockStateListenerList = ArrayList<IVelvezaLockStateListener>()

    /**
     * Counts activities created and not yet destroyed, not those started, so it reaches 0 only
     * once every activity has been destroyed.
     */
    private var mActivityCount = 0

    var isSettingLockNotificationVisible = false
    /**
     * Lets isLocked and checkLocked answer false without the latency check; set by releaseLock,
     * updateLockStatus(true) or a return within the latency, and cleared on every ON_STOP.
     */
    private var isVerified = false

    // 需要放行的pages
    private val mWhiteList = arrayListOf<Class<*>>(
        LockedVerifyActivity::class.java
    )
    /**
     * Held only in memory; starting at 0 means the first activity start in a new process locks
     * whenever the lock is enabled, since now minus 0 exceeds any interval.
     */
    private var mLockTimestamp: Long = 0L

    /**
     * Bind Functions
     */
    fun bind(application: Application) {
        APPLICATION = application
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    fun unbind(application: Application) {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        LogTool.d(mTag, "===== event : $event =====")

        if (isLockEnabled()) {
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    // A locked app keeps its old stamp when backgrounded, so hiding the lock
                    // screen does not restart the countdown. With no activity alive the stamp
                    // becomes 0, so the next start always locks.
                    if (!isLocked()) {
                        mLockTimestamp = when {
                            mActivityCount == 0 -> {
                                LogTool.d(mTag, "no Activity, reset save time.")
                                0L
                            }
                            else -> {
                                System.currentTimeMillis()
                            }
                        }
                        LogTool.d(mTag, "save time:${mLockTimestamp}")
                    }

                    // Cleared after the isLocked call above, which may set it, so the next
                    // foreground start re-checks the latency.
                    isVerified = false
                }
                else -> {}
            }
        }
    }

    fun addWhitList(list: List<Class<*>>) {
        mWhiteList.addAll(list)
    }

    fun addClassToWhitList(page: Class<*>) {
        mWhiteList.add(page)
    }

    fun removeClassFromWhitList(page: Class<*>) {
        mWhiteList.remove(page)
    }

    fun registerLockListener(listener: IVelvezaLockStateListener) {
        mLockStateListenerList.add(listener)
    }

    fun unregisterLockListener(listener: IVelvezaLockStateListener) {
        if (mLockStateListenerList.contains(listener)) {
            mLockStateListenerList.remove(listener)
        }
    }

    /**
     * For Outer Div
     */
    fun checkLocked(): Boolean {
        // Gives the same answer as isLocked but only reads state: a return within the latency does
        // not mark the session verified.
        return if (isVerified) {
            false
        } else {
            if (isLockEnabled()) {
                isLatency()
            } else {
                false
            }
        }
    }

    /**
     * Besides answering, a return within the latency sets isVerified, so later starts skip the
     * check until ON_STOP. Example: latency 60000 and a return 20000 ms after ON_STOP gives 20000
     * < 60000, so false and verified; a return after 90000 gives true.
     */
    fun isLocked(): Boolean {
        LogTool.d(mTag, "isVerified:${isVerified} isEnable:${isLockEnabled()} isLatency:${isLatency()}")
        return if (isVerified) {
            false
        } else {
            if (isLockEnabled()) {
                val needToLock = isLatency()
                if (!needToLock) {
                    // 未超過延遲時間，視為已驗證
                    isVerified = true
                }
                if (needToLock) true else false
            } else {
                false
            }
        }
    }

    fun getLockNotificationRule() =
        VelvezaLockSharedPreferenceManager.getInstance(APPLICATION).getLockNotificationRule()

    /**
     * Internal Outer Div
     */
    internal fun saveLatency(latency: Long = LOCK_INTERVAL_NONE) {
        // The default stores LOCK_INTERVAL_NONE, so the lock would show on every return.
        VelvezaLockSharedPreferenceManager.getInstance(APPLICATION).saveLockLatency(latency)
    }

    internal fun getLatency(): Long {
        return VelvezaLockSharedPreferenceManager.getInstance(APPLICATION).getLockLatency()
    }

    internal fun saveMasterKey(code: String?) {
        VelvezaLockSharedPreferenceManager.getInstance(APPLICATION).savePasscode(key = code)
    }

    internal fun verifyMasterKey(code: String): Boolean {
        val result =
            VelvezaLockSharedPreferenceManager.getInstance(APPLICATION).verify(key = code)
        if (result) {
            releaseLock()
        }
        return result
    }

    internal fun isLockEnabled() =
        VelvezaLockSharedPreferenceManager.getInstance(APPLICATION).getLockEnableState()

    internal fun isScreenshotEnabled() =
        VelvezaLockSharedPreferenceManager.getInstance(APPLICATION).getScreenshotState()

    internal fun isBioLockEnable() =
        VelvezaLockSharedPreferenceManager.getInstance(APPLICATION).getBioLockState()

    /**
     * Reports through the callback: (true, 0) when a weak-class biometric can be used, otherwise
     * false with the BiometricManager status code.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    internal fun checkBiometricAvailable(result: (Boolean, Int) -> Unit) {
        val biometricManager = BiometricManager.from(APPLICATION)
        when (val biometricResult =
            biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                LogTool.d(mTag, "Biometric available")
                result.invoke(true, 0)
            }
            else -> {
                LogTool.e(mTag, "Biometric failed : $biometricResult")
                result.invoke(false, biometricResult)
            }
        }
    }

    // Confirm Biometric Function
    @RequiresApi(Build.VERSION_CODES.M)
    internal fun promptBiometricLock(
        activity: FragmentActivity,
        useCredential: Boolean = false,
        callback: ((Boolean, Int) -> Unit)? = null,
    ) {
        // BiometricPrompt requires a negative button when device credential is not allowed and
        // forbids one when it is, hence the two branches.
        val promptInfo = BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(activity.getString(R.string.lib_passcode_lock_label_biometric_unlock))
            setConfirmationRequired(false)
            if (useCredential) {
                setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
            } else {
                setNegativeButtonText(activity.getString(R.string.lib_passcode_lock_label_biometric_cancel))
            }
        }.build()
        val biometricPrompt = BiometricPrompt(
            activity,
            ContextCompat.getMainExecutor(activity),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    LogTool.e(mTag, "Authentication Failed with Error : $errorCode, $errString")

                    callback?.invoke(false, errorCode)
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    LogTool.d(mTag, "Authentication Success")
                    // The lock is released before the callback runs, so the caller already sees an
                    // unlocked session.
                    releaseLock()

                    callback?.invoke(true, 0)
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    LogTool.e(mTag, "Authentication Failed")

                    // A non-matching biometric is reported as -1 while the prompt stays open, so
                    // the callback may fire several times before a final result.
                    callback?.invoke(false, -1)
                }
            })
        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Enabling marks the session verified so the user who just set the lock is not sent to the
     * lock screen at once; disabling also turns biometric unlock off.
     */
    internal fun updateLockStatus(enable: Boolean) {
        VelvezaLockSharedPreferenceManager.getInstance(APPLICATION).saveLockEnableState(enable)
        if (enable) {
            isVerified = true
        } else {
            isVerified = false
            if (isBioLockEnable()) {
                updateBioLockStatus(false)
            }
        }
    }

    internal fun updateBioLockStatus(enable: Boolean) {
        VelvezaLockSharedPreferenceManager.getInstance(APPLICATION).saveBioLockState(enable)
    }

    internal fun saveLockNotificationRule(@LockNotificationRule rule: Int) {
        VelvezaLockSharedPreferenceManager.getInstance(APPLICATION).saveLockNotificationRule(rule)
    }

    /**
     * Private Inner Div
     */
    private fun releaseLock() {
        // Listeners hear UNLOCKED before isVerified is set, so one calling isLocked inside the
        // callback still goes through the latency check.
        LogTool.d(mTag, "Lock released")
        onChangeLockState(LOCK_STATE_UNLOCKED)
        isVerified = true
    }

    /**
     * The list is iterated directly, so listeners must not register or unregister from inside
     * onLockStateChanged.
     */
    private fun onChangeLockState(@LockState state: Int) {
        mLockStateListenerList.forEach {
            it.onLockStateChanged(state)
        }
    }

    /**
     * Example: stamp 1000, now 31000 and LOCK_INTERVAL_30S give 30000 >= 30000, so the lock is
     * due; the boundary itself counts.
     */
    private fun isLatency(): Boolean {
        val currentTime = System.currentTimeMillis()
        val duration = currentTime - mLockTimestamp

        return duration >= VelvezaLockSharedPreferenceManager
            .getInstance(APPLICATION)
            .getLockLatency()
    }

    private fun intentToLock(activity: Activity) {
        val intent =
            Intent(activity, LockedVerifyActivity::class.java)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * LifecycleCallbacks
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        mActivityCount++
    }

    /**
     * FLAG_SECURE is reapplied on every start, before the whitelist check, so a settings change
     * takes effect at the next start and covers whitelisted pages too.
     */
    override fun onActivityStarted(activity: Activity) {
        LogTool.d(mTag, "===== onActivityStarted : ${activity.javaClass.simpleName} =====")
        // 檢查是否需要鎖螢幕截圖
        if (isLockEnabled() && !isScreenshotEnabled()) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // 檢查是否有在鎖的白名單內
        if (isInWhiteList(activity)) return

        if (isLocked()) {
            // 代表有鎖，就是要鎖
            onChangeLockState(LOCK_STATE_LOCKED)
            intentToLock(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        mActivityCount--
    }

    /**
     * Compares simple class names, so same-named classes in different packages all match;
     * LockedVerifyActivity is listed from the start so launching the lock screen does not trigger
     * itself.
     */
    private fun isInWhiteList(activity: Activity): Boolean {
        return mWhiteList.find {
            it.simpleName == activity.javaClass.simpleName
        } != null
    }
}
