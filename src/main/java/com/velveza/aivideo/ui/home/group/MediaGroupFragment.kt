/*
 * Shows one media category (recently added or played, favorites, known or unknown, year, genre or
 * actor lists, a drilled-down filter, or downloaded items) as a paged grid or list, and runs
 * playlist, download, favorite, share and delete actions on it. readArguments takes the category,
 * group and filter from the arguments and restores the saved sort order and layout; reload then
 * starts one GroupDataLoader routine on Dispatchers.IO, cancelling the previous loadJob first.
 * Selection mode is driven by sortEnabled, and setSelectionMode must follow each change of it so
 * that menu, title and adapter agree. For TV series, actions set pendingAction, pendingCount and
 * pendingList and call prepareCollectEpisodes per item; they do not act at once.
 */
package com.velveza.aivideo.ui.home.group

import androidx.appcompat.app.AlertDialog
import com.velveza.aivideo.utilities.download.UtilDownload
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

import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseMediaEntity
import com.velveza.aivideo.entities.HistoryEntity
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.data.Action
import com.velveza.aivideo.entities.data.Actor
import com.velveza.aivideo.entities.data.Genre
import com.velveza.aivideo.entities.data.Year
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider
import com.velveza.aivideo.ui.home.sharelink.SharelinkProvider
import com.velveza.aivideo.ui.view.VerticalIconTextView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import com.velveza.aivideo.utilities.SharedPreferencesManager
import com.velveza.aivideo.base.RecyclerViewItemDecoration
import com.velveza.aivideo.databinding.FragmentMediaGroupBinding
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter
import com.velveza.aivideo.ui.home.adapter.MediaPagingAdapter
import com.velveza.aivideo.ui.home.group.viewmodel.MediaGroupViewModel
import com.velveza.aivideo.utilities.IOnItemClickListener
import com.velveza.aivideo.utilities.IOnItemLongClickListener
import com.velveza.tool.VelvezaViewTool
import unnamed.BaseListFragment
import unnamed.GroupDataLoader
import unnamed.MediaGroupLoadStateHandler

class MediaGroupFragment : BaseListFragment(), IOnItemClickListener, IOnItemLongClickListener, ActionSheetAdapter.IActionListener {

    companion object {
        /**
         * Category codes read from the "category_type" argument; they choose the loader, options
         * menu, title and sort kind. CATEGORY_FILTERED is the code onItemClick passes when opening
         * a year, actor or genre.
         */
        private const val FILTER_RECENTLY_ADDED = 0
        private const val FILTER_RECENTLY_PLAYED = 1
        private const val FILTER_FAVORITE = 2
        private const val CATEGORY_YEAR = 3
        private const val CATEGORY_GENRE = 4
        private const val CATEGORY_ACTOR = 5
        private const val CATEGORY_FILTERED = 10
        private const val FILTER_KNOWN = 6
        private const val FILTER_UNKNOWN = 7

        private const val LAYOUT_MANAGER = "layout_manager"
        private const val LAYOUT_GRID = 0
        private const val LAYOUT_LIST = 1
        /**
         * Grid columns are screen width in dp divided by this, plus GRID_COLUMN_FRACTION,
         * truncated and capped at GRID_MAX_COLUMNS. For example, 270 dp gives 2.7 + 0.3 = 3
         * columns, 260 dp gives 2.9, so 2, and 600 dp gives 6 but is capped at 3.
         */
        private const val GRID_ITEM_WIDTH_DP = 100
        private const val GRID_COLUMN_FRACTION = 0.3
        private const val GRID_MAX_COLUMNS = 3
        /**
         * Converted with unit 1 (TypedValue.COMPLEX_UNIT_DIP), so at density 3 the spacing is 24
         * px.
         */
        private const val DIVIDER_WIDTH_DP = 8f
    }

