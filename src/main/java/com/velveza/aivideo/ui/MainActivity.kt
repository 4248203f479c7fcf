package com.velveza.aivideo.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseActivity
import com.velveza.aivideo.ui.home.group.MediaContentFragment

import com.velveza.aivideo.cast.CastMediaManager
import com.velveza.aivideo.cast.CastSessionManagerListener
import com.velveza.aivideo.ui.login.AiVideoLoginFragment
import com.velveza.aivideo.ui.login.ServerSwitchDialog
import com.velveza.aivideo.ui.view.BreadCrumbsView
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.velveza.aivideo.databinding.ActivityMainBinding
import com.velveza.aivideo.ui.viewmodel.MainViewModel
import com.velveza.tool.VelvezaViewTool
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.velveza.libraryasustorlogin.utilities.DialogTool
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import unnamed.CredentialCrypto
import unnamed.DialogUtils
import unnamed.PathClickListener
import unnamed.PathItem
import unnamed.BaseListFragment

class MainActivity : BaseActivity(), PathClickListener {

    companion object {
        const val DEFAULT_CODE = 0

        // The nav host of the showing MainActivity, set in onCreate.
        var hostFragment: NavHostFragment? = null

        @JvmStatic
        fun getCurrentFragment(): Fragment? {
            return hostFragment?.childFragmentManager?.primaryNavigationFragment
        }
    }

    val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    private val viewModel: MainViewModel by lazy { ViewModelProvider(this)[MainViewModel::class.java] }
    private val appBarConfiguration = AppBarConfiguration.Builder(
        HashSet<Int>().apply {
            addAll(
                setOf(
                    R.id.bottom_nav_login,
                    R.id.bottom_nav_downloaded,
                    R.id.bottom_nav_more,
                    R.id.bottom_nav_movies,
                    R.id.bottom_nav_tv,
                    R.id.bottom_nav_explorer
                )
            )
        }
    ).setFallbackOnNavigateUpListener { false }.build()
    // On a top-level tab the navigation icon (the server logo) opens the server switch dialog.
    private val navigationClickListener = View.OnClickListener {
        if (mNavController.currentDestination?.id in appBarConfiguration.topLevelDestinations) ServerSwitchDialog(this, ::doLogout).show()
        else onSupportNavigateUp()
    }
    var selectedItemId: Int = R.id.bottom_nav_login
    private lateinit var mNavIcon: Drawable

    private lateinit var mToolbar: Toolbar
    private lateinit var mBottomNavigationView: BottomNavigationView
    lateinit var breadCrumbsView: BreadCrumbsView
    private lateinit var mNavController: NavController
    private var navChangeListener: NavController.OnDestinationChangedListener? = null
    private val castSessionListener = CastSessionManagerListener()

    /**
     * Pops breadcrumb segments and cached list states together until the clicked path starts with
     * the current one, and stops if the cache empties first. Example: current "/a/b/c", clicked
     * "/a": "/a/b/c" and "/a/b" are popped, and it stops at "/a".
     */
    override fun navigateUpToPath(item: PathItem) {
        while (mNavController.previousBackStackEntry != null) {
            val path = item.path
            val currentPath = breadCrumbsView.getCurrentPath()
            if (path.startsWith(currentPath)) {
                break
            }
            breadCrumbsView.removeLastPath()
            mNavController.popBackStack()
        }
    }

    // NavController.navigateUp pops, or at the root of the back stack relaunches the task at the
    // parent destination (or the launch intent's deep-link stack less its last destination).
    override fun onSupportNavigateUp(): Boolean {
        return mNavController.navigateUp()
    }

    override fun onBackStackChanged() {
        /* Joined with the list screens (BaseListFragment):
        getCurrentFragment()?.let {
            if (it is BaseListFragment) {
                it.onBackStackChangedCompat()
            }
        }
        */
        // A list fragment is told about the back-stack change before the navigation state is
        // refreshed.
        dispatchNavigation(null)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_host) as NavHostFragment
        // This fills the shared state that getCurrentFragment reads, so getCurrentFragment returns
        // null before this runs.
        hostFragment = fragment

        mToolbar = binding.toolbar
        mBottomNavigationView = binding.layoutBottomNavMenu.mainBottomNavigation
        breadCrumbsView = binding.layoutMainContent.breadCrumbView

        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The default icon is saved before configureToolbar can replace it, so later screens can
        // restore it. This throws if the toolbar has no navigation icon at this point.
        mNavIcon = mToolbar.navigationIcon!!
        configureToolbar(getString(R.string.label_login), false, null)

