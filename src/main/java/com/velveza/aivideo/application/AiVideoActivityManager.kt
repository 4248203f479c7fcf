/*
 * Keeps one shared list of activities that have started and not yet been destroyed, filled by
 * lifecycle callbacks, and unwinds that list back to the main screen. registerActivityLifeCallback
 * must be called with the Application first, or the list stays empty; clearTopToMainLogin then
 * walks the list newest first, finishing activities until it reaches a MainActivity.
 */
package com.velveza.aivideo.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.velveza.aivideo.ui.MainActivity

class AiVideoActivityManager {

    companion object {
        @Volatile
        private var mInstance: AiVideoActivityManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two threads from both creating one.
         */
        fun getInstance(): AiVideoActivityManager =
            mInstance ?: synchronized(this) {
                mInstance ?: AiVideoActivityManager().also { mInstance = it }
            }
    }

    private val mActivityList = ArrayList<Activity>()

    fun registerActivityLifeCallback(application: Application) {
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                // Added on start, not create, and the contains check stops a restarted activity
                // from being listed twice.
                if (!mActivityList.contains(activity)) {
                    mActivityList.add(activity)
                }
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                mActivityList.remove(activity)
            }
        })
    }

    fun clearTopToMainLogin() {
        // Loops over a copy because finishing activities can lead to onActivityDestroyed removing
        // entries from the live list.
        ArrayList(mActivityList).let {
            for (i in it.size - 1 downTo 0) {
                if (it[i] is MainActivity) {
                    (it[i] as MainActivity).doLogout(null)
                    return
                }
                it[i].finish()
            }
        }
    }

}