    lateinit var mViewBinding: FragmentMediaGroupBinding
    /**
     * True for the downloaded-items list. It takes priority over category in reload, getMenuResId
     * and updateTitle, and it picks the navigation action used to open an item.
     */
    var downloaded = false
    /**
     * -1 means no action is waiting. Episode-collecting actions store their id here (4 download, 7
     * playlist), and reload resets it.
     */
    var pendingAction = -1
    /**
     * The "group_type" argument. Values 1, 2 and 3 map to media types 0, 1 and 2 in reload and
     * remove-from-favorite; value 2 always sends ts_type.
     */
    var groupType4 = 1
    var category = 1
    var layoutMode = LAYOUT_GRID
    /**
     * The "key" argument, replaced by a search query. Only CATEGORY_FILTERED passes it on to
     * loadFiltered.
     */
    var filterKey = ""
    /**
     * The "filter" argument; onItemClick sets it to "2", "3" or "4" for year, genre or actor.
     */
    var filterValue = ""
    /**
     * Read from GroupProvider in readArguments. updateTitle uses it as the label of a
     * CATEGORY_FILTERED list.
     */
    var filterObject: Any? = null

    /**
     * Cleared before every batch of prepareCollectEpisodes calls. pendingCount holds the number of
     * requests issued in that batch.
     */
    val pendingList = ArrayList<Any>()
    /**
     * Shown in brackets in the normal title; this class reads it but never assigns it.
     */
    var totalCount = 0
    var pendingCount = 0
    /**
     * Kept so setupRecyclerView can remove the old decoration before adding a new one; without it,
     * each layout switch would stack another divider.
     */
    var dividerDecoration: RecyclerViewItemDecoration? = null
    /**
     * Only one load runs at a time: every loader start cancels this job before replacing it.
     */
    var loadJob: Job? = null

    lateinit var mRecyclerView: RecyclerView
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var mEmptyView: VerticalIconTextView

    /**
     * Scoped to this fragment, so a drilled-down instance of the same fragment gets its own
     * ViewModel.
     */
    val viewModel by lazy { ViewModelProvider(this)[MediaGroupViewModel::class.java] }
    /**
     * Typed Any because it holds both media entities and Year, Actor or Genre rows. snapshot()
     * sees only the pages loaded so far.
     */
    val adapter by lazy { MediaPagingAdapter<Any>() }

    /**
     * Forwards adapter clicks to onItemClick, which takes its arguments in a different order.
     */
    override fun <T> onClick(v: View?, entity: T, pos: Int) = onItemClick(pos, v, entity)

    /**
     * A long press starts selection mode with the pressed item already selected.
     */
    override fun <T> onLongClick(v: View?, entity: T, pos: Int) = onSelectionStart(entity)

    override fun setSelectionMode(open: Boolean) {
        //判斷是否可下拉更新
        mSwipeRefreshLayout.isEnabled = !open
        // Leaving selection clears the flag on every loaded entity, so the next selection starts
        // empty and getSelectedItems returns nothing stale.
        if (!open) {
            for (item in adapter.snapshot().items) {
                if (item is BaseMediaEntity) {
                    item.selected = false
                }
            }
        }
        // The adapter flag mirrors sortEnabled, which every caller sets before calling this
        // method.
        // The whole range is refreshed so every row redraws with the new selection state.
        adapter.setSelectMode(sortEnabled)
        // getMenuResId depends on sortEnabled, so the menu is rebuilt here and the title switches
        // between the selection count and the category label.
        val activity = requireActivity() as MainActivity
        activity.menuResId = getMenuResId()
        activity.invalidateOptionsMenu()
        updateTitle()
    }

    override fun prepareMenu(menu: Menu) {
        when (getMenuResId()) {
            R.menu.menu_media_group_fragment,
            R.menu.menu_media_group_fragment_recently,
            R.menu.menu_media_group_fragment_actor -> {
                // Only these three menus have the layout switch. Its icon shows the layout a tap
                // switches to: grid mode shows the list icon.
                menu.findItem(R.id.menu_switch_post_list)?.apply {
                    icon = if (layoutMode == LAYOUT_GRID) requireContext().getDrawable(R.drawable.ic_too_list)
                           else requireContext().getDrawable(R.drawable.ic_too_grid)
                }
            }
        }
    }