        VelvezaViewTool.adjustEdgeToEdge(breadCrumbsView, 3)
        VelvezaViewTool.adjustEdgeToEdge(binding.toolbar, 1)
        VelvezaViewTool.adjustEdgeToEdge(mBottomNavigationView, 2)

        // A click on the relay banner opens or folds its explanation.
        binding.layoutRelayNotification.setExpandViewClickListener {
            binding.layoutRelayNotification.setExpanded(binding.layoutRelayNotification.expandLayout.visibility != View.VISIBLE)
        }

        val navHost = supportFragmentManager.findFragmentById(R.id.fragment_host) as NavHostFragment
        mNavController = navHost.navController

        // Keep the bottom navigation and the nav controller in sync in both directions
        NavigationUI.setupWithNavController(mBottomNavigationView, mNavController)
        // A tab restored on a screen below its first one is not matched to its item by NavigationUI
        // (the graph is flat): the tapped item is lit all the same.
        mBottomNavigationView.setOnItemSelectedListener { NavigationUI.onNavDestinationSelected(it, mNavController); true }

        NavigationUI.setupActionBarWithNavController(this, mNavController, appBarConfiguration)
        // Reselecting a tab does not navigate again.
        mBottomNavigationView.setOnItemReselectedListener { }

        breadCrumbsView.setPathRoot("")
        breadCrumbsView.setPathTextSize(14)
        breadCrumbsView.setDivideDrawable(resources.getDrawable(R.drawable.ic_bread_crumbs_arrow, null))
        breadCrumbsView.setPathClickListener(this)

