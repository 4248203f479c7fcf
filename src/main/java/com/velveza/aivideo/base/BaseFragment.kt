/*
 * Gives screen fragments a shared lifecycle and UI toolkit. It inflates the subclass's binding,
 * runs the subclass setup hooks in a fixed order and refreshes data on resume. One blocking
 * progress dialog and an optional swipe-refresh layout together define the loading state, which
 * gates menu clicks, navigation and list lazy loading. Scrolling lists can request more data
 * through refreshData with a start index. Playback requests build a queue, may offer to resume
 * from a saved position, load the queue into the MediaProvider singleton and then open either the
 * local player or the cast controller.
 */
package com.velveza.aivideo.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.velveza.aivideo.R
import com.velveza.aivideo.cast.CastMediaManager
import com.velveza.aivideo.entities.HistoryEntity
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.data.FileInfo
import com.velveza.aivideo.entities.data.SortData
import com.velveza.aivideo.playback.MediaProvider
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter
import com.velveza.aivideo.ui.cast.CastControlActivity
import com.velveza.aivideo.ui.player.PlayerActivity
import com.velveza.aivideo.ui.view.BottomUpActionSheet
import com.velveza.aivideo.ui.view.BottomUpSortSheet
import com.velveza.aivideo.utilities.FragmentController
import com.velveza.aivideo.utilities.IOnItemClickListener
import com.velveza.libraryasustorautoscan.log.LogTool
import com.velveza.libraryasustorlogin.login.relay.LoginRelayTypeChangeListener
import com.velveza.libraryasustorlogin.utilities.DialogTool
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler
import com.google.android.exoplayer2.util.Util
import java.util.Formatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base for fragments hosted by a BaseActivity; relay-mode changes from LoginStatusHandler are
 * received only between onResume and onPause.
 */
