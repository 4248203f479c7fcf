/*
 * Gives activities that host a NavHostFragment at R.id.fragment_host shared behavior: an options
 * menu built from menuResId, handling of search intents, storage permission checks and dismissal
 * of a loading dialog. The current screen is the nav host's primary navigation fragment. Menu
 * preparation and item selection are passed to it when it is a BaseListFragment, and search
 * queries are saved on it. onResume registers the activity with ConnectionMonitor and adds it to
 * the observer list, and onPause removes it from the listener and observer lists. Subclasses set
 * menuResId and override the empty hooks for back stack, tab, connection and download events.
 */
package com.velveza.aivideo.base

import unnamed.BaseListFragment
import android.Manifest
import android.app.SearchManager
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import com.velveza.aivideo.R
import com.velveza.library.PermissionHelperActivity
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.gms.cast.framework.CastButtonFactory
import unnamed.ConnectionListener
import unnamed.ConnectionMonitor
import unnamed.ConnectionObserver

abstract class BaseActivity : PermissionHelperActivity(), ConnectionListener, ConnectionObserver {

    var optionsMenu: Menu? = null
    var searchMenuItem: MenuItem? = null
    var dialog: AlertDialog? = null

    /**
     * -1 means the activity has no menu, and onPrepareOptionsMenu then leaves the menu empty.
     */
    var menuResId = -1
    /**
     * Being lazy, the launcher is registered on first access; the Activity Result API requires
     * that access to happen before the activity is STARTED. The permission result is ignored.
     */
    val permissionLauncher2 = lazy {
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
        }
    }
    /**
     * On Android 11 and later, returning from settings without all-files access still missing
     * calls finishAffinity, which closes this activity and the ones below it in the task.
     */
    val settingsLauncher = lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    this@BaseActivity.finishAffinity()
                }
            }
        }
    }

    /**
     * Calls callback exactly once and synchronously. On Android 11 and later it always passes true
     * without checking anything. On older versions it passes true only when both READ_ and
     * WRITE_EXTERNAL_STORAGE are granted. The first missing permission ends the loop with false,
     * and the rationale check does not change that result.
     */
    fun checkStoragePermission(callback: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val storagePermissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            for (permission in storagePermissions) {
                // 0 is PackageManager.PERMISSION_GRANTED, so any other value means the permission
                // is denied.
                if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                    if (shouldShowRequestPermissionRationale(permission)) {
                        callback(false)
                        return
                    }
                    callback(false)
                    return
                }
            }
            callback(true)
        } else {
            callback(true)
        }
    }

    fun showLoading() {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
        // The loading dialog joins with the dialog helpers: jk1.createLoadingDialog(this,
        // getString(R.string.msg_loading)), not cancelable.
    }

    fun dismissLoading() {
        // Does nothing when dialog is null or already hidden; the reference is kept after
        // dismissing.
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
    }

    open fun onBackStackChanged() {

    }

    open fun onTabSelected(position: Int) {

    }

    override fun onConnectionChanged(isConnected: Boolean) {

    }

    open fun onDownloadTaskAdded(task: DownloadTaskEntity) {

    }

    open fun onDownloadProgress(task: DownloadTaskEntity?, status: Int) {

    }

    open fun onDownloadTaskRemoved(task: DownloadTaskEntity?) {

    }

    /**
     * Being final, this cannot be overridden by subclasses. Only ACTION_SEARCH with a non-null
     * query is handled: the search view collapses, then the query is saved on the current
     * fragment. Any other action is ignored.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        when (intent.action) {
            Intent.ACTION_SEARCH -> {
                intent.getStringExtra(SearchManager.QUERY)?.also { query ->
                    val navHost = supportFragmentManager.findFragmentById(R.id.fragment_host) as NavHostFragment?
                    val currentFragment = navHost?.childFragmentManager?.primaryNavigationFragment
                    searchMenuItem?.collapseActionView()
                    (currentFragment as BaseListFragment).saveSearchQuery(query)
                }
            }
        }
    }

    /* Joined with the download task center (DownloadTaskListener):
    val castListener = lazy {
        DownloadTaskListener {
            showLoading()
        }
    }
    */

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every path returns true, so the item always counts as consumed and super is never
        // called. While the fragment is busy, the selection is dropped.
        val navHost = supportFragmentManager.findFragmentById(R.id.fragment_host) as NavHostFragment?
        val currentFragment = navHost?.childFragmentManager?.primaryNavigationFragment
        when (currentFragment) {
            is BaseListFragment -> {
                if (currentFragment.isBusy()) {
                    return true
                } else {
                    currentFragment.onMenuItemSelected(item)
                    return true
                }
            }
            else -> {
                return true
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Android calls this each time the menu is shown or invalidated. Clearing first stops
        // inflate from adding the same items again on every pass.
        menu.clear()
        if (menuResId == -1) {
            return true
        }
        val navHost = supportFragmentManager.findFragmentById(R.id.fragment_host) as NavHostFragment?
        val currentFragment = navHost?.childFragmentManager?.primaryNavigationFragment

        menuInflater.inflate(menuResId, menu)
        optionsMenu = menu

        // Sets up the Cast button only when the inflated menu contains menu_media_route.
        if (menu.findItem(R.id.menu_media_route) != null) {
            CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.menu_media_route)
        }

        searchMenuItem = menu.findItem(R.id.menu_search)

        if (searchMenuItem != null) {
            val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
            (searchMenuItem!!.actionView as SearchView).apply {
                // Links the SearchView to this activity's searchable configuration, so a submitted
                // query is sent as an ACTION_SEARCH intent.
                setSearchableInfo(searchManager.getSearchableInfo(componentName))
                // Removes the width cap so the expanded field can use the full toolbar width.
                this.maxWidth = Int.MAX_VALUE
                // The query listener joins with the list screens: ConnectionProbeHelper(11,
                // currentFragment, this@BaseActivity)
            }
            // Runs on every preparation, so the search field opens again each time the menu is
            // rebuilt.
            searchMenuItem!!.expandActionView()
        }

        when (currentFragment) {
            is BaseListFragment -> {
                // Runs after inflation, so the fragment can change the items that were just added.
                currentFragment.prepareMenu(menu)
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        ConnectionMonitor.Companion.get().register(this)
        val tmp = ConnectionMonitor.Companion.get().connectionObservers
        // Checking membership first keeps repeated resume cycles from adding the activity twice.
        if (tmp.contains(this) == false) {
            tmp.add(this)
        }

        /* Joined with the download task center:
        val sw = DownloadTaskCenter.Companion.getInstance()
        val listener = castListener.value
        // The listener list is created on demand, and this activity's listener is added at most
        // once.
        if (sw.taskListeners == null) {
            sw.taskListeners = ArrayList()
        }
        val listeners = sw.taskListeners
        if (listeners == null || !listeners.contains(listener)) {
            sw.taskListeners?.add(listener)
        }
        // downloadJob points at this activity's listener only between onResume and onPause.
        DownloadManager.downloadJob = castListener.value
        */
    }

    override fun onPause() {
        super.onPause()
        // Reverses onResume so the monitor holds no reference to a paused activity.
        ConnectionMonitor.Companion.get().connectionListeners.remove(this)
        ConnectionMonitor.Companion.get().connectionObservers.remove(this)
        /* Joined with the download task center:
        val sw = DownloadTaskCenter.Companion.getInstance()
        val listener = castListener.value
        val listeners = sw.taskListeners
        if (listeners != null && listeners.size != 0) {
            sw.taskListeners?.remove(listener)
        }
        DownloadManager.downloadJob = null
        */
    }

    // val lruCache = BufferSize(25): joins with its users

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
