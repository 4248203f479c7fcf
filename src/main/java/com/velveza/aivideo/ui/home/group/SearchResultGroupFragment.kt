/*
 * Shows paged search results, either media items or actor entries, in a grid or a list, with a
 * selection mode for batch favorite, playlist and download actions. readArguments fills the
 * category, key, filters and stage, then loadData picks a view-model flow from categoryType and
 * searchStage and pages it into the adapter through one cancellable job. The adapter's load-state
 * listener drives the spinner, the total count in the title and the empty view. sortEnabled
 * doubles as the selection flag, and groupType and pageIndex double as the sort order_by and order
 * passed to every flow, so callers set them before calling loadData or setSelectionMode.
 */
package com.velveza.aivideo.ui.home.group

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseMediaEntity
import com.velveza.aivideo.base.RecyclerViewItemDecoration
import com.velveza.aivideo.databinding.FragmentMediaGroupBinding
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.data.Action
import com.velveza.aivideo.entities.data.SearchInfo
import com.velveza.aivideo.entities.data.SearchInfoActor
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter
import com.velveza.aivideo.ui.home.adapter.MediaPagingAdapter
import com.velveza.aivideo.ui.home.group.page.GroupPageRepository
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider
import com.velveza.aivideo.ui.home.group.viewmodel.MediaGroupViewModel
import com.velveza.aivideo.ui.view.VerticalIconTextView
import com.velveza.aivideo.utilities.ErrorHandler
import com.velveza.aivideo.utilities.IOnItemClickListener
import com.velveza.aivideo.utilities.IOnItemLongClickListener
import com.velveza.aivideo.utilities.SharedPreferencesManager
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.tool.VelvezaViewTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseListFragment
import java.util.ArrayList
import kotlin.math.min

/**
 * Registers itself as the adapter's click and long-click listener and as the action sheet's
 * listener, so row taps and sheet choices come back into onItemClick, onLongClick and onAction.
 */