@Suppress("PropertyName")
abstract class BaseFragment: Fragment(),
    LoginRelayTypeChangeListener {
    /**
     * Copy of the fragment arguments, filled by init() before findViews runs, so subclasses can
     * read it in their setup hooks.
     */
    protected var mArguments: Bundle? = null
    lateinit var mAttachedContext: Context
        protected set
    lateinit var mAttachedActivity: BaseActivity
        protected set

    /**
     * Set when the view is destroyed while the fragment stays alive, such as in the back stack;
     * onResume uses it to skip the automatic refresh after the view is rebuilt.
     */
    private var isViewDestroy: Boolean = false
    protected var isForceRefresh: Boolean = false // Handle force refresh for some reason when this fragment is staying in the backstack.
    /**
     * Read by the scroll listener to keep pull-to-refresh off while selecting; change it through
     * changeSelectMode so the subclass is notified.
     */
    var isSelectMode: Boolean = false
    private var mSwipeLayout: SwipeRefreshLayout? = null
    private var sortSheet: BottomUpSortSheet? = null
    /**
     * The single blocking progress dialog. startLoading replaces it and endLoading only dismisses
     * it, so the reference stays after dismissal and isLoading checks isShowing rather than null.
     */
    private var mDialog: Dialog? = null
    private var mMenu: Menu? = null
    /**
     * Both start at 1, and only this class and its subclasses can change them.
     */
    var mOrderBy: Int = 1
        protected set
    var mOrder: Int = 1
        protected set
    /**
     * Forwards every select-mode change to the subclass's handleSelectModeChanged.
     */
    private val mSelectModeListener: OnSelectModeChange by lazy {
        object: OnSelectModeChange {
            override fun onChanged(mode: Boolean) {
                handleSelectModeChanged(mode)
            }
        }
    }
    /**
     * Menu clicks reach handleMenuItemClick only when neither the progress dialog nor the swipe
     * refresh is active, so repeated taps during a load are dropped.
     */
    val mMenuItemClickListener: OnMenuItemClick by lazy {
        object: OnMenuItemClick {
            override fun onSelectMenuItem(item: MenuItem) {
                // Check to disable event trigger while loading.
                if (!isLoading()) {
                    handleMenuItemClick(item)
                }
            }
        }
    }
    /**
     * Passes a submitted keyword to doKeywordFilter, which subclasses may override.
     */
    val mKeywordFilterListener: OnKeywordFilterSubmit by lazy {
        object: OnKeywordFilterSubmit {
            override fun onKeywordFilter(key: String) {
                doKeywordFilter(key)
            }
        }
    }

    abstract fun bindingView(inflater: LayoutInflater, container: ViewGroup?): ViewBinding
    abstract fun getMenuId(): Int
    abstract fun findViews()
    abstract fun setViews()
    abstract fun setToolbar()
    /**
     * Called with 0 for a full reload from onResume and pull-to-refresh, and with the last visible
     * position when the list reaches its end.
     */
    abstract fun refreshData(startIndex: Int = 0)
    abstract fun handleMenuItemClick(item: MenuItem)
    abstract fun handleSelectModeChanged(mode: Boolean)
    abstract fun getViewModel(): BaseViewModel?
    abstract fun observeViewModel()

    /**
     * The returned root becomes the fragment's view; the binding itself is not kept here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return bindingView(inflater, container).root
    }

    override fun onStop() {
        super.onStop()
        // Dismisses any progress dialog and swipe indicator so neither stays visible while the
        // fragment is stopped.
        endLoading()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mAttachedContext = context
        // The host must be a BaseActivity; the cast throws otherwise.
        mAttachedActivity = context as BaseActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs first so mArguments is ready for the view hooks, and observers are attached
        // only after the views are set up.
        init()
        findViews()
        setViews()
        observeViewModel()
        // For toolbar setting.
        setToolbar()
        // For option menu displays.
        activity?.let {
            // Only a MainActivity host gets its options menu swapped for this fragment's menu id
            // and is told the current relay mode.
            when (it) {
                is MainActivity -> {
                    it.updateOptionsMenu(getMenuId())
                    it.onRelayTypeChanged(LoginInfoProvider.getInstance().isRelayMode)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewDestroy = true
    }

    override fun onResume() {
        super.onResume()
        // Handle refresh requirement when resuming from the Activity and backstack.
        if (isForceRefresh || (!isViewDestroy)) {
            refreshData()
        }
        isForceRefresh = false
        isViewDestroy = false
        // Registered here and removed in onPause, so relay changes are only received while
        // resumed.
        LoginStatusHandler.getInstance().registerLoginRelayTypeChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        LoginStatusHandler.getInstance().unregisterLoginRelayTypeChangeListener(this)
    }

    /**
     * No-op by default; subclasses override it to react while resumed.
     */
    override fun onRelayTypeChanged(isRelayMode: Boolean) {}

    /**
     * Switches the select mode and notifies the select mode listener.
     */
    fun changeSelectMode(mode: Boolean) {
        isSelectMode = mode
        mSelectModeListener.onChanged(isSelectMode)
    }

    /**
     * Actions when finish doing downloading,
     * subclasses can override this.
     */
    open fun onDownloaded() {
    }

    /**
     * Only one sort sheet is open at a time, and a second call while one is open only logs a
     * warning. The callback gets the chosen orderBy and order when a SortData item is clicked with
     * a non-null view. It does not change mOrderBy or mOrder itself.
     */
    open fun showSortSheet(sortGroupType: Int, callback: (orderBy: Int, order: Int) -> Unit) {
        if (sortSheet != null) {
            LogTool.w("BaseFragment", "Sort sheet has been shown.")
            return
        }
        sortSheet = BottomUpSortSheet(sortGroupType, object: IOnItemClickListener {
            override fun <T> onClick(view: View?, o: T) {
                super.onClick(view, o)
            }

            override fun <T> onClick(view: View?, entity: T?, pos: Int) {
                if (view != null) {
                    if (entity is SortData) {
                        callback.invoke(entity.orderBy, entity.order)
                    }
                }
            }
        })
        // Clearing the reference on dismissal lets the next call open a new sheet.
        sortSheet?.setDismissListener {
            sortSheet = null
        }
        sortSheet?.show(parentFragmentManager, "sort")
    }

    open fun onMenuPrepared(menu: Menu) {
        // Keeps the latest menu prepared by the host.
        mMenu = menu
    }

    open fun onFragmentBackPressed() {
        // Pops only when the controller's stack is non-empty; otherwise nothing happens.
        if (FragmentController.getInstance().stackSize > 0) {
            FragmentController.getInstance().pop()
        }
    }

    protected fun startRefreshing() {
        mSwipeLayout?.isRefreshing = true
    }

    protected open fun init() {
        mArguments = arguments
    }

    /**
     * By default the term is saved to the recent search suggestions under the given provider
     * authority.
     */
    protected open fun doKeywordFilter(key: String) {
        // Default behavior is adding search term in content provider.
        SearchRecentSuggestions(
            mAttachedContext,
            "com.velveza.aivideo.utilities.SearchHistoryProvider",
            1
        )
            .saveRecentQuery(key, null)
    }

    /**
     * Shortcut for navigation with FragmentController.
     * Avoid multiple click events when processing previous click actions.
     *
     * @param id       Navigation id, key of fragment.
     * @param bundle   Navigation parameters.
     */
    open fun navigate(id: Int, bundle: Bundle? = null) {
        // Ignored while loading, so a second tap cannot navigate twice.
        if (!isLoading()) {
            FragmentController.getInstance().navigate(id, bundle)
        }
    }

    /**
     * Ties list scrolling to the swipe layout and to lazy loading; with enableLoadMore false, only
     * the swipe handling remains.
     */
    protected fun setRecyclerViewOnScrollListener(
        recyclerView: RecyclerView,
        swipeRefreshLayout: SwipeRefreshLayout,
        enableLoadMore: Boolean = true
    ) {
        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // In select mode, pull-to-refresh stays off and any indicator is stopped, whatever
                // the scroll state.
                if (isSelectMode) {
                    swipeRefreshLayout.isEnabled = false
                    swipeRefreshLayout.isRefreshing = false
                    return
                }
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        swipeRefreshLayout.isEnabled = true
                    }
                    // Dragging disables the swipe gesture and stops the indicator, so a list drag
                    // cannot start a refresh. The gesture is re-enabled once the list is idle, and
                    // settling leaves it unchanged.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        swipeRefreshLayout.isEnabled = false
                        swipeRefreshLayout.isRefreshing = false
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {

                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Prevent lazy load actions.
                if (!enableLoadMore) return

                // Current pos of last visible item.
                val lastVisibleItemPos = when (val layoutMgr = recyclerView.layoutManager) {
                    is StaggeredGridLayoutManager -> {
                        getLastVisibleItem(layoutMgr.findLastVisibleItemPositions(null))
                    }
                    is GridLayoutManager -> {
                        layoutMgr.findLastVisibleItemPosition()
                    }
                    is LinearLayoutManager -> {
                        layoutMgr.findLastVisibleItemPosition()
                    }
                    else -> {
                        0
                    }
                }
                val totalItemCount = recyclerView.adapter?.itemCount!!

                // Loads more only when the count is a non-zero multiple of 100 and the last item
                // is visible. For example, 200 items with position 199 visible calls
                // refreshData(199), while 150 items never triggers, and neither does 0.
                if (totalItemCount > 0
                    && totalItemCount % 100 == 0
                    && lastVisibleItemPos == (totalItemCount - 1)) {
                    // Lazy-loaded while reaching the end of the list.

                    if (mDialog == null || mDialog?.isShowing == false) {
                        startLoading()
                        refreshData(lastVisibleItemPos)
                    }
                }
            }
        })
    }

    /**
     * Stores the layout so startRefreshing, endLoading and isLoading act on it; a pull reloads
     * from index 0.
     */
    protected fun initialSwipeRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout) {
        mSwipeLayout = swipeRefreshLayout
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.colorLoginToolbar, null))
        swipeRefreshLayout.setColorSchemeColors(
            resources.getColor(R.color.colorPrimaryDark, null),
            resources.getColor(R.color.colorPrimary, null)
        )
        swipeRefreshLayout.setOnRefreshListener {
            refreshData()
        }
    }

    /**
     * Display blocking loading progress.
     * Be sure to call it after fragment is attached.
     */
    protected fun startLoading(msg: String = getString(R.string.msg_loading)) {
        // Prevent multiple loading blocking dialogs from showing.
        endLoading()
        // The user cannot cancel the dialog, so it stays until endLoading runs, directly or from
        // onStop.
        mDialog = DialogTool.showProgressDialog(mAttachedActivity, msg)
        mDialog?.setCancelable(false)
    }

    /**
     * Ending the loading progress, blocking progress and swipe refresh progress.
     */
    fun endLoading() {
        // Loading info dismission.
        if (mDialog != null && mDialog!!.isShowing) {
            mDialog!!.dismiss()
        }

        // Swipe refresh progress dismission.
        mSwipeLayout?.isRefreshing = false
    }

    /**
     * Check it's loading or not for some conditional operations.
     */
    protected fun isLoading(): Boolean {
        // True when the dialog is showing or the swipe layout is refreshing; false when neither
        // exists.
        var isLoading = false

        if (mDialog != null) {
            isLoading = mDialog!!.isShowing
        }

        if (mSwipeLayout != null) {
            isLoading = isLoading || mSwipeLayout!!.isRefreshing
        }

        return isLoading
    }

    /**
     * When listEntity is given, its first item is played and the whole list is the queue.
     * Otherwise playEntity alone forms a one-item queue, and nothing happens if both are null.
     */
    protected fun preparePlayback(
        gpId: Int,
        playEntity: NasVideoEntity? = null,
        listEntity: ArrayList<NasVideoEntity>? = null
    ) {
        val mainScope = lifecycleScope
        mainScope.launch {
            withContext(Dispatchers.Main) {
                val play =  listEntity?.get(0) ?: playEntity
                play?.let {
                    val queue = listEntity ?: arrayListOf(play)

                    // Saved position: 0 for local videos, the history entry's fileInfo position (0
                    // if absent), and otherwise the position in the entity's first FileInfo.
                    val lpTime = when(it) {
                        is LocalVideoEntity -> {
                            0L
                        }
                        is HistoryEntity -> {
                            it.fileInfo?.lpTime ?: 0
                        }
                        else -> {
                            (it.fileInfos[0] as FileInfo).lpTime
                        }
                    }

                    // With a saved position, the user chooses between starting at 0 and resuming
                    // at lpTime, shown formatted as a time string. Without one, playback starts at
                    // 0 directly.
                    if (lpTime > 0) {
                        val builder = StringBuilder()
                        val str = Util.getStringForTime(builder, Formatter(builder, Locale.getDefault()), lpTime)
                        DialogTool.showDialog(
                            mAttachedActivity,
                            "",
                            getString(R.string.msg_resume_play),
                            getString(R.string.msg_start_from_beginning),
                            getString(R.string.msg_resume_at, str),
                            { _, _ ->
                                intentToPlayer(gpId, queue, 0L)
                            },
                            { _, _ ->
                                intentToPlayer(gpId, queue, lpTime)
                            }
                        )
                    } else {
                        intentToPlayer(gpId, queue, 0L)
                    }
                }
            }
        }
    }

    /**
     * Shown on the activity's fragment manager; without a listener, no action listener is set on
     * the sheet.
     */
    protected fun showBottomActionSheet(entity: Any?, list: List<*>, listener: ActionSheetAdapter.IActionListener? = null) {
        BottomUpActionSheet(entity, list).apply {
            listener?.let {
                setActionListener(it)
            }
            show(mAttachedActivity.supportFragmentManager, "BottomUpActionMenu")
        }
    }

    /**
     * Loads the queue into the MediaProvider singleton with index and sub-index 0 and the given
     * start position, before either branch starts a screen.
     */
    internal fun intentToPlayer(gpId: Int, queue: ArrayList<NasVideoEntity>, pos: Long) {
        MediaProvider.instance.mGroupType = gpId
        MediaProvider.instance.setQueue(queue)
        MediaProvider.instance.mStartPos = pos
        MediaProvider.instance.mIndex = 0
        MediaProvider.instance.mSubIndex = 0

        val castState = CastMediaManager.instance.castStateFlow
        // Casting is used only when the cast state flow exists and its value is 1; otherwise the
        // local PlayerActivity opens.
        if (castState != null
            && castState.value == 1) {
            startLoading()
            // Work runs on the IO dispatcher and switches to Main for dialogs, cast loading and
            // the activity start.
            lifecycleScope.launch(Dispatchers.IO) {
                MediaProvider.instance.resetMediaInfo()
                val playItem: NasVideoEntity? = MediaProvider.instance.getPlayItem(MediaProvider.instance.mIndex)
                // Non-local items are not cast while logged in over HTTPS; the loading dialog is
                // closed and an error dialog is shown instead.
                if (playItem !is LocalVideoEntity
                    && LoginInfoProvider.getInstance().isLoginByHttps) {
                    withContext(Dispatchers.Main) {
                        endLoading()
                        DialogTool.showCheckDialog(
                            mAttachedActivity, "", getString(R.string.error_media_not_playable_or_not_support)
                        )
                    }
                } else {
                    val fl = MediaProvider.instance.prepareStream(mAttachedContext.applicationContext)
                    // Each value the stream flow emits closes the loading dialog and is passed to
                    // loadRemoteMedia together with the URL built from mMediaInfo.
                    fl.collect {
                        endLoading()
                        // Local items use the media path as it is, and others prefix it with the
                        // media base URL. A null mMediaInfo gives no URL, and then no cast screen
                        // opens.
                        var streamUrl = if (MediaProvider.instance.mMediaInfo != null) {
                            if (playItem is LocalVideoEntity) {
                                MediaProvider.instance.mMediaInfo?.path
                            } else {
                                BaseRequestService.formatMediaUrl() + MediaProvider.instance.mMediaInfo?.path
                            }
                        } else {
                            null
                        }
                        withContext(Dispatchers.Main) {
                            if (streamUrl != null && streamUrl.isNotEmpty()) {
                                CastMediaManager.instance.loadRemoteMedia(
                                    mAttachedContext.applicationContext,
                                    it,
                                    MediaProvider.instance.mStartPos.toInt(),
                                    true,
                                    streamUrl
                                )
                                val i = Intent(mAttachedContext, CastControlActivity::class.java)
                                startActivity(i)
                            }
                        }
                    }
                }
            }
        } else {
            val i = Intent(mAttachedContext, PlayerActivity::class.java)
            startActivity(i)
        }
    }

    /**
     * Returns the largest position; for example, [5, 9, 7] gives 9, and an empty array gives 0.
     */
    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            }
            if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    /**
     * Implemented by mMenuItemClickListener, which drops clicks while loading.
     */
    interface OnMenuItemClick {
        fun onSelectMenuItem(item: MenuItem)
    }

    /**
     * Implemented by mSelectModeListener and fired from changeSelectMode.
     */
    interface OnSelectModeChange {
        fun onChanged(mode: Boolean)
    }

    /**
     * Implemented by mKeywordFilterListener, which forwards to doKeywordFilter.
     */
    interface OnKeywordFilterSubmit {
        fun onKeywordFilter(key: String)
    }
}