        // Every launch starts on the login tab and passes along the launch intent's extras. The
        // graph already starts there: without extras a second login screen would take the place of
        // the first, which has already begun the pending login.
        if (intent.extras != null) mNavController.navigate(R.id.bottom_nav_login, intent.extras, null)
        // The back key's cast entrance joins with casting: CastEntrance(5, this, false)
    }

    override fun onDestroy() {
        if (hostFragment === supportFragmentManager.findFragmentById(R.id.fragment_host)) hostFragment = null
        super.onDestroy()
        // This clears the same component state as logout when the activity is destroyed; joins
        // with AppComponentHolder: AppComponentHolder.instance.clear(applicationContext)
    }

    override fun onPause() {
        super.onPause()

        val currentFragment = getCurrentFragment()
        if (currentFragment is BaseListFragment) {
            currentFragment.resetFavoriteState()
            mToolbar.setBackgroundColor(resources.getColor(R.color.colorLoginToolbar, null))
        }

        val navChangeListener = navChangeListener
        if (navChangeListener != null) {
            mNavController.removeOnDestinationChangedListener(navChangeListener)
        }

        CastMediaManager.instance.removeSessionListener(applicationContext, castSessionListener)
    }

    override fun onResume() {
        super.onResume()

        // A new destination listener is added on every resume and stored so onPause removes that
        // same instance. The cast session listener is paired the same way.
        // The toolbar set-up of the screens reads the destination shown.
        val navChangeListener = NavController.OnDestinationChangedListener { _, destination, _ -> selectedItemId = destination.id }
        this.navChangeListener = navChangeListener
        mNavController.addOnDestinationChangedListener(navChangeListener)
        dispatchNavigation(null)

        CastMediaManager.instance.addSessionListener(applicationContext, castSessionListener)
    }

    // The relay-mode banner (layout_relay_notification) is the expand view; the connection monitor
    // shows it while the login goes through the relay.
    override fun updateExpandView(visible: Boolean) {
        val currentFragment = getCurrentFragment()
        // The login and media content screens always hide the expand view, whatever is passed in
        // (the media content screen shows its own).
        if (currentFragment !is AiVideoLoginFragment && currentFragment !is MediaContentFragment) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            val visibility = if (visible) 0 else 8
            binding.layoutRelayNotification.visibility = visibility
            binding.layoutRelayNotification.setExpanded(false)
        } else {
            binding.layoutRelayNotification.visibility = View.GONE
        }
    }

    fun doLogout(loginInfo: NasLoginInfoEntity?) {
        // Pops breadcrumb segments and cached states in step until the path is back at the root
        // set in onCreate.
        while (breadCrumbsView.getCurrentPath() != "") {
            breadCrumbsView.removeLastPath()
            mNavController.popBackStack()
        }
        // The login saved in Block Store goes with the logout.
        CredentialCrypto.deleteBlockStore(this)
        LoginInfoProvider.reset()
        // The server picked in the switch dialog, if any, is logged in with on the login tab.
        DialogUtils.pendingLoginInfo = loginInfo
        // AppComponentHolder.instance.clear(applicationContext) joins with its part.
        val bundle = Bundle()
        bundle.putBoolean("user_logout", true)
        // FontCallback.reset() joins with the share-link screens.
        // The user_logout flag goes along with the refresh so the handler can tell a logout from
        // an ordinary navigation.
        dispatchNavigation {
            // Pops down to the tab's root before showing the login tab.
            while (mNavController.currentBackStack.value.size > 2) {
                mNavController.popBackStack()
            }
            mNavController.navigate(R.id.bottom_nav_login, bundle)
        }
    }

    fun showLeaveAppDialog() {
        DialogTool.showDialog(this, "", true,
            getString(R.string.warning_leave_app),
            getString(R.string.cancel),
            getString(R.string.ok),
            { dialog, _ -> dialog.dismiss() },
            { _, _ -> finish() }
        )
    }

    fun dispatchNavigation(configInfo: Runnable?) {
        // The bottom item selected at call time is captured before the work moves to the IO
        // dispatcher in the view model's scope.
        val itemId = mBottomNavigationView.selectedItemId
        // The tab updates by itemId and downloaded state join with the tabs (CornerObserver).
        viewModel.isFileDownloaded { _ -> configInfo?.run() }
    }

    fun configureToolbar(title: String, visible: Boolean, navigationIconResId: Int?) {
        if (visible) {
            mToolbar.title = title
            mToolbar.visibility = View.VISIBLE

            getCurrentFragment()?.let {
                if (it is BaseListFragment) {
                    // Sort mode shows a cancel icon on a dark bar. It hides the explorer
                    // breadcrumbs with INVISIBLE, so they keep their layout space.
                    if (it.sortEnabled) {
                        mToolbar.setNavigationIcon(R.drawable.ic_action_cancel)
                        mToolbar.setBackgroundColor(resources.getColor(R.color.colorPrimaryDark, null))

                        if (selectedItemId == R.id.bottom_nav_explorer ||
                            selectedItemId == R.id.action_bottom_nav_explorer_bottom_nav_explorer) {
                            breadCrumbsView.visibility = View.INVISIBLE
                        }
                    } else {
                        mToolbar.setBackgroundColor(resources.getColor(R.color.colorLoginToolbar, null))

                        // Other screens hide them again.
                        if (selectedItemId == R.id.bottom_nav_explorer ||
                            selectedItemId == R.id.action_bottom_nav_explorer_bottom_nav_explorer) {
                            breadCrumbsView.visibility = View.VISIBLE
                        } else breadCrumbsView.visibility = View.GONE

                        // Top-level tabs show the server logo. Deeper screens get the given icon,
                        // or the default icon saved in onCreate.
                        if (selectedItemId == R.id.bottom_nav_login ||
                            selectedItemId == R.id.bottom_nav_movies ||
                            selectedItemId == R.id.bottom_nav_tv ||
                            selectedItemId == R.id.bottom_nav_downloaded ||
                            selectedItemId == R.id.bottom_nav_more ||
                            selectedItemId == R.id.bottom_nav_explorer) {
                            loadNavigationLogo()
                        } else {
                            if (navigationIconResId != null) {
                                mToolbar.setNavigationIcon(navigationIconResId)
                            } else {
                                mToolbar.setNavigationIcon(mNavIcon)
                            }
                        }
                    }
                }
            }

            // The click listener is attached only while the toolbar is visible and is cleared when
            // it is hidden.
            mToolbar.setNavigationOnClickListener(navigationClickListener)
        } else {
            mToolbar.visibility = View.GONE
            mToolbar.setNavigationOnClickListener(null)
        }
    }

    fun loadNavigationLogo() {
        if (LoginInfoProvider.getInstance().isLogin) {
            val iconUrl = "${LoginInfoProvider.getInstance().ipUrl}/portal/resources/images/login/logo.jpg"

            // Unit 1 is dips. On a density of 3.0, 32dp gives a 96px square and 2dp gives a 6px
            // corner radius.
            val size = TypedValue.applyDimension(1, 32.0f, resources.displayMetrics).toInt()
            val cornerRadius = TypedValue.applyDimension(1, 2.0f, resources.displayMetrics).toInt()
            val borderColor = resources.getColor(R.color.colorLoginToolbarIcon, null)

            Glide.with(this)
                .asDrawable()
                .load(iconUrl)
                .centerCrop()
                .override(size, size)
                .apply(RequestOptions().transform(RoundedCorners(cornerRadius)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        mToolbar.navigationIcon = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        } else {
            // When logged out, the bundled login logo is shown instead of the server image.
            mToolbar.setNavigationIcon(getDrawable(R.drawable.ic_login_logo))
        }
    }
}
