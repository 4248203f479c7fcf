package com.velveza.aivideo.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseActivity
import com.velveza.aivideo.ui.home.group.MediaContentFragment
import com.velveza.aivideo.ui.login.AiVideoLoginFragment
import com.velveza.aivideo.ui.view.BreadCrumbsView
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference
import unnamed.ActivityMainBinding
import unnamed.AppBarConfiguration
import unnamed.AppComponentHolder
import unnamed.AppExitObserver
import unnamed.AutoSizeListener
import unnamed.BaseListFragment
import unnamed.BottomNavReselectListener
import unnamed.BundleConfigInfo
import unnamed.CacheEntry
import unnamed.CacheStrategy
import unnamed.CastEntrance
import unnamed.ConfigInfo
import unnamed.CoordinatorHelper
import unnamed.CornerObserver
import unnamed.CoroutineLauncher
import unnamed.CredentialCrypto
import unnamed.DeepLinkBuilder
import unnamed.DeepLinkDestination
import unnamed.DeepLinkRequest
import unnamed.DrawerTogglePackage
import unnamed.FloatMath
import unnamed.FontCallback
import unnamed.IGoLayoutDataAuthority
import unnamed.IGoMainListener
import unnamed.LoginManager
import unnamed.LoginSessionStore
import unnamed.MainViewModel
import unnamed.NavDestinationListener
import unnamed.NavigateUpFallback
import unnamed.NavigationClickListener
import unnamed.NavigationController
import unnamed.NavigationGraph
import unnamed.NavigationGraphState
import unnamed.PathClickListener
import unnamed.PathItem
import unnamed.RequestOptionsHolder
import unnamed.ResultKt
import unnamed.RoundedCornersTransform
import unnamed.TimeoutHelper
import unnamed.ViewInsetsHelper
import unnamed.ViewModelTask
import unnamed.ViewPaddingController

class MainActivity : BaseActivity(), PathClickListener {

    companion object {
        @JvmStatic
        fun getCurrentFragment(): Fragment? {
            return CacheEntry.state.fragment?.childFragmentManager?.primaryNavigationFragment
        }
    }