    override fun getMenuResId(): Int {
        // Selection menus come first, and downloaded beats favorite. For example, a favorite list
        // that is not downloaded gets the favorite selection menu while selecting, and the default
        // menu otherwise.
        if (sortEnabled) {
            return when {
                downloaded -> R.menu.menu_media_group_fragment_selection_downloaded
                category == FILTER_FAVORITE -> R.menu.menu_media_group_fragment_selection_favorite
                else -> R.menu.menu_media_group_fragment_selection
            }
        }

        // Downloaded lists never get the category-specific menus; they always fall through to the
        // default one.
        if (!downloaded) {
            if (category == CATEGORY_GENRE || category == CATEGORY_YEAR) {
                return R.menu.menu_media_group_fragment_non_media
            }
            if (category == FILTER_RECENTLY_PLAYED || category == FILTER_RECENTLY_ADDED) {
                return R.menu.menu_media_group_fragment_recently
            }
            if (category == CATEGORY_ACTOR) {
                return R.menu.menu_media_group_fragment_actor
            }
        }
        return R.menu.menu_media_group_fragment
    }

    override fun onMenuItemSelected(item: MenuItem) {
        when (item.getItemId()) {
            R.id.menu_add_to_playlist -> {
                // 公用取出已選取的 item
                // 加入到播放清單
                val selected = ArrayList<Any>()
                // Only NasVideoEntity rows count here, while getSelectedItems accepts any
                // BaseMediaEntity.
                for (entity in adapter.snapshot().items) {
                    if (entity is NasVideoEntity && entity.selected) selected.add(entity)
                }
                if (!selected.isEmpty()) {
                    val first = selected[0] as NasVideoEntity
                    // Only the first selected item decides whether the whole batch counts as a
                    // series. Series go through episode collection with id 7; other items open the
                    // playlist screen directly.
                    if (viewModel.isTvSeries(groupType4, first)) {
                        showLoadingDialog()
                        pendingAction = 7
                        pendingCount = selected.size
                        pendingList.clear()
                        for (`object` in selected) {
                            viewModel.prepareCollectEpisodes(`object` as NasVideoEntity, groupType4, 0)
                        }
                    } else {
                        val bundle = Bundle()
                        bundle.putSerializable("media_entity_list", selected)
                        showToastOrDialog(R.id.action_nav_media_group_to_nav_playlist, bundle)
                    }
                }
                // Selection closes as soon as the requests are issued, without waiting for episode
                // collection to finish.
                sortEnabled = false
                setSelectionMode(false)
            }
            R.id.menu_download -> {
                // These lists never enter selection through menu_select, so nothing is downloaded
                // from them.
                if (category == CATEGORY_ACTOR || category == CATEGORY_GENRE
                    || category == CATEGORY_YEAR
                ) {
                    return
                }

                val selected = getSelectedItems()
                if (!selected.isEmpty()) {
                    val first = selected[0] as NasVideoEntity
                    if (viewModel.isTvSeries(groupType4, first)) {
                        showLoadingDialog()
                        pendingAction = 4
                        pendingCount = selected.size
                        pendingList.clear()
                        for (`object` in selected) {
                            viewModel.prepareCollectEpisodes(`object` as NasVideoEntity, groupType4, 0)
                        }
                    } else {
                        (requireActivity() as MainActivity).checkStoragePermission { confirmed ->
                            if (confirmed) UtilDownload.instance.download(requireContext().applicationContext, selected.map { it as NasVideoEntity })
                        }
                    }
                }
                sortEnabled = false
                setSelectionMode(false)
            }
            R.id.menu_delete -> if (downloaded) {
                val selected = getSelectedItems()
                // Only downloaded lists delete, with the items cast to LocalVideoEntity. The
                // singular warning is used when exactly one item is selected.
                confirmDelete(if (selected.size == 1) R.string.warning_delete_item else R.string.warning_delete_items) {
                    viewModel.deleteItem(requireContext(), selected.map { it as LocalVideoEntity })
                }
            }
            R.id.menu_add_to_favorite -> {
                val selected = getSelectedItems()
                if (selected.isNotEmpty()) {
                    showLoadingDialog()
                    // One addToFavorite call is made per entity, so pendingCount equals the number
                    // of requests sent.
                    pendingCount = selected.size

                    for (entity in selected) {
                        // ts_type is only sent for favorites or a library source of type 1
                        val selectedType = if (groupType4 != 2) {
                            val source = GroupProvider.instance.mCurrentCustomCollection
                            if (source == null || source.mType != 1) -1
                            else if (entity is HistoryEntity) 1 else 0
                        } else {
                            if (entity is HistoryEntity) 1 else 0
                        }
                        viewModel.addToFavorite(entity, groupType4, selectedType)
                    }
                }
                sortEnabled = false
                setSelectionMode(false)
            }
            R.id.menu_remove_from_favorite -> {
                val selected = getSelectedItems()
                if (selected.isNotEmpty()) {
                    showLoadingDialog()
                    pendingCount = selected.size

                    // Same mapping as the FILTER_FAVORITE load in reload, so removal targets the
                    // media type that was loaded. With no current collection it falls back to 3.
                    val mediaType = when (groupType4) {
                        1 -> 0
                        2 -> 1
                        3 -> 2
                        else -> GroupProvider.instance.mCurrentCustomCollection?.mType ?: 3
                    }

                    for (entity in selected) {
                        viewModel.removeFromFavorite(entity, mediaType)
                    }
                }
                sortEnabled = false
                setSelectionMode(false)
            }
            R.id.menu_select -> {
                // Selection is offered only on media lists, not on year, genre or actor lists.
                if (category != CATEGORY_ACTOR
                    && category != CATEGORY_GENRE
                    && category != CATEGORY_YEAR
                ) {
                    sortEnabled = true
                    setSelectionMode(true)
                }
            }
            R.id.menu_sort -> {
                // Sort kind: 3 for recent lists, 2 for year, genre and actor, 1 for everything
                // else. readArguments maps categories the same way.
                val kind: Int = if (category == FILTER_RECENTLY_PLAYED ||
                    category == FILTER_RECENTLY_ADDED) 3 else {
                    if (category == CATEGORY_YEAR || category == CATEGORY_GENRE ||
                        category == CATEGORY_ACTOR) 2 else {
                            1
                        }
                    }
                showSortMenu(kind) { orderBy, order ->
                    // The order is kept per sort kind and read back in readArguments; a changed
                    // order reloads the list.
                    SharedPreferencesManager.getInstance(requireContext()).saveSortOrder(kind, orderBy, order) { changed ->
                        if (changed) {
                            groupType = orderBy
                            pageIndex = order
                            reload(0)
                        }
                    }
                }
            }
            R.id.menu_switch_post_list -> {
                // The choice is saved and the icon updated in place, then setupRecyclerView
                // rebuilds the span count and dividers without replacing the adapter.
                layoutMode = if (layoutMode == LAYOUT_GRID) LAYOUT_LIST else LAYOUT_GRID
                SharedPreferencesManager.getInstance(requireContext()).saveLayoutManagerType(layoutMode)
                item.icon = if (layoutMode == LAYOUT_GRID) requireContext().getDrawable(R.drawable.ic_too_list)
                           else requireContext().getDrawable(R.drawable.ic_too_grid)
                setupRecyclerView(mRecyclerView)
            }
        }
    }

