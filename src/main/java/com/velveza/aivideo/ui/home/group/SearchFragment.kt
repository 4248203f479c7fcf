/*
 * Runs a search across seven categories and lists the results in one column under one header per
 * category. A query from saveSearchQuery loads the group list, then calls loadSearchResults once
 * for each category 0 to 6, one after another inside one coroutine. Each call reads
 * selectedCategory, stores the reported total in categoryCounts and hands the rows to
 * addCategoryResults, which appends a header and the rows to resultList. refreshSearchResults then
 * gives the list to the adapter. Clicks on rows, headers and tail actions build argument bundles
 * for showToastOrDialog, and chosen actions come back through onAction.
 */
package com.velveza.aivideo.ui.home.group

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.R
import com.velveza.aivideo.base.RecyclerViewItemDecoration
import com.velveza.aivideo.databinding.FragmentSearchBinding
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.data.Action
import com.velveza.aivideo.entities.data.SearchInfo
import com.velveza.aivideo.entities.data.SearchInfoActor
import com.velveza.aivideo.entities.data.SearchInfoHeader
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter
import com.velveza.aivideo.ui.home.group.adapter.SearchAdapter
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider
import com.velveza.aivideo.ui.home.group.viewmodel.MediaGroupViewModel
import com.velveza.aivideo.ui.view.VerticalIconTextView
import com.velveza.aivideo.utilities.ErrorHandler
import com.velveza.aivideo.utilities.IOnItemClickListener
import com.velveza.connection.kt.ConnectionResult
import com.velveza.tool.VelvezaViewTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseListFragment

class SearchFragment : BaseListFragment(), IOnItemClickListener, ActionSheetAdapter.IActionListener {
    /**
     * Assigned in createViewBinding, which has to run before bindViews and setupViews read it.
     */
    lateinit var viewBinding: FragmentSearchBinding
    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: VerticalIconTextView
    /**
     * Lazy, so setupViews hands the same instance to both the item decoration and the recycler
     * view.
     */
    val adapter: SearchAdapter by lazy { SearchAdapter(requireContext(), listOf()) }
    val resultList: MutableList<Any> = mutableListOf()
    var keyword = ""
    /**
     * Set on every action in onAction; only action 7 sets it back to -1, after opening the
     * playlist.
     */
    var selectedActionId = -1
    /**
     * Shared state for one search pass: the loop sets it before each loadSearchResults call, and
     * both that method and addCategoryResults read it rather than taking it as an argument.
     */
    var selectedCategory = 0
    var pendingIndex = 0
    val pendingList: MutableList<Any> = mutableListOf()
    /**
     * Maps a category number to the total the server reported for it, which can be larger than the
     * number of rows received.
     */
    val categoryCounts = HashMap<Int, Int>()

    val viewModel: MediaGroupViewModel by lazy {
        ViewModelProvider(this).get(MediaGroupViewModel::class.java)
    }

    /**
     * Copies the two views out of the binding so the rest of the class need not go through
     * viewBinding.
     */
    override fun bindViews() {
        recyclerView = viewBinding.recyclerview
        emptyView = viewBinding.emptyView
    }

    override fun setupToolbar() {
        val title = getString(R.string.title_search)
        (requireActivity() as MainActivity).configureToolbar(title, true, null)
    }