    val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    private val viewModel: MainViewModel by lazy { ViewModelProvider(this)[MainViewModel::class.java] }
    private val appBarConfiguration = AppBarConfiguration(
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
        },
        NavigateUpFallback()
    )
    private val navigationClickListener = NavigationClickListener(this, 1)
    var selectedItemId: Int = R.id.bottom_nav_login
    private lateinit var mNavIcon: Drawable

    private lateinit var mToolbar: Toolbar
    private lateinit var mBottomNavigationView: BottomNavigationView
    private lateinit var mBreadCrumbsView: BreadCrumbsView
    private lateinit var mNavController: NavigationController

    /**
     * Pops breadcrumb segments and cached list states together until the clicked path starts with
     * the current one, and stops if the cache empties first. Example: current "/a/b/c", clicked
     * "/a": "/a/b/c" and "/a/b" are popped, and it stops at "/a".
     */
    override fun navigateUpToPath(item: PathItem) {
        while (CacheEntry.state.size() > 0) {
            val path = item.path
            val currentPath = mBreadCrumbsView.getCurrentPath()
            if (path.startsWith(currentPath)) {
                break
            }
            mBreadCrumbsView.removeLastPath()
            CacheEntry.state.pop()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val currentNavController = mNavController
        currentNavController.graph.currentDestination()
        val activity: Activity? = currentNavController.activity
        // Depth 1 means only the root entry is on the back stack. Whether the launch intent holds
        // a deep-link id stack decides how up is rebuilt.
        if (currentNavController.depth == 1) {
            val extras: Bundle? = activity?.intent?.extras
            val deepLinkIds = extras?.getIntArray("android-support-nav:controller:deepLinkIds")
            if (deepLinkIds == null) {
                return handleNavigationUp(currentNavController, currentNavController.graph, activity)
            } else {
                return navigateToDeepLink(currentNavController, currentNavController.graph, activity)
            }
        } else {
            return currentNavController.navigateUpCompat()
        }
    }

    // Without an explicit deep-link stack: relaunch the task at the first parent graph whose
    // start destination is not the one being left.
    private fun handleNavigationUp(
        currentNavController: NavigationController,
        graph: NavigationGraphState,
        activity: Activity?
    ): Boolean {
        val currentDestination = graph.currentDestination()!!
        var destinationId = currentDestination.info.id
        var parent = currentDestination.parent
        while (parent != null) {
            val parentInfo = parent.info
            // A parent whose start destination is the screen being left would show the same screen
            // again, so it is skipped and the walk climbs one more level.
            if (parent.graphInfo.startDestinationId != destinationId) {
                val args = bundleOf()
                // The launch intent and the arguments of its matching deep link are forwarded only
                // when that intent carries a data URI.
                if (activity != null && activity.intent != null && activity.intent.data != null) {
                    args.putParcelable("android-support-nav:controller:deepLinkIntent", activity.intent)
                    val rootGraph = graph.rootGraph()
                    val intent = activity.intent
                    val match = rootGraph.matchDeepLink(
                        DeepLinkRequest(intent.data, intent.action, intent.type, 19),
                        rootGraph
                    )
                    if (match?.arguments != null) {
                        val destinationArgs = match.destination.addDefaultArguments(match.arguments)
                        if (destinationArgs != null) {
                            args.putAll(destinationArgs)
                        }
                    }
                }
                val builder = DeepLinkBuilder(currentNavController)
                builder.destinations.clear()
                builder.destinations.add(DeepLinkDestination(parentInfo.id, null))
                if (builder.graph != null) {
                    builder.verifyDestinations()
                }
                builder.intent.putExtra("android-support-nav:controller:deepLinkExtras", args)
                // Up at the root of the back stack cannot pop, so a fresh task stack is started at
                // the parent and this activity finishes.
                builder.createTaskStack().startActivities()
                activity?.finish()
                return true
            }
            destinationId = parentInfo.id
            parent = parent.parent
        }
        // No parent differs from its start destination, so nothing is relaunched and up is
        // reported as not handled.
        return false
    }

    // With an explicit deep-link stack: relaunch the task with that stack minus its last destination.
    private fun navigateToDeepLink(
        currentNavController: NavigationController,
        graph: NavigationGraphState,
        activity: Activity?
    ): Boolean {
        if (!currentNavController.deepLinkHandled) {
            return false
        }
        val intent = activity!!.intent
        val extras = intent.extras!!
        val deepLinkIds = extras.getIntArray("android-support-nav:controller:deepLinkIds")!!.toMutableList()
        val deepLinkArgs = extras.getParcelableArrayList<Bundle>("android-support-nav:controller:deepLinkArgs")
        // With fewer than two ids there is no destination above the current one to go back to.
        if (deepLinkIds.size < 2) {
            return false
        }
        // The last id is the screen being left, and its arguments are dropped with it so both
        // lists stay matched by index.
        var destinationId = deepLinkIds.removeLast()
        deepLinkArgs?.removeLast()
        val node = NavigationGraphState.findDestination(destinationId, graph.currentNode(), null, false)
        // A graph id stands for its start destination, so that is what gets compared with the
        // current screen.
        if (node is NavigationGraph) {
            destinationId = CoroutineLauncher.findStartDestination(node).info.id
        }
        val currentDestination = graph.currentDestination()
        // The task is relaunched only when the intent's stack ends at the screen actually shown;
        // otherwise up is not handled here.
        if (currentDestination == null || destinationId != currentDestination.info.id) {
            return false
        }
        val builder = DeepLinkBuilder(currentNavController)
        val args = bundleOf()
        args.putParcelable("android-support-nav:controller:deepLinkIntent", intent)
        val deepLinkExtras = extras.getBundle("android-support-nav:controller:deepLinkExtras")
        if (deepLinkExtras != null) {
            args.putAll(deepLinkExtras)
        }
        builder.intent.putExtra("android-support-nav:controller:deepLinkExtras", args)
        deepLinkIds.forEachIndexed { index, id ->
            builder.destinations.add(DeepLinkDestination(id, deepLinkArgs?.get(index)))
            if (builder.graph != null) {
                builder.verifyDestinations()
            }
        }
        builder.createTaskStack().startActivities()
        activity.finish()
        return true
    }

    override fun onBackStackChanged() {
        getCurrentFragment()?.let {
            if (it is BaseListFragment) {
                it.onBackStackChangedCompat()
            }
        }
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
        CacheEntry.state.fragment = fragment
        CacheEntry.state.navController = fragment.navController

        mToolbar = binding.toolbar
        mBottomNavigationView = binding.bottomNav.bottomNavView as BottomNavigationView
        mBreadCrumbsView = binding.breadCrumbs.breadCrumbsView

        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The default icon is saved before configureToolbar can replace it, so later screens can
        // restore it. This throws if the toolbar has no navigation icon at this point.
        mNavIcon = mToolbar.navigationIcon!!
        configureToolbar(getString(R.string.label_login), false, null)

        ViewInsetsHelper.setOnApplyWindowInsetsListener(mBreadCrumbsView, ViewPaddingController(3, 0))
        ViewInsetsHelper.setOnApplyWindowInsetsListener(binding.toolbar, ViewPaddingController(1, 0))
        ViewInsetsHelper.setOnApplyWindowInsetsListener(mBottomNavigationView, ViewPaddingController(2, 0))

        binding.expandView.setExpandViewClickListener(NavigationClickListener(this, 0))

        val navHost = supportFragmentManager.findFragmentById(R.id.fragment_host) as NavHostFragment
        mNavController = navHost.navController

        // Keep the bottom navigation and the nav controller in sync in both directions
        mBottomNavigationView.setOnItemSelectedListener(IGoMainListener(0, mNavController))

        val bottomNavView = mBottomNavigationView
        mNavController.addOnDestinationChangedListener(
            IGoLayoutDataAuthority(WeakReference(bottomNavView), mNavController)
        )

        mNavController.addOnDestinationChangedListener(AutoSizeListener(this, appBarConfiguration))
        mBottomNavigationView.setOnItemReselectedListener(BottomNavReselectListener(12))

        mBreadCrumbsView.setPathRoot("")
        mBreadCrumbsView.setPathTextSize(14)
        mBreadCrumbsView.setDivideDrawable(resources.getDrawable(R.drawable.ic_bread_crumbs_arrow, null))
        mBreadCrumbsView.setPathClickListener(this)

        // Every launch starts on the login tab and passes along the launch intent's extras.
        mNavController.navigate(R.id.bottom_nav_login, intent.extras, null)
        onBackPressedDispatcher.addCallback(this, CastEntrance(5, this, false))
    }

    override fun onDestroy() {
        super.onDestroy()
        // This clears the same component state as logout when the activity is destroyed.
        AppComponentHolder.instance.clear(applicationContext)
    }

    override fun onPause() {
        super.onPause()

        val currentFragment = getCurrentFragment()
        if (currentFragment is BaseListFragment) {
            currentFragment.resetFavoriteState()
            mToolbar.setBackgroundColor(resources.getColor(R.color.colorLoginToolbar, null))
        }

        val navChangeListener = CacheEntry.state.listener
        if (navChangeListener != null) {
            CacheEntry.state.navController.removeOnDestinationChangedListener(navChangeListener)
        }

        castContext?.let {
            it.getSessionManager()?.let { manager ->
                manager.removeListener(lastActivity)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // A new destination listener is added on every resume and stored so onPause removes that
        // same instance. The cast session listener is paired the same way.
        val navChangeListener = NavDestinationListener(this)
        CacheEntry.state.listener = navChangeListener
        CacheEntry.state.navController.addOnDestinationChangedListener(navChangeListener)
        dispatchNavigation(null)

        castContext?.let {
            it.getSessionManager()?.let { manager ->
                manager.addListener(lastActivity)
            }
        }
    }

    override fun updateExpandView(visible: Boolean) {
        val currentFragment = getCurrentFragment()
        // The login and media content screens always hide the expand view, whatever is passed in.
        if (currentFragment !is AiVideoLoginFragment && currentFragment !is MediaContentFragment) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            val visibility = if (visible) 0 else 8
            binding.expandView.visibility = visibility
            binding.expandView.setState(FloatMath.INITIAL_EXPAND_STATE)
        } else {
            binding.expandView.visibility = View.GONE
        }
    }

    fun logout(loginInfo: NasLoginInfoEntity?) {
        // Pops breadcrumb segments and cached states in step until the path is back at the root
        // set in onCreate.
        while (mBreadCrumbsView.getCurrentPath() != "") {
            mBreadCrumbsView.removeLastPath()
            CacheEntry.state.pop()
        }
        CredentialCrypto.clear(this)
        LoginSessionStore.instance.reset().clear()
        ResultKt.loginInfo = loginInfo
        AppComponentHolder.instance.clear(applicationContext)
        val bundle = Bundle()
        bundle.putBoolean("user_logout", true)
        FontCallback.reset()
        // The user_logout flag goes along with the refresh so the handler can tell a logout from
        // an ordinary navigation.
        dispatchNavigation(BundleConfigInfo(22, bundle))
    }

    fun showLeaveAppDialog() {
        ResultKt.showDialog(this, "", true,
            getString(R.string.warning_leave_app),
            getString(R.string.cancel),
            getString(R.string.ok),
            CoordinatorHelper(3),
            AppExitObserver(5, this)
        )
    }

    fun dispatchNavigation(configInfo: ConfigInfo?) {
        // The bottom item selected at call time is captured before the work moves to the IO
        // dispatcher in the view model's scope.
        val itemId = mBottomNavigationView.selectedItemId
        val callback = CornerObserver(this, itemId, configInfo, 0)
        CoroutineLauncher.launch(
            FloatMath.viewModelScope(viewModel),
            TimeoutHelper.IO,
            null,
            ViewModelTask(viewModel, callback, null),
            2
        )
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
                            mBreadCrumbsView.visibility = View.INVISIBLE
                        }
                    } else {
                        mToolbar.setBackgroundColor(resources.getColor(R.color.colorLoginToolbar, null))

                        if (selectedItemId == R.id.bottom_nav_explorer ||
                            selectedItemId == R.id.action_bottom_nav_explorer_bottom_nav_explorer) {
                            mBreadCrumbsView.visibility = View.VISIBLE
                        }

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
        val loginManager = LoginManager.instance
        loginManager.init()
        if (LoginManager.isLoggedIn()) {
            loginManager.init()
            val iconUrl = "${LoginManager.currentIpUrl()}/portal/resources/images/login/logo.jpg"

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
                .apply(
                    RequestOptionsHolder()
                        .transform(RoundedCornersTransform(cornerRadius, borderColor), true)
                )
                .diskCacheStrategy(CacheStrategy.NONE)
                .into(DrawerTogglePackage(this))
        } else {
            // When logged out, the bundled login logo is shown instead of the server image.
            mToolbar.setNavigationIcon(getDrawable(R.drawable.ic_login_logo))
        }
    }
}
