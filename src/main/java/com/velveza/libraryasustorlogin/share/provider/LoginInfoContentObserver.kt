/*
 * Watches a content provider's URIs and, when the sync setting or login entries change, reads the
 * sync setting and schedules a delayed merge of the stored login databases. onChange routes on the
 * URI's path segments, and both the "sync" and "login" branches funnel into startMergeLoginInfo
 * when the setting is "enable". That method lazily builds one handler on the calling thread's
 * looper and one reusable runnable, then reposts the runnable so that a burst of changes produces
 * a single merge. The runnable chains legacy merge, new merge and NAS migration, and broadcasts
 * after the last step. The application context, handler and runnable are the state shared across
 * these calls.
 */
package com.velveza.libraryasustorlogin.share.provider

import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.share.ShareDatabaseHelper
import com.velveza.libraryasustorlogin.share.kt.DatabaseMergerKt
import com.velveza.libraryasustorlogin.share.kt.ShareDatabaseHelperKt

class LoginInfoContentObserver(context: Context?, handler: Handler?) : ContentObserver(handler) {

    companion object {
        internal const val TAG = "LoginInfoContentObserver"
        private const val MERGE_DELAY_MILLISECOND = 1000
    }

    private var mAppContext: Context? = null
    private var mMergeHandler: Handler? = null
    private var mMergeRunnable: Runnable? = null

    /**
     * Only the application context is kept, so the observer does not hold on to a shorter-lived
     * context; with a null context every later onChange returns early.
     */
    init {
        LogTool.i(TAG, "initial login info Content Provider Observer.")
        if (context != null) {
            mAppContext = context.applicationContext
        }
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)

        if (selfChange || uri == null || mAppContext == null) {
            return
        }

        // List.contains below compares whole segments, so a URI holding both "sync" and "login"
        // segments takes the sync branch only.
        val path = uri.pathSegments

        if (path.isNullOrEmpty()) {
            return
        }

        // Gives the callbacks below a non-null local, since they read it after onChange has
        // returned.
        val context = mAppContext ?: return

        if (path.contains("sync")) {
            LogTool.i(TAG, "sync setting changed.")
            ShareDatabaseHelperKt.getInstance().getSyncSetting(context,
                object : ShareDatabaseHelperKt.QuerySettingDoneCallback {
                    override fun queryDone(setting: String) {
                        // "noDefine" skips both the broadcast and the merge; any other value
                        // broadcasts, and only "enable" also merges.
                        if (setting == "noDefine") {
                            return
                        }

                        sendSyncSettingChangedBroadcast()

                        if (setting == "enable") {
                            //Start merge
                            startMergeLoginInfo()
                        }
                    }
                })
        } else if (path.contains("login")) {
            LogTool.i(TAG, "login info changed.")
            ShareDatabaseHelperKt.getInstance().getSyncSetting(context,
                object : ShareDatabaseHelperKt.QuerySettingDoneCallback {
                    override fun queryDone(setting: String) {
                        if (setting == "enable") {
                            //Start merge
                            startMergeLoginInfo()
                        }
                    }
                })
        } else if (path.contains("nas_login_info")) {
            LogTool.i(TAG, "nas login info changed.")
        }
    }

    private fun startMergeLoginInfo() {
        // The handler and runnable are created on first use, from the thread that delivers the
        // setting callback.
        if (mMergeHandler == null || mMergeRunnable == null) {
            setMergeHandler()
        }

        val runnable = mMergeRunnable ?: return

        // Removing before posting restarts the delay: changes at 0 ms and 400 ms give a single
        // merge at 1400 ms.
        mMergeHandler?.removeCallbacks(runnable)
        mMergeHandler?.postDelayed(runnable, MERGE_DELAY_MILLISECOND.toLong())
    }

    private fun setMergeHandler() {
        if (mMergeHandler == null) {
            // myLooper returns null on a thread without a looper; then the handler stays null and
            // the safe calls in startMergeLoginInfo post nothing.
            val looper = Looper.myLooper()

            if (looper != null) {
                mMergeHandler = Handler(looper)
            }
        }

        if (mMergeRunnable == null) {
            mMergeRunnable = Runnable {
                // The context is read when the runnable runs, not when it is built.
                val context = mAppContext
                if (context != null) {
                    // Merge the legacy database first, then the new one, then migrate NAS login info
                    ShareDatabaseHelper.getInstance().mergeDatabase(context) {
                        ShareDatabaseHelperKt.getInstance().mergeDatabase(context, object : ShareDatabaseHelperKt.MergeDoneCallback {
                            override fun mergeDone() {
                                ShareDatabaseHelperKt.getInstance().migrateDatabase(context, object : DatabaseMergerKt.MergeCallback {
                                    override fun done() {
                                        LogTool.i(TAG, "nas login info migrate done.")
                                        sendMergeDoneBroadcast()
                                    }
                                })
                            }
                        })
                    }
                }
            }
        }
    }

    private fun sendSyncSettingChangedBroadcast() {
        val context = mAppContext ?: return
        val intent = Intent("BROADCAST_ACTION_SYNC_CHANGED")
        context.sendBroadcast(intent)
        LogTool.i(TAG, "send Broadcast : BROADCAST_ACTION_SYNC_CHANGED")
    }

    /**
     * Internal visibility lets other code in this module send the same merge-done broadcast.
     */
    internal fun sendMergeDoneBroadcast() {
        val context = mAppContext ?: return
        val intent = Intent("BROADCAST_ACTION_MERGE_DONE")
        context.sendBroadcast(intent)
        LogTool.i(TAG, "send Broadcast : BROADCAST_ACTION_MERGE_DONE")
    }
}
