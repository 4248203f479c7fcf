package com.velveza.aivideo.ui.home.group

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseMediaEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.data.Action
import com.velveza.aivideo.entities.data.SearchInfo
import com.velveza.aivideo.entities.data.SearchInfoActor
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider
import com.velveza.aivideo.ui.view.VerticalIconTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ActionListener
import unnamed.ActivityCallback
import unnamed.AppContainer
import unnamed.BaseListFragment
import unnamed.DialogInfo
import unnamed.EdgeInsetsPadding
import unnamed.ItemActionListener
import unnamed.MediaGroupAdapter
import unnamed.PlaybackSeekbarBinding
import unnamed.RecyclerDividerDecoration
import unnamed.SearchResultCallback
import unnamed.ShareLinkParams
import unnamed.SortCallback
import unnamed.VideoListViewModel
import java.util.ArrayList
import kotlin.math.min

/**
 * Shows search results for category 11 (filtered and actor stages) or 12 (key search). It supports
 * grid or list layout, multi-select batch actions and a per-item action menu.
 */
class SearchResultGroupFragment :
    BaseListFragment(), ActionListener, ItemActionListener, ActivityCallback {

    private val adapter by lazy {
        MediaGroupAdapter()
    }

    private val viewModel by lazy {
        ViewModelProvider(this)[VideoListViewModel::class.java]
    }

    // 0: grid, 1: list
    private var layoutMode = 0

    private var categoryType = 1

    private var searchKey = ""
    private var filters: String? = null
    /**
     * Used with category 11: stages 0 to 3 are filtered loads and 4 to 6 are actor results.
     */
    private var searchStage = 0

    private var totalCount = 0
    private var pendingActionId = -1
    private var pendingActionCount = 0
    private val pendingItems = ArrayList<Any>()

    private var loadJob: Job? = null
    private var itemDecoration: RecyclerDividerDecoration? = null

    override fun readArguments() {
        savedState = arguments
        savedState?.let {
            if (it.containsKey("category_type")) {
                categoryType = it.getInt("category_type")
            }
            if (it.containsKey("key")) {
                searchKey = it.getString("key") as String
            }
            if (it.containsKey("filters")) {
                filters = it.getString("filters") as String
            }
            if (it.containsKey("search_stage")) {
                searchStage = it.getInt("search_stage")
            }
        }
        // Each argument read starts again from group type 0 and the first page.
        groupType = 0
        pageIndex = 0
        val preferences = AppContainer.getInstance(requireContext()).preferences
        // Falls back to grid (0) when preferences are unavailable or no layout has been stored.
        layoutMode = preferences?.getInt("layout_manager", 0) ?: 0
    }

    override fun getMenuResId(): Int {
        return when {
            isSelectionMode -> R.menu.menu_media_group_fragment_selection
            // Actor result stages 4 to 6 get their own menu. In those stages, selection is also
            // refused and sorting uses mode 2.
            categoryType == 11 && searchStage in 4..6 -> R.menu.menu_media_group_fragment_actor
            else -> R.menu.menu_media_group_fragment
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        when (getMenuResId()) {
            R.menu.menu_media_group_fragment,
            R.menu.menu_media_group_fragment_actor -> {
                menu.findItem(R.id.menu_switch_post_list)?.icon =
                    if (layoutMode == 0) {
                        requireContext().getDrawable(R.drawable.ic_too_list)
                    } else {
                        requireContext().getDrawable(R.drawable.ic_too_grid)
                    }
            }
        }
    }

    override fun onMenuItemSelected(item: MenuItem) {
        when (item.itemId) {
            R.id.menu_select -> {
                if (categoryType == 11) {
                    // Actor results cannot be selected, so the select item does nothing here.
                    if (searchStage == 4 || searchStage == 5 || searchStage == 6) {
                        return
                    }
                }
                isSelectionMode = true
                setSelectionMode(true)
            }

            R.id.menu_add_to_favorite -> {
                // Collect the selection before setSelectionMode(false) below, because that call
                // clears every selected flag.
                val items = getSelectedItems()
                if (items.isNotEmpty()) {
                    showLoadingDialog()
                    pendingActionCount = items.size
                    items.forEach { item ->
                        val info = item as SearchInfo
                        val group =
                            GroupProvider.instance.mGroupList?.find { it.gpId == info.group.id }
                        if (group != null) {
                            // For groups of mType 1, an epNo of -1 gives tsType 0 and any other
                            // epNo gives 1. All other groups use -1. Items whose group is not in
                            // GroupProvider are skipped, although pendingActionCount still counts
                            // them.
                            val tsType = if (group.mType == 1) {
                                if (info.epNo == -1) 0 else 1
                            } else {
                                -1
                            }
                            viewModel.addToFavorite(group.gpId, tsType, info)
                        }
                    }
                }
                isSelectionMode = false
                setSelectionMode(false)
            }

            R.id.menu_add_to_playlist -> {
                val selectedItems = ArrayList<Any>()
                for (item in adapter.snapshot().items) {
                    if (item is SearchInfo) {
                        if (item.selected) {
                            selectedItems.add(item)
                        }
                    }
                }
                if (selectedItems.isNotEmpty()) {
                    // The first selected item alone decides whether the whole batch goes through
                    // launchUpdate or straight to the playlist screen.
                    val baseInfo = selectedItems[0] as NasVideoEntity
                    // For this branch the work is asynchronous. pendingActionId and
                    // pendingActionCount record which action is waiting and how many item results
                    // to expect.
                    if (viewModel.isHiddenForGroup(-1, baseInfo)) {
                        showLoadingDialog()
                        pendingActionId = 7
                        pendingActionCount = selectedItems.size
                        pendingItems.clear()
                        for (item in selectedItems) {
                            val info = item as SearchInfo
                            viewModel.launchUpdate(info, info.group.id, searchStage)
                        }
                    } else {
                        val bundle = Bundle()
                        bundle.putSerializable("media_entity_list", selectedItems)
                        navigateTo(
                            R.id.action_nav_search_result_group_to_nav_playlist,
                            bundle
                        )
                    }
                }
                isSelectionMode = false
                setSelectionMode(false)
            }

            R.id.menu_download -> {
                val items = getSelectedItems()
                if (items.isNotEmpty()) {
                    // As with the playlist action, the first selected item decides the path for
                    // the whole selection.
                    if (viewModel.isHiddenForGroup(entity = items[0] as NasVideoEntity)) {
                        showLoadingDialog()
                        pendingActionId = 4
                        pendingActionCount = items.size
                        pendingItems.clear()
                        for (item in items) {
                            val info = item as SearchInfo
                            viewModel.launchUpdate(info, info.group.id, searchStage)
                        }
                    } else {
                        (requireActivity() as MainActivity).showDialogFor(
                            DialogInfo(
                                24,
                                this,
                                items
                            )
                        )
                    }
                }
                isSelectionMode = false
                setSelectionMode(false)
            }

            R.id.menu_sort -> {
                val sortMode = if (categoryType == 11 && searchStage in 4..6) {
                    2
                } else {
                    1
                }
                showSortMenu(
                    sortMode,
                    SortCallback(this, sortMode, 1)
                )
            }

            R.id.menu_switch_post_list -> {
                layoutMode =
                    if (layoutMode != 0)
                        0
                    else
                        1

                // The layout choice is saved, so later screens that read "layout_manager" open in
                // the same mode.
                AppContainer.getInstance(requireContext()).preferences
                    ?.edit()
                    ?.putInt("layout_manager", layoutMode)
                    ?.apply()

                item.icon =
                    if (layoutMode == 0) {
                        requireContext().getDrawable(R.drawable.ic_too_list)
                    } else {
                        requireContext().getDrawable(R.drawable.ic_too_grid)
                    }

                configureLayoutManager(mRecyclerView)
            }
        }
    }

    private fun getSelectedItems(): ArrayList<Any> {
        val selectedItems = ArrayList<Any>()
        for (item in adapter.snapshot().items) {
            if (item is SearchInfo && item.selected) {
                selectedItems.add(item)
            }
        }
        return selectedItems
    }

    private fun configureLayoutManager(view: RecyclerView) {
        // Drop the previous divider decoration first; this runs again on every layout switch, and
        // without the removal the gaps would stack.
        itemDecoration?.let { view.removeItemDecoration(it) }

        val spanCount = if (layoutMode == 0) {
            val metrics = requireContext().resources.displayMetrics
            // The grid gets one column per 100 dp of screen width, rounded down after adding 0.3,
            // and never more than 3. For example, 360 dp gives 3.9, so 3 columns; 250 dp gives
            // 2.8, so 2 columns.
            val density = metrics.widthPixels / metrics.density / 100 + 0.3
            min(density.toInt(), 3)
        } else {
            1
        }

        // An existing layout manager is kept and only its span count is changed; a new
        // GridLayoutManager is made only on the first call, when none is attached.
        val layoutManager = view.layoutManager?.let {
            (it as? GridLayoutManager)?.spanCount = spanCount
            it
        } ?: GridLayoutManager(requireContext(), spanCount)

        val decoration = RecyclerDividerDecoration().apply {
            color = requireContext().getColor(R.color.mediaContentDividerColor)
            this.spanCount = spanCount
            gap = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                resources.displayMetrics
            ).toInt()
        }
        itemDecoration = decoration
        view.addItemDecoration(decoration)

        // The adapter picks its item view type from the layout mode, so grid and list rows use
        // different layouts.
        adapter.defaultViewType = layoutMode
        view.layoutManager = layoutManager
    }

    override fun onLongClick(item: Any) {
        // A long press starts selection mode with the pressed item already selected; in selection
        // mode, long presses are ignored.
        if (!isSelectionMode && item is BaseMediaEntity) {
            isSelectionMode = true
            item.selected = true
            setSelectionMode(true)
        }
    }

    private fun updateToolbar() {
        val menu = (requireActivity() as MainActivity).optionMenu
        if (isSelectionMode) {
            var checkedCount = 0
            for (item in adapter.snapshot().items) {
                // Counts any selected BaseMediaEntity, while the batch actions collect only
                // SearchInfo items.
                if (item is BaseMediaEntity) {
                    if (item.selected) {
                        checkedCount++
                    }
                }
            }

            // With nothing checked, every menu item is hidden, so no batch action can run on an
            // empty selection.
            val hasSelection = checkedCount > 0
            menu?.let {
                val count = it.size()
                for (i in 0 until count) {
                    it.getItem(i).isVisible = hasSelection
                }
            }

            (requireActivity() as MainActivity).configureToolbar(
                checkedCount.toString(),
                true,
                null
            )
        } else {
            // Outside selection mode the title shows the total number of results.
            val title =
                getString(R.string.title_search) + " (" + totalCount + ")"
            (requireActivity() as MainActivity).configureToolbar(title, true, null)
        }
    }

    override fun setSelectionMode(enabled: Boolean) {
        // Pull-to-refresh is off while selecting, so a reload cannot replace the list under the
        // selection.
        mSwipeRefreshLayout.isEnabled = !enabled
        // Leaving selection mode clears every selected flag. Entering it keeps flags already set,
        // such as the long-pressed item.
        if (!enabled) {
            for (item in adapter.snapshot().items) {
                if (item is BaseMediaEntity) {
                    item.selected = false
                }
            }
        }

        adapter.selectionMode = isSelectionMode
        // Rebind every row so the selection controls show or hide.
        adapter.refreshRange(adapter.itemCount)

        (requireActivity() as MainActivity).apply {
            menuResId = getMenuResId()
            invalidateOptionsMenu()
            updateToolbar()
        }
    }

    override fun onContentUpdated() {
        updateToolbar()
    }

    override fun onViewClick(view: View?, item: Any?) {
        onItemClick(-1, view, item)
    }

    override fun onItemClick(position: Int, view: View?, item: Any?) {
        // Clicks are ignored while a load or action is in progress.
        if (isBusy()) return

        if (!isSelectionMode) {
            if (view?.id == R.id.layout_tail_action) {
                val actions = when {
                    // Hidden-group items get no share action (6); other SearchInfo items get all
                    // four.
                    item !is SearchInfo -> ArrayList<Action>()
                    viewModel.isHiddenForGroup(entity = item) ->
                        arrayListOf(Action(5), Action(7), Action(4))

                    else ->
                        arrayListOf(Action(5), Action(7), Action(6), Action(4))
                }
                if (actions.isNotEmpty()) {
                    showActionMenu(item, actions, this)
                }
            } else {
                val bundle = Bundle()
                if (item is SearchInfo) {
                    bundle.putBoolean("downloaded", false)
                    bundle.putInt("group_type", item.group.id)
                    bundle.putLong("media_id", item.id)

                    val group =
                        GroupProvider.instance.mGroupList?.find { it.gpId == item.group.id }
                    // Items whose group is not listed in GroupProvider do not open a detail
                    // screen.
                    if (group != null) {
                        if (group.mType == 1) {
                            bundle.putInt(
                                "ts_type",
                                if (item.epNo == -1) 0 else 1
                            )
                        }
                        navigateTo(
                            R.id.action_nav_search_result_group_to_nav_media_content,
                            bundle
                        )
                    }
                } else if (item is SearchInfoActor) {
                    // An actor opens this same screen again, as a category 12 search on the
                    // actor's name.
                    bundle.putString("key", item.actorName)
                    bundle.putInt("category_type", 12)
                    navigateTo(
                        R.id.action_nav_search_result_group_to_nav_search_result_group,
                        bundle
                    )
                }
            }
        } else {
            if (item is BaseMediaEntity) {
                item.selected = !item.selected
                adapter.notifyItemChanged(position)
                updateToolbar()
            }
        }
    }

    override fun onActionSelected(action: Any, item: Any?) {
        if (action !is Action) return
        // Record the action before branching. Branches that finish synchronously reset it, as the
        // playlist navigation does below.
        pendingActionId = action.id
        when (action.id) {
            4 -> {
                if (item != null && item is SearchInfo) {
                    if (viewModel.isHiddenForGroup(-1, item)) {
                        showLoadingDialog()
                        pendingActionCount = 1
                        pendingItems.clear()
                        viewModel.launchUpdate(item, item.group.id, searchStage)
                    } else {
                        (requireActivity() as MainActivity).showDialogFor(
                            DialogInfo(
                                23,
                                this,
                                item
                            )
                        )
                    }
                }
            }

            6 -> {
                if (item != null && item is NasVideoEntity) {
                    // ShareLinkParams is shared static state. Every field is cleared first, so
                    // nothing from an earlier share reaches the creation screen; then only this
                    // item's group and entity are set.
                    ShareLinkParams.addSourceParam = null
                    ShareLinkParams.sourceList = null
                    ShareLinkParams.addSourceGroupType = -1
                    ShareLinkParams.sourceId = -1L
                    ShareLinkParams.sourceChanged = false
                    ShareLinkParams.sourceInfo = null
                    ShareLinkParams.addSourceGroupType = item.gpId
                    ShareLinkParams.addSourceParam = item
                    navigateTo(R.id.action_nav_search_result_group_to_nav_sharelink_creation, null)
                }
            }

            7 -> {
                if (item != null && item is SearchInfo) {
                    if (viewModel.isHiddenForGroup(-1, item)) {
                        showLoadingDialog()
                        pendingActionCount = 1
                        pendingItems.clear()
                        viewModel.launchUpdate(item, item.gpId, searchStage)
                    } else {
                        val bundle = Bundle()
                        bundle.putSerializable("media_entity_list", arrayListOf(item))
                        bundle.putInt("group_type", item.gpId)
                        navigateTo(
                            R.id.action_nav_search_result_group_to_nav_playlist,
                            bundle
                        )
                        // Navigation finishes the action right away and no update result will
                        // follow, so nothing is left pending.
                        pendingActionId = -1
                    }
                }
            }

            5 -> {
                if (item != null && item is SearchInfo) {
                    if (viewModel.isHiddenForGroup(-1, item)) {
                        showLoadingDialog()
                        pendingActionCount = 1
                        pendingItems.clear()
                        viewModel.launchUpdate(item, item.group.id, searchStage)
                    } else {
                        launchRequest(item.group.id, item)
                    }
                }
            }
        }
    }


    private fun loadStage(stage: Int) {
        // Cancel the previous load so only one job at a time delivers pages into the list.
        loadJob?.cancel(null)
        loadJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            loadCategoryPage(this@SearchResultGroupFragment, stage)
        }
    }

    override fun loadContent(page: Int) {
        // Any reload discards a pending action, so results that arrive later are not matched to
        // it.
        pendingActionId = -1
        when (categoryType) {
            // Only category types 11 and 12 load anything; any other value leaves the list as it
            // is.
            11 -> {
                when (val stage = searchStage) {
                    // Stages 0 to 3 go to the filtered loader unchanged. Stages 4, 5 and 6 map to
                    // category stages 0, 1 and 2.
                    0, 1, 2, 3 -> {
                        loadJob?.cancel(null)
                        loadJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            loadFilteredPage(this@SearchResultGroupFragment, stage)
                        }
                    }

                    4 -> loadStage(0)
                    5 -> loadStage(1)
                    6 -> loadStage(2)
                }
            }

            12 -> {
                loadJob?.cancel(null)
                loadJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    loadSearchPage(this@SearchResultGroupFragment)
                }
            }
        }
    }

    override fun refreshData() {
        viewModel.reset()
        // Runs on the lifecycle scope's default dispatcher, not IO like the page loads.
        viewLifecycleOwner.lifecycleScope.launch {
            refreshOnStart(this@SearchResultGroupFragment)
        }
    }

    override fun setupViews() {
        // Insets are applied as padding on the refresh layout, so the list is not drawn under the
        // system bars.
        ViewCompat.setOnApplyWindowInsetsListener(mSwipeRefreshLayout, EdgeInsetsPadding(2, 0))
        setupRefreshLayout(mSwipeRefreshLayout)
        configureLayoutManager(mRecyclerView)
        mRecyclerView.adapter = adapter
        adapter.clickListener = this
        adapter.longClickListener = this
        adapter.addObserver(SearchResultCallback(this, 0))
    }

    override fun onDestroyView() {
        // Reset the shared removal flag when this view goes away.
        GroupProvider.instance.dataRemoved = false
        super.onDestroyView()
    }

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var emptyView: VerticalIconTextView
    private lateinit var mViewBinding: PlaybackSeekbarBinding

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return PlaybackSeekbarBinding.inflate(inflater, container).also {
            mViewBinding = it
        }
    }

    override fun bindViews() {
        mRecyclerView = mViewBinding.groupRecyclerview
        mSwipeRefreshLayout = mViewBinding.swipeRefreshLayout
        emptyView = mViewBinding.emptyView
    }

    /**
     * A new query replaces the key and reloads from the first page.
     */
    override fun saveSearchQuery(query: String) {
        super.saveSearchQuery(query)
        searchKey = query
        loadContent(0)
    }
}