    override fun onAction(action: Any, `object`: Any?) {
        // Deleting a downloaded item (0) joins with the Downloaded tab, download (4) with the
        // downloads screens.
        if (action is Action) {
            // Recorded for every Action before branching, including delete (0).
            pendingAction = action.id
            when (action.id) {
                0 -> if (downloaded) {
                    confirmDelete(R.string.warning_delete_item) {
                        viewModel.deleteItem(requireContext(), listOf(`object` as LocalVideoEntity))
                    }
                }
                // Download (4) and 5 share the series path. Outside it, 4 downloads once
                // permission is granted and 5 calls launchRequest.
                4, 5 -> if (`object` is NasVideoEntity) {
                    if (viewModel.isTvSeries(groupType4, `object`)) {
                        showLoadingDialog()
                        pendingCount = 1
                        pendingList.clear()
                        viewModel.prepareCollectEpisodes(`object`, groupType4, 0)
                    } else if (action.id == 4) {
                        (requireActivity() as MainActivity).checkStoragePermission { confirmed ->
                            if (confirmed) UtilDownload.instance.download(requireContext().applicationContext, listOf(`object`))
                        }
                    } else {
                        launchRequest(groupType4, `object`, null)
                    }
                }
                // A non-series item opens the playlist screen at once, so pendingAction goes back
                // to -1 because no episode collection is waiting.
                7 -> if (`object` is NasVideoEntity) {
                    if (viewModel.isTvSeries(groupType4, `object`)) {
                        showLoadingDialog()
                        pendingCount = 1
                        pendingList.clear()
                        viewModel.prepareCollectEpisodes(`object`, groupType4, 0)
                    } else {
                        val bundle = Bundle()
                        bundle.putSerializable("media_entity_list", arrayListOf(`object`))
                        showToastOrDialog(R.id.action_nav_media_group_to_nav_playlist, bundle)
                        pendingAction = -1
                    }
                }
                6 -> if (`object` is NasVideoEntity) {
                    // The shared link state is reset first, then filled with this group and
                    // entity, before the creation screen opens.
                    SharelinkProvider.reset()
                    SharelinkProvider.mGroup = groupType4
                    SharelinkProvider.mShareEntity = `object`
                    showToastOrDialog(R.id.action_nav_media_group_to_nav_sharelink_creation, null)
                }
            }
        }
    }