    /**
     * Sets up the list with one column, with a divider color and 8 dp spacing converted to pixels
     * for the screen density.
     */
    override fun setupViews() {
        VelvezaViewTool.adjustEdgeToEdge(viewBinding.recyclerview, 2)
        recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 1)
            addItemDecoration(RecyclerViewItemDecoration().apply {
                setLineColor(requireContext().getColor(R.color.mediaContentDividerColor))
                setSpacing(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    this@SearchFragment.resources.displayMetrics
                ).toInt())
                setDecorationInterface(this@SearchFragment.adapter)
            })
            adapter = this@SearchFragment.adapter
            (adapter as SearchAdapter).apply {
                setItemClickListener(this@SearchFragment)
            }
        }
    }

    /** The search runs when a query arrives (saveSearchQuery), not on resume. */
    override fun loadData(index: Int) {}

    override fun getMenuResId() = R.menu.menu_search_fragment

    override fun onMenuItemSelected(item: MenuItem) {}

    /**
     * The keyword is stored before the search starts because buildFilterString reads this field
     * and not the query passed along.
     */
    override fun saveSearchQuery(query: String) {
        super.saveSearchQuery(query)
        keyword = query

        showLoadingDialog()

        // Every category is searched in turn (0 to 6), each appending its header and rows, and
        // the list is shown once all have answered.
        viewLifecycleOwner.lifecycleScope.launch {
            // The libraries (get_gp) come first: a result's row looks its group up in them.
            val groups = withContext(Dispatchers.IO) { ModelManager.getInstance().getGroupList() }
            // If the group list fails, the method returns before clearing resultList, so the
            // previous results stay on screen.
            if (groups is ConnectionResult.Fail) {
                dismissLoading()
                ErrorHandler.handleError(requireActivity(), groups.errorCode, groups.errorMessage)
                return@launch
            }
            // Rows opened later from this list look up their group in this shared list, so it must
            // be filled before any results appear.
            GroupProvider.instance.mGroupList = (groups as ConnectionResult.Success).data
            resultList.clear()
            categoryCounts.clear()
            // The calls run in order because each is a suspend call in the same coroutine; running
            // them in parallel would break the shared selectedCategory field.
            for (category in 0..6) {
                selectedCategory = category
                loadSearchResults(query)
            }
            // Runs only after all seven categories have answered, so the adapter gets the full
            // list in one update.
            refreshSearchResults(this@SearchFragment)
            dismissLoading()
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentSearchBinding {
        // The binding names the first required view that is absent: the empty view first, then
        // the recycler view.
        return FragmentSearchBinding.inflate(inflater, container, false).also { viewBinding = it }
    }

    /**
     * Returns at once when there is no view or when isBusy is set, so taps made while a request is
     * running are ignored.
     */
    fun onItemClick(position: Int, view: View?, item: Any?) {
        if (view == null || isBusy) {
            return
        }

        when (view.id) {
            R.id.text_view_all -> {
                val header = item as SearchInfoHeader
                val args = Bundle().apply {
                    putString("key", keyword)
                    // A header sends 11 here and an actor row sends 12; both go to the same
                    // search-result destination.
                    putInt("category_type", 11)
                    putInt("search_stage", header.searchIndex)
                    // Only the four media categories get a filter string; actor, director and
                    // writer headers (4 to 6) send none.
                    if (
                        header.searchIndex == 0 ||
                        header.searchIndex == 1 ||
                        header.searchIndex == 2 ||
                        header.searchIndex == 3
                    ) {
                        putString("filters", buildFilterString(header.searchIndex))
                    }
                }
                showToastOrDialog(R.id.action_nav_search_to_nav_search_result_group, args)
            }

            R.id.layout_tail_action -> {
                if (item is SearchInfo) {

                    // A TV series gets three actions and leaves out Action(6); any other item gets
                    // all four.
                    val actions = if (
                        viewModel.isTvSeries(-1, item as NasVideoEntity)
                    ) {
                        mutableListOf(
                            Action(5),
                            Action(7),
                            Action(4)
                        )
                    } else {
                        mutableListOf(
                            Action(5),
                            Action(7),
                            Action(6),
                            Action(4)
                        )
                    }
                    showActionMenu(item, actions, this)
                }
            }

            else -> {
                if (item is SearchInfo) {
                    val id = item.mId

                    val args = Bundle().apply {
                        putBoolean("downloaded", false)
                        putInt("group_type", item.group.id)
                        putLong("media_id", id)
                        val gro = GroupProvider.instance.mGroupList?.find {
                            it.gpId == item.group.id
                        }
                        // ts_type is sent only when the item's group is found in the shared group
                        // list and has mType 1; an epNo of -1 gives 0, anything else gives 1.
                        if (gro?.mType == 1) {
                            putInt("ts_type", if (item.epNo == -1) 0 else 1)
                        }
                    }
                    showToastOrDialog(R.id.action_nav_search_to_nav_media_content, args)

                } else if (item is SearchInfoActor) {
                    val args = Bundle().apply {
                        putString("key", item.actorName)
                        putInt("category_type", 12)
                    }
                    showToastOrDialog(R.id.action_nav_search_to_nav_search_result_group, args)
                }
            }
        }
    }

    override fun <T> onClick(v: View?, entity: T, pos: Int) {
        // The click handler never reads the position.
        onItemClick(pos, v, entity)
    }

    /**
     * Handles the action chosen from the sheet that the tail button opened.
     */
    override fun onAction(action: Any, item: Any?) {
        if (action is Action) {
            selectedActionId = action.id
            val groupType = (item as SearchInfo).group.id

            when (action.id) {
                // Play starts a request only for items that are not TV series.
                5 -> {
                    val media = item as NasVideoEntity
                    // A TV show is played through its episodes, whose lookup joins with the player;
                    // the chosen action is not carried out here.
                    if (!viewModel.isTvSeries(-1, media)) {
                        launchRequest(groupType, media, null)
                    }
                }
                4 -> {
                    val media = item as NasVideoEntity
                    // Downloads join with the download screens.
                    viewModel.isTvSeries(-1, media)
                }
                6 -> {
                    // Every share field is reset before the new entity is set, so nothing from an
                    // earlier share carries over.
                    // The share-link form (SharelinkCreateFragment) joins with the share-link screens:
                    // SharelinkCreateFragment's mEntity, mShareLink, mExpireTime, mDownload,
                    // mPassword, mGroupType, then showToastOrDialog(R.id.action_nav_search_to_nav_sharelink_creation, null)
                }
                // The playlist receives a one-element list holding this item, along with its group
                // id.
                7 -> {
                    val media = item as NasVideoEntity
                    if (!viewModel.isTvSeries(-1, media)) {
                        val args = Bundle().apply {
                            putSerializable("media_entity_list", arrayListOf(item))
                            putInt("group_type", groupType)
                        }
                        showToastOrDialog(R.id.action_nav_search_to_nav_playlist, args)
                        selectedActionId = -1
                    }
                }
            }
        }
    }

    /**
     * Fills one category per call. The keyword parameter goes to the server, while the filter
     * string comes from the keyword field; saveSearchQuery sets both to the same query.
     */
    suspend fun loadSearchResults(keyword: String) {
        // Any category outside 0 to 6 gives null and returns without touching the list.
        val params = when (selectedCategory) {
                0, 1, 2, 3 -> hashMapOf("s_type" to selectedCategory,
                    "filters" to buildFilterString(selectedCategory))
                4 -> hashMapOf("a_type" to 0)
                5 -> hashMapOf("a_type" to 1)
                6 -> hashMapOf("a_type" to 2)
                else -> null
            } ?: return

        // Categories 0 to 3 are media searches that send s_type and filters; 4 to 6 are person
        // searches that send a_type 0, 1 or 2.
        if (selectedCategory <= 3) {
            val sType = params["s_type"] as Int
            val filters = params["filters"] as String
            // Both loads run on the IO dispatcher (l_search and get_actors); a category that
            // fails adds nothing.
            val result = withContext(Dispatchers.IO) {
                ModelManager.getInstance().search(0, 0, sType, keyword, filters, 0, 100, 1)
            }
            if (result is ConnectionResult.Success) {
                // The count is stored before the rows are added because addCategoryResults reads
                // it for the header label.
                categoryCounts[selectedCategory] = result.data.total
                addCategoryResults(this, result.data.list)
            }
            return
        }
        val aType = params["a_type"] as Int
        val result = withContext(Dispatchers.IO) {
            ModelManager.getInstance().searchActors(0, 0, aType, keyword, 0, 100, 1)
        }
        if (result is ConnectionResult.Success) {
            categoryCounts[selectedCategory] = result.data.total
            addCategoryResults(this, result.data.actorInfos)
        }
    }

    /**
     * Gives a different bracketed list depending on whether the keyword has text. For example,
     * category 1 gives "[0,1,2]" when the keyword is "abc" and "[0,2]" when it is blank.
     * Categories above 3 give an empty string.
     */
    fun buildFilterString(category: Int): String {
        val hasKeyword = keyword.isNotBlank()
        return when(category) {
            0 -> if (hasKeyword) "[0,1,3,4,5]" else "[0,2,3,4,5]"
            1 -> if (hasKeyword) "[0,1,2]" else "[0,2]"
            2 -> if (hasKeyword) "[0,1,3,4,5]" else "[0,3,4,5]"
            3 -> if (hasKeyword) "[0,1,2,3,4,5]" else "[0,2,3,4,5]"
            else -> ""
        }
    }

    companion object {
        /**
         * Sets the adapter's list to resultList and shows the empty view when the list has no
         * entries.
         */
        fun refreshSearchResults(fragment: SearchFragment) {
            with(fragment) {
                adapter.apply {
                    setList(resultList)
                }
                emptyView.isVisible = resultList.size <= 0
            }
        }

        /**
         * Appends to the fragment's resultList under the category held in selectedCategory, so the
         * caller must set that field first.
         */
        fun addCategoryResults(fragment: SearchFragment, list: List<Any>) {
            with(fragment) {
                val resultList = resultList
                // Read from the map filled just before the call. With a total of 42 and 3 rows in
                // category 0, this adds a header labelled with the movies title and " (42)", then
                // the 3 rows.
                val count = categoryCounts[selectedCategory]

                when (selectedCategory) {
                    0 -> {
                        // An empty page adds neither a header nor rows, so categories with no
                        // matches do not appear.
                        if (list.isNotEmpty()) {
                            val name = getString(R.string.menu_title_movies) + " ($count)"
                            resultList.add(SearchInfoHeader(0, name))
                            resultList.addAll(list)
                        }
                    }
                    1 -> {
                        if (list.isNotEmpty()) {
                            val name = getString(R.string.menu_title_tv_shows) + " ($count)"
                            resultList.add(SearchInfoHeader(1, name))
                            resultList.addAll(list)
                        }
                    }
                    2 -> {
                        if (list.isNotEmpty()) {
                            val name = getString(R.string.menu_title_episode) + " ($count)"
                            resultList.add(SearchInfoHeader(2, name))
                            resultList.addAll(list)
                        }
                    }
                    3 -> {
                        if (list.isNotEmpty()) {
                            val name = getString(R.string.menu_title_home_video) + " ($count)"
                            resultList.add(SearchInfoHeader(3, name))
                            resultList.addAll(list)
                        }
                    }
                    4 -> {
                        if (list.isNotEmpty()) {
                            val name = getString(R.string.menu_title_actor) + " ($count)"
                            resultList.add(SearchInfoHeader(4, name))
                            resultList.addAll(list)
                        }
                    }
                    5 -> {
                        if (list.isNotEmpty()) {
                            val name = getString(R.string.menu_title_director) + " ($count)"
                            resultList.add(SearchInfoHeader(5, name))
                            resultList.addAll(list)
                        }
                    }
                    6 -> {
                        if (list.isNotEmpty()) {
                            val name = getString(R.string.menu_title_writer) + " ($count)"
                            resultList.add(SearchInfoHeader(6, name))
                            resultList.addAll(list)
                        }
                    }
                }
            }
        }
    }
}