class SearchResultGroupFragment :
    BaseListFragment(), IOnItemClickListener, IOnItemLongClickListener, ActionSheetAdapter.IActionListener {

    /**
     * Typed Any because one adapter holds both SearchInfo and SearchInfoActor rows; every
     * selection scan reads adapter.snapshot(), so only pages loaded so far are counted or acted
     * on.
     */
    val adapter by lazy {
        MediaPagingAdapter<Any>()
    }

    /**
     * Scoped to this fragment, so its flows and calls are shared by all loaders and actions here.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[MediaGroupViewModel::class.java]
    }

    // 0: grid, 1: list
    private var layoutMode = 0

    /**
     * Only 11 and 12 pick a loader in loadData; 11 also unlocks the stage checks in the menu code,
     * 12 loads media filtered by searchKey.
     */
    private var categoryType = 1

    private var searchKey = ""
    private var filters: String? = null
    /**
     * Stages 0 to 3 of category 11 are passed as-is to searchFlow; stages 4 to 6 load actors with
     * stage minus 4 and also get the actor menu, a different sort mode and no selection.
     */
    private var searchStage = 0

    /**
     * Copied from GroupPageRepository.total when a refresh finishes and shown in the title as
     * "(N)".
     */
    var totalCount = 0
    /**
     * -1 means no action waits; set by onAction and reset by every loadData and after a direct
     * playlist navigation.
     */
    private var pendingActionId = -1
    /**
     * Set to the number of items sent to addToFavorite, including any later skipped for having no
     * matching group.
     */
    private var pendingActionCount = 0
    private val pendingItems = ArrayList<Any>()

    /**
     * Each loader cancels the previous job before launching, so an older flow can't keep
     * submitting pages over a newer search.
     */
    private var loadJob: Job? = null
    /**
     * Kept so configureLayoutManager can remove the old decoration first; otherwise spacing and
     * dividers would stack up on each layout switch.
     */
    private var itemDecoration: RecyclerViewItemDecoration? = null

    /**
     * Reads each key only when present, so missing ones keep their defaults; the bundle is also
     * kept as savedState.
     */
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
        // Sort order_by and order restart at 0 each time arguments are read; the sort menu changes
        // them later.
        groupType = 0
        pageIndex = 0
        // Falls back to grid (0) when no layout has been stored.
        layoutMode = SharedPreferencesManager.getInstance(requireContext()).getLayoutManagerType()
    }

    /**
     * The selection menu wins over the rest. Example: categoryType 11, stage 5, not selecting
     * gives the actor menu; the same with sortEnabled true gives the selection menu.
     */
    override fun getMenuResId(): Int {
        return when {
            sortEnabled -> R.menu.menu_media_group_fragment_selection
            categoryType == 11 && searchStage in 4..6 -> R.menu.menu_media_group_fragment_actor
            else -> R.menu.menu_media_group_fragment
        }
    }

    /**
     * Only the two browsing menus carry the layout switch; its icon shows the mode a tap switches
     * to, so grid mode shows the list icon.
     */
    override fun prepareMenu(menu: Menu) {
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
            // Selection is refused on actor stages 4 to 6 of category 11, matching the actor menu
            // getMenuResId gives there.
            R.id.menu_select -> {
                if (categoryType == 11) {
                    if (searchStage == 4 || searchStage == 5 || searchStage == 6) {
                        return
                    }
                }
                sortEnabled = true
                setSelectionMode(true)
            }

            // getSelectedItems returns only SearchInfo, so the cast below holds; each item's group
            // is found by id in GroupProvider's list.
            R.id.menu_add_to_favorite -> {
                val items = getSelectedItems()
                if (items.isNotEmpty()) {
                    showLoadingDialog()
                    pendingActionCount = items.size
                    items.forEach { item ->
                        val info = item as SearchInfo
                        val group =
                            GroupProvider.instance.mGroupList?.find { it.gpId == info.group.id }
                        if (group != null) {
                            // Example: in a group with mType 1, an item with epNo -1 sends 0 and
                            // any other epNo sends 1; groups of any other type send -1.
                            val tsType = if (group.mType == 1) {
                                if (info.epNo == -1) 0 else 1
                            } else {
                                -1
                            }
                            viewModel.addToFavorite(info, group.gpId, tsType)
                        }
                    }
                }
                // Selection ends at once without waiting for the favorite calls;
                // setSelectionMode(false) then clears every selected flag.
                sortEnabled = false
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
                    // The first selected item decides the path for the whole selection.
                    val baseInfo = selectedItems[0] as NasVideoEntity
                    // For this branch the work is asynchronous. pendingActionId and
                    // pendingActionCount record which action is waiting and how many item results
                    // to expect.
                    // A TV show goes through its episodes, whose lookup joins with the playlists.
                    if (!viewModel.isTvSeries(-1, baseInfo)) {
                        val bundle = Bundle()
                        // The whole selection goes to the playlist screen as one serializable
                        // list.
                        bundle.putSerializable("media_entity_list", selectedItems)
                        showToastOrDialog(
                            R.id.action_nav_search_result_group_to_nav_playlist,
                            bundle
                        )
                    }
                }
                sortEnabled = false
                setSelectionMode(false)
            }

            R.id.menu_download -> {
                val items = getSelectedItems()
                if (items.isNotEmpty()) {
                    // As with the playlist action, the first selected item decides the path for
                    // the whole selection.
                    // Downloads join with the download screens.
                    viewModel.isTvSeries(-1, items[0] as NasVideoEntity)
                }
                sortEnabled = false
                setSelectionMode(false)
            }

            R.id.menu_sort -> {
                // Actor stages use sort mode 2, everything else mode 1; saveSortOrder reports
                // through its callback whether the stored order changed, and only a change reloads
                // from the start.
                val sortMode = if (categoryType == 11 && searchStage in 4..6) {
                    2
                } else {
                    1
                }
                showSortMenu(sortMode) { orderBy, order ->
                    // groupType holds order_by and pageIndex order; a changed order reloads.
                    SharedPreferencesManager.getInstance(requireContext()).saveSortOrder(sortMode, orderBy, order) { changed ->
                        if (changed) {
                            groupType = orderBy
                            pageIndex = order
                            loadData(0)
                        }
                    }
                }
            }

            R.id.menu_switch_post_list -> {
                // Any non-zero mode goes back to grid, so the switch only alternates between 0 and
                // 1.
                layoutMode =
                    if (layoutMode != 0)
                        0
                    else
                        1

                SharedPreferencesManager.getInstance(requireContext()).saveLayoutManagerType(layoutMode)

                item.icon =
                    if (layoutMode == 0) {
                        requireContext().getDrawable(R.drawable.ic_too_list)
                    } else {
                        requireContext().getDrawable(R.drawable.ic_too_grid)
                    }

                // Rebuilds span count, decoration and adapter mode in place; the item stays on its
                // page.
                configureLayoutManager(mRecyclerView)
            }
        }
    }

    /**
     * Counts only SearchInfo rows, so selected actor entries are left out of the batch actions.
     */
    private fun getSelectedItems(): ArrayList<Any> {
        val selectedItems = ArrayList<Any>()
        for (item in adapter.snapshot().items) {
            if (item is SearchInfo && item.selected) {
                selectedItems.add(item)
            }
        }
        return selectedItems
    }

    /**
     * Grid span count comes from the screen width in dp: width / 100 + 0.3, cut to an integer and
     * capped at 3. Example: 360 dp gives 3.9, so 3; 240 dp gives 2.7, so 2. List mode uses 1 span.
     */
    private fun configureLayoutManager(view: RecyclerView) {
        itemDecoration?.let { view.removeItemDecoration(it) }

        val spanCount = if (layoutMode == 0) {
            val metrics = requireContext().resources.displayMetrics
            val density = metrics.widthPixels / metrics.density / 100 + 0.3
            min(density.toInt(), 3)
        } else {
            1
        }

        // An existing GridLayoutManager only gets its span count changed; an existing manager of
        // another kind is kept as is, and a new grid manager is made only when there is none.
        val layoutManager = view.layoutManager?.let {
            (it as? GridLayoutManager)?.spanCount = spanCount
            it
        } ?: GridLayoutManager(requireContext(), spanCount)

        val decoration = RecyclerViewItemDecoration().apply {
            setLineColor(requireContext().getColor(R.color.mediaContentDividerColor))
            setSpanCount(spanCount)
            // 8 dp converted to pixels for the current screen density.
            setSpacing(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                resources.displayMetrics
            ).toInt())
        }
        itemDecoration = decoration
        view.addItemDecoration(decoration)

        // The adapter receives the layout mode so its rows match the chosen grid or list.
        adapter.setPoster(layoutMode)
        view.layoutManager = layoutManager
    }

    /**
     * A long press only starts selection from browsing mode and on a BaseMediaEntity; the pressed
     * row becomes the first selected item.
     */
    override fun <T> onLongClick(v: View?, entity: T, pos: Int) = onLongClick(entity)

    fun onLongClick(item: Any?) {
        if (!sortEnabled && item is BaseMediaEntity) {
            sortEnabled = true
            item.selected = true
            setSelectionMode(true)
        }
    }

    override fun setupToolbar() = updateToolbar()

    /**
     * In selection mode the title is the count of selected BaseMediaEntity rows and every menu
     * item is hidden while that count is 0; example: three rows picked shows "3" with the menu
     * visible. Otherwise the title is the search label plus totalCount.
     */
    fun updateToolbar() {
        val menu = (requireActivity() as MainActivity).optionsMenu
        if (sortEnabled) {
            var checkedCount = 0
            for (item in adapter.snapshot().items) {
                if (item is BaseMediaEntity) {
                    if (item.selected) {
                        checkedCount++
                    }
                }
            }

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
            val title =
                getString(R.string.title_search) + " (" + totalCount + ")"
            (requireActivity() as MainActivity).configureToolbar(title, true, null)
        }
    }

    /**
     * Swipe-to-refresh is off while selecting. The adapter and getMenuResId read sortEnabled, not
     * the parameter, so callers set sortEnabled before calling.
     */
    override fun setSelectionMode(enabled: Boolean) {
        mSwipeRefreshLayout.isEnabled = !enabled
        if (!enabled) {
            for (item in adapter.snapshot().items) {
                if (item is BaseMediaEntity) {
                    item.selected = false
                }
            }
        }

        adapter.setSelectMode(sortEnabled)

        (requireActivity() as MainActivity).apply {
            // menuResId is set before invalidateOptionsMenu so the activity inflates the menu
            // matching the current mode.
            menuResId = getMenuResId()
            invalidateOptionsMenu()
            updateToolbar()
        }
    }

    override fun <T> onClick(v: View?, entity: T, pos: Int) = onItemClick(pos, v, entity)

    /**
     * Ignored while a load is in progress. In browsing mode the tail-action view opens the action
     * sheet and any other tap opens details; in selection mode a tap toggles the row.
     */
    fun onItemClick(position: Int, view: View?, item: Any?) {
        if (isBusy()) return

        if (!sortEnabled) {
            if (view?.id == R.id.layout_tail_action) {
                val actions = when {
                    item !is SearchInfo -> ArrayList<Action>()
                    // TV series get actions 5, 7 and 4; other media also get 6. Actor rows get an
                    // empty list, so no sheet opens for them.
                    viewModel.isTvSeries(-1, item) ->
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

                    // Details open only when the item's group is in GroupProvider's list; ts_type
                    // is added only for groups of mType 1, with epNo -1 giving 0.
                    val group =
                        GroupProvider.instance.mGroupList?.find { it.gpId == item.group.id }
                    if (group != null) {
                        if (group.mType == 1) {
                            bundle.putInt(
                                "ts_type",
                                if (item.epNo == -1) 0 else 1
                            )
                        }
                        showToastOrDialog(
                            R.id.action_nav_search_result_group_to_nav_media_content,
                            bundle
                        )
                    }
                } else if (item is SearchInfoActor) {
                    // An actor opens this same screen again in category 12, searching with the
                    // actor's name as key.
                    bundle.putString("key", item.actorName)
                    bundle.putInt("category_type", 12)
                    showToastOrDialog(
                        R.id.action_nav_search_result_group_to_nav_search_result_group,
                        bundle
                    )
                }
            }
        } else {
            if (item is BaseMediaEntity) {
                // Only the tapped row is redrawn, then the title count is refreshed.
                item.selected = !item.selected
                adapter.notifyItemChanged(position)
                updateToolbar()
            }
        }
    }

    override fun onAction(action: Any, item: Any?) {
        if (action !is Action) return
        // Recorded before dispatch so the asynchronous paths can tell which action they are
        // finishing; action 7 clears it again after navigating directly.
        pendingActionId = action.id
        when (action.id) {
            4 -> {
                if (item != null && item is SearchInfo) {
                    // Downloads join with the download screens.
                    viewModel.isTvSeries(-1, item)
                }
            }

            6 -> {
                if (item != null && item is NasVideoEntity) {
                    // The share-link form (SharelinkCreateFragment, its shared state cleared and
                    // given this item's group and entity) joins with the share-link screens:
                    // showToastOrDialog(R.id.action_nav_search_result_group_to_nav_sharelink_creation, null)
                }
            }

            7 -> {
                if (item != null && item is SearchInfo) {
                    if (!viewModel.isTvSeries(-1, item)) {
                        val bundle = Bundle()
                        bundle.putSerializable("media_entity_list", arrayListOf(item))
                        bundle.putInt("group_type", item.gpId)
                        showToastOrDialog(
                            R.id.action_nav_search_result_group_to_nav_playlist,
                            bundle
                        )
                        pendingActionId = -1
                    }
                }
            }

            5 -> {
                if (item != null && item is SearchInfo) {
                    // A TV show is played through its episodes, whose lookup joins with the player.
                    if (!viewModel.isTvSeries(-1, item)) {
                        // Plays the item directly with its group id when it is not a TV series.
                        launchRequest(item.group.id, item, null)
                    }
                }
            }
        }
    }


    /**
     * Loads the actor list for stage 0 to 2, with the current sort and search key.
     */
    private fun loadStage(stage: Int) {
        loadJob?.cancel(null)
        loadJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            submit(viewModel.searchActorsFlow(groupType, pageIndex, stage, searchKey))
        }
    }

    /** Pages one of the view model's search lists into the adapter. */
    private suspend fun submit(flow: Flow<PagingData<Any>>) {
        // collectLatest cancels the pending submitData of an older PagingData when a newer one
        // arrives; collection runs on IO but submitData is switched to the main thread to touch
        // the adapter.
        flow.collectLatest { withContext(Dispatchers.Main) { adapter.submitData(it) } }
    }

    /**
     * Every call restarts the chosen flow from its start with the current sort, key, stage and
     * filters.
     */
    override fun loadData(page: Int) {
        pendingActionId = -1
        when (categoryType) {
            11 -> {
                when (val stage = searchStage) {
                    0, 1, 2, 3 -> {
                        loadJob?.cancel(null)
                        loadJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            // A null filter is sent as an empty string.
                            submit(viewModel.searchFlow(groupType, pageIndex, stage, searchKey, filters ?: ""))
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
                    submit(viewModel.searchFilteredMedia(searchKey, groupType, pageIndex))
                }
            }
        }
    }

    /**
     * The layout manager is set before the adapter is attached, and the load-state listener is
     * added last so it sees the first load.
     */
    override fun setupViews() {
        VelvezaViewTool.adjustEdgeToEdge(mSwipeRefreshLayout, 2)
        setupRefreshLayout(mSwipeRefreshLayout)
        configureLayoutManager(mRecyclerView)
        mRecyclerView.adapter = adapter
        adapter.setItemClickListener(this)
        adapter.setItemLongClickListener(this)
        adapter.addLoadStateListener { loadStates ->
            when (val state = loadStates.refresh) {
                is LoadState.Loading -> {
                    startRefreshing()
                    emptyView.visibility = View.GONE
                }
                is LoadState.NotLoading -> {
                    // The busy check keeps repeated NotLoading emissions from reapplying the count
                    // and empty view when no refresh started them.
                    if (isBusy()) {
                        dismissLoading()
                        // Read from the repository after the refresh, so the title shows the total
                        // of the latest search.
                        totalCount = GroupPageRepository.total
                        updateToolbar()
                        // The empty view shows only while the list has no items.
                        emptyView.visibility = if (adapter.itemCount <= 0) View.VISIBLE else View.GONE
                    }
                }
                is LoadState.Error -> {
                    dismissLoading()
                    // The error's code and message go to ErrorHandler, which reports it on the
                    // activity.
                    val error = state.error as VelvezaConnectionException
                    ErrorHandler.handleError(requireActivity(), error.mErrorCode, error.message)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Resets the shared GroupProvider flag before the base class tears the view down.
        GroupProvider.instance.isDataRemoved = false
        super.onDestroyView()
    }

    /**
     * Filled by bindViews from the binding that createViewBinding stores, so createViewBinding
     * must run first.
     */
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var emptyView: VerticalIconTextView
    private lateinit var mViewBinding: FragmentMediaGroupBinding

    /** The same list layout as the media group screen. */
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // Not attached to the container here; the binding is kept for bindViews.
        return FragmentMediaGroupBinding.inflate(inflater, container, false).also {
            mViewBinding = it
        }
    }

    override fun bindViews() {
        mRecyclerView = mViewBinding.groupRecyclerview
        mSwipeRefreshLayout = mViewBinding.swipeRefreshLayout
        emptyView = mViewBinding.emptyView
    }

    /**
     * A new query replaces the key and reloads from the start, keeping the current category,
     * stage, filters and sort.
     */
    override fun saveSearchQuery(query: String) {
        super.saveSearchQuery(query)
        searchKey = query
        loadData(0)
    }
}