    fun onItemClick(position: Int, view: View?, item: Any?) {
        // Taps are ignored while isBusy reports true.
        if (isBusy()) return
        if (sortEnabled) {
            // In selection, a tap toggles only this entity, redraws only its row and refreshes the
            // count in the title.
            if (item is BaseMediaEntity) {
                item.selected = !item.selected
                adapter.notifyItemChanged(position)
                updateTitle()
            }
        } else if (view != null && view.id == R.id.layout_tail_action) {
            // Downloaded rows offer 5 and 0. Series rows drop 6 (share link), while other media
            // rows offer 5, 7, 6 and 4.
            val actions = if (downloaded) arrayListOf(Action(5), Action(0))
                          else if (viewModel.isTvSeries(groupType4, item as NasVideoEntity)) arrayListOf(Action(5), Action(7), Action(4))
                          else arrayListOf(Action(5), Action(7), Action(6), Action(4))
            if (actions.isNotEmpty()) {
                showActionMenu(item, actions, this)
            }
        } else {
            val bundle = Bundle()
            // Media rows open the content screen. A LocalVideoEntity passes its physical path, any
            // other entity its id.
            if (item is NasVideoEntity) {
                bundle.putBoolean("downloaded", downloaded)
                bundle.putInt("group_type", groupType4)
                if (item is LocalVideoEntity) {
                    bundle.putString("path", item.physicalPath)
                } else {
                    bundle.putLong("media_id", item.id)
                }
                // ts_type follows the same rule as add-to-favorite: group 2 always sends it, other
                // groups only when the current collection has mType 1.
                if (groupType4 != 2) {
                    val dataSource = GroupProvider.instance.mCurrentCustomCollection
                    if (dataSource != null && dataSource.mType == 1) {
                        bundle.putInt("ts_type", if (item is HistoryEntity) 1 else 0)
                    }
                } else {
                    bundle.putInt("ts_type", if (item is HistoryEntity) 1 else 0)
                }
                showToastOrDialog(
                    if (downloaded) R.id.action_bottom_nav_downloaded_to_nav_media_content
                    else R.id.action_nav_media_group_to_nav_media_content, bundle)
            } else {
                val id: String
                val filterType: String
                // A Year, Actor or Genre row opens a new instance of this fragment with category
                // 10. For example, an Actor with id 42 sends filter "4" and key "42".
                when (item) {
                    is Year -> { id = item.year.toString(); filterType = "2" }
                    is Actor -> { id = item.id.toString(); filterType = "4" }
                    is Genre -> { id = item.id.toString(); filterType = "3" }
                    else -> { id = ""; filterType = "" }
                }
                bundle.putBoolean("downloaded", downloaded)
                bundle.putInt("group_type", groupType4)
                bundle.putInt("category_type", CATEGORY_FILTERED)
                bundle.putString("filter", filterType)
                bundle.putString("key", id)
                // Stored in the singleton so the new instance can read it in readArguments and use
                // it as its title.
                GroupProvider.instance.setFilterObject(item)
                showToastOrDialog(R.id.action_nav_media_group_to_nav_media_group, bundle)
            }
        }
    }

    /** Asks before a downloaded item goes; OK shows the loading dialog and runs the delete. */
    private fun confirmDelete(message: Int, delete: () -> Unit) {
        // The dialog has an empty title; the message is the only text.
        AlertDialog.Builder(requireActivity()).setTitle("").setMessage(getString(message))
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                showLoadingDialog()
                delete()
            }.show()
    }

    fun onItemLongClick(view: View?, item: Any?) {
        onItemClick(-1, view, item)
    }

    fun onSelectionStart(item: Any?) {
        // Starts selection only once, and only for media entities. The item is marked before the
        // mode switch, so the first title shows 1.
        if (!sortEnabled && item is BaseMediaEntity) {
            sortEnabled = true
            item.selected = true
            setSelectionMode(true)
        }
    }

    override fun readArguments() {
        // Each key overrides its field's default only if it is present, so a missing key keeps the
        // initial value (category 1, groupType4 1).
        savedState = arguments
        savedState?.let {
            if (it.containsKey("downloaded")) downloaded = it.getBoolean("downloaded")
            if (it.containsKey("group_type")) groupType4 = it.getInt("group_type")
            if (it.containsKey("category_type")) category = it.getInt("category_type")
            if (it.containsKey("key")) filterKey = it.getString("key")!!
            if (it.containsKey("filter")) filterValue = it.getString("filter")!!
        }
        // Read at creation, which gives the value the tapping fragment stored just before
        // navigating here.
        filterObject = GroupProvider.instance.mFilterObject
        val viewKind = when (category) {
            CATEGORY_YEAR, CATEGORY_GENRE, CATEGORY_ACTOR -> 2
            FILTER_RECENTLY_PLAYED, FILTER_RECENTLY_ADDED -> 3
            else -> 1
        }
        // The saved sort order of this kind of list: groupType holds order_by, pageIndex order.
        val sizes = SharedPreferencesManager.getInstance(requireContext()).getSortOrder(viewKind)
        groupType = sizes.first
        pageIndex = sizes.second
        // Year and genre lists are always lists; actor and media lists follow the saved
        // preference.
        layoutMode = if (category != CATEGORY_GENRE && category != CATEGORY_YEAR) {
            SharedPreferencesManager.getInstance(requireContext()).getLayoutManagerType()
        } else LAYOUT_LIST
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMediaGroupBinding {
        // Kept in a field because bindViews reads the views from this binding.
        mViewBinding = FragmentMediaGroupBinding.inflate(inflater, container, false)
        return mViewBinding
    }

    override fun saveSearchQuery(query: String) {
        super.saveSearchQuery(query)
        // The query becomes the key and the list reloads from the start; only CATEGORY_FILTERED
        // uses filterKey when loading.
        filterKey = query
        reload(0)
    }

    override fun bindViews() {
        // setupViews reads these lateinit fields, so this must run before it.
        mRecyclerView = mViewBinding.groupRecyclerview
        mSwipeRefreshLayout = mViewBinding.swipeRefreshLayout
        mEmptyView = mViewBinding.emptyView
    }

    override fun setupViews() {
        VelvezaViewTool.adjustEdgeToEdge(mSwipeRefreshLayout, 2)
        setupRefreshLayout(mSwipeRefreshLayout)
        val recyclerView = mRecyclerView
        setupRecyclerView(recyclerView)
        // The adapter is set once here; later layout switches change only the layout manager and
        // decoration.
        recyclerView.adapter = adapter
        adapter.setItemClickListener(this)
        adapter.setItemLongClickListener(this)
        adapter.addLoadStateListener(MediaGroupLoadStateHandler(this, 0))
    }

    fun updateTitle() {
        val menu = (requireActivity() as MainActivity).optionsMenu
        if (sortEnabled) {
            // While selecting, the title is the number of selected loaded entities, e.g. "3". All
            // menu items are hidden at 0 so no action runs on an empty selection.
            val selectedCount = adapter.snapshot().items.count { it is BaseMediaEntity && it.selected }
            val hasSelection = selectedCount > 0
            if (menu != null) {
                for (i in 0 until menu.size()) {
                    menu.getItem(i).isVisible = hasSelection
                }
            }
            val title = StringBuilder().append(selectedCount).toString()
            (requireActivity() as MainActivity).configureToolbar(title, true, null)
            return
        }
        // Outside selection, the title is "label (count)"; a drilled-down list takes its label
        // from filterObject.
        val tag: String
        if (downloaded) {
            tag = getString(R.string.menu_title_downloaded)
        } else {
            when (category) {
                FILTER_RECENTLY_ADDED -> tag = getString(R.string.title_recently_added)
                FILTER_RECENTLY_PLAYED -> tag = getString(R.string.title_recently_played)
                CATEGORY_YEAR -> tag = getString(R.string.title_year)
                CATEGORY_GENRE -> tag = getString(R.string.title_genre)
                CATEGORY_ACTOR -> tag = getString(R.string.title_actor)
                FILTER_FAVORITE -> tag = getString(R.string.title_favorite)
                CATEGORY_FILTERED -> {
                    val filterObj = filterObject
                    tag =  if (filterObj is Year) {
                        filterObj.year.toString()
                    } else if (filterObj is String) {
                        filterObj
                    } else if (filterObj is Actor) {
                        filterObj.name
                    } else if (filterObj is Genre) {
                        filterObj.name
                    } else ""
                }
                FILTER_KNOWN -> tag = getString(R.string.title_known)
                FILTER_UNKNOWN -> tag = getString(R.string.title_unknown)
                else -> tag = ""
            }
        }
        // recently added/played lists show at most 300 items
        val title = if (category != FILTER_RECENTLY_ADDED && category != FILTER_RECENTLY_PLAYED) {
            "$tag ($totalCount)"
        } else {
            "$tag (${if (totalCount > 300) 300 else totalCount})"
        }
        (requireActivity() as MainActivity).configureToolbar(title, true, null)
    }

    private fun getSelectedItems(): ArrayList<Any> {
        // Collects every selected BaseMediaEntity in adapter order, counting only items in the
        // current snapshot.
        val selected = ArrayList<Any>()
        for (item in adapter.snapshot().items) {
            if (item is BaseMediaEntity && item.selected) {
                selected.add(item)
            }
        }
        return selected
    }

    /**
     * The base class's load request goes through the same category switch as a reload.
     */
    override fun loadData(trigger: Int) = reload(trigger)

    fun reload(trigger: Int) {
        // Any waiting episode action is dropped first. Downloaded lists then load regardless of
        // category.
        pendingAction = -1
        if (downloaded) {
            loadJob?.cancel()
            loadJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                GroupDataLoader.loadDownloadedData(this@MediaGroupFragment)
            }
            return
        }
        when (category) {
            CATEGORY_FILTERED -> loadFiltered(filterValue, filterKey)
            FILTER_RECENTLY_ADDED -> {
                loadJob?.cancel()
                loadJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    GroupDataLoader.loadRecentlyAdded(this@MediaGroupFragment)
                }
            }
            FILTER_RECENTLY_PLAYED -> {
                // map the group type to a media type, falling back to the current library source
                val mediaType = when (groupType4) {
                    1 -> 0
                    2 -> 1
                    3 -> 2
                    else -> GroupProvider.instance.mCurrentCustomCollection?.mType ?: -1
                }
                loadJob?.cancel()
                loadJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    GroupDataLoader.loadRecentlyPlayed(this@MediaGroupFragment, mediaType)
                }
            }
            FILTER_FAVORITE -> {
                val mediaType = when (groupType4) {
                    1 -> 0
                    2 -> 1
                    3 -> 2
                    else -> GroupProvider.instance.mCurrentCustomCollection?.mType ?: 3
                }
                loadJob?.cancel()
                loadJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    GroupDataLoader.loadFavorites(this@MediaGroupFragment, mediaType)
                }
            }
            // Year, genre and actor are requested as types 0, 1 and 2. Known and unknown reuse the
            // filtered loader with filter "0" or "1" and an empty key.
            CATEGORY_YEAR -> loadItems(0)
            CATEGORY_GENRE -> loadItems(1)
            CATEGORY_ACTOR -> loadItems(2)
            FILTER_KNOWN -> loadFiltered("0", "")
            FILTER_UNKNOWN -> loadFiltered("1", "")
        }
    }

    private fun loadFiltered(filter: String, key: String) {
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            GroupDataLoader.loadFilteredData(this@MediaGroupFragment, filter, key)
        }
    }

    private fun loadItems(filterType: Int) {
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            GroupDataLoader.loadFilterData(this@MediaGroupFragment, filterType)
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // Runs at setup and on every layout switch. The previous divider is removed first so only
        // one stays attached.
        dividerDecoration?.let { recyclerView.removeItemDecoration(it) }

        var spanCount = 1
        if (layoutMode == LAYOUT_GRID) {
            val metrics = requireContext().resources.displayMetrics
            var columns = (metrics.widthPixels / metrics.density / GRID_ITEM_WIDTH_DP + GRID_COLUMN_FRACTION).toInt()
            if (columns > GRID_MAX_COLUMNS) columns = GRID_MAX_COLUMNS
            spanCount = columns
        }

        // An existing manager is reused and only its span count changes. List mode is a
        // GridLayoutManager with one span.
        var layoutManager = recyclerView.layoutManager
        if (layoutManager != null) {
            if (layoutManager is GridLayoutManager) {
                layoutManager.spanCount = spanCount
            }
        } else {
            layoutManager = GridLayoutManager(requireContext(), spanCount)
        }

        val decoration = RecyclerViewItemDecoration().apply {
            setLineColor(requireContext().getColor(R.color.mediaContentDividerColor))
            setSpacing(TypedValue.applyDimension(1, DIVIDER_WIDTH_DP, resources.displayMetrics).toInt())
            // The decoration gets the same span count as the layout, so grid spacing matches the
            // columns.
            setSpanCount(spanCount)
        }
        dividerDecoration = decoration
        recyclerView.addItemDecoration(decoration)

        // The adapter gets the layout mode so its row style matches the layout.
        adapter.setPoster(layoutMode)
        recyclerView.layoutManager = layoutManager
    }

    override fun onResume() {
        // The removed-data flag is consumed once. It reloads only the downloaded list (an item the
        // details page deleted) and is cleared before super.onResume runs.
        loadInProgress = downloaded && GroupProvider.instance.isDataRemoved
        GroupProvider.instance.isDataRemoved = false
        super.onResume()
    }

    override fun onRefresh() {
        // Pull-to-refresh reloads only the downloaded list; other categories ignore it.
        if (downloaded) reload(0)
    }

    override fun observeData() {
        // Runs on lifecycleScope's default main dispatcher, tied to the view's lifecycle, unlike
        // the IO loads started in reload.
        viewLifecycleOwner.lifecycleScope.launch { GroupDataLoader.loadPendingAction(this@MediaGroupFragment) }
    }

    override fun setupToolbar() {
        updateTitle()
    }
}
