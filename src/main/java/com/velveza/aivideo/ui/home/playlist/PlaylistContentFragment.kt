/*
 * Shows the items of one playlist, passed in as an argument, in a single-column list that can be
 * played, shared, removed from and reordered by dragging. Loading and every edit go through
 * PlaylistViewModel: loadData asks for the content, and observeData collects three state flows for
 * the item list, the total count and action results, updating the adapter, the title and the
 * loading dialog. A drag rewrites items and the adapter's list locally on each step and sends one
 * position change only when the row is dropped. items is the local copy that taps, drags and
 * results all read.
 */
package com.velveza.aivideo.ui.home.playlist

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.MotionEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velveza.aivideo.R
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.PlaylistEntity
import com.velveza.aivideo.entities.PlaylistItemEntity
import com.velveza.aivideo.entities.data.Action
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.base.RecyclerViewItemDecoration
import com.velveza.aivideo.databinding.FragmentPlaylistContentBinding
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter
import com.velveza.aivideo.ui.home.adapter.MediaAdapter
import com.velveza.aivideo.ui.home.playlist.viewmodel.PlaylistViewModel
import com.velveza.aivideo.ui.home.sharelink.SharelinkProvider
import com.velveza.aivideo.utilities.ErrorHandler
import com.velveza.aivideo.utilities.IOnItemClickListener
import com.velveza.libraryasustorlogin.utilities.DialogTool
import com.velveza.tool.VelvezaViewTool
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.launch
import unnamed.BaseListFragment

class PlaylistContentFragment : BaseListFragment(), IOnItemClickListener, ActionSheetAdapter.IActionListener {


    lateinit var viewBinding: FragmentPlaylistContentBinding
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView

    override fun <T> onClick(v: View?, entity: T, pos: Int) = onItemClick(pos, v, entity)

    override fun onAction(action: Any, entity: Any?) = onActionSelected(action, entity)

    /**
     * Taps are ignored while busy. A tap on the row itself, rather than its tail action, starts
     * playback from that row.
     */
    fun onItemClick(position: Int, view: View?, data: Any?) {
        // a click on the tail action opens the action menu
        if(isBusy()) {
            return
        }

        if(view != null && view.id == R.id.layout_tail_action) {
            val actionList = listOf(
                    Action(5),
                    Action(4),
                    Action(6),
                    Action(11)
            )
            showActionMenu(data, actionList, this)

            return
        }

        // Each item from the tapped position to the end is queued, so with five items a tap on
        // position 2 queues items 2, 3 and 4 and playback runs through the rest of the playlist.
        if(data is PlaylistItemEntity) {
            val nasVideoList = ArrayList<NasVideoEntity>().apply {
                for(i in position until items.size) {
                    add(items[i] as NasVideoEntity)
                }
            }
            launchRequest(-2, null, nasVideoList)
        }
    }

    /**
     * position is not used; the whole playlist content is requested again. Nothing happens until
     * readArguments has set playlist, and the reply arrives through the list flow collected in
     * observeData.
     */
    override fun loadData(position: Int) {
        playlist?.let {
            startRefreshing()
            val loader = viewModel
            loader.getPlaylistContent(it.plId)
        }
    }


    override fun setupToolbar() {
        updateTitle()
    }

    override fun setupViews() {
        VelvezaViewTool.adjustEdgeToEdge(swipeRefreshLayout, 2)
        setupRefreshLayout(swipeRefreshLayout)
        setupScrollRefresh(recyclerView, swipeRefreshLayout, true)

        requireContext()
        // With one span the grid lays the rows out as a plain vertical list.
        val layoutManager = GridLayoutManager(requireContext(), 1)

        recyclerView.run {
            addItemDecoration(RecyclerViewItemDecoration().apply {
                setLineColor(requireContext().getColor(R.color.mediaContentDividerColor))
                setSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, this@PlaylistContentFragment.resources.displayMetrics).toInt())
            })


            this@PlaylistContentFragment.adapter.setPoster(10)
            this.layoutManager = layoutManager
            this.adapter = this@PlaylistContentFragment.adapter
            this@PlaylistContentFragment.adapter.setItemClickListener(this@PlaylistContentFragment)
        }


        // drag and drop
        val itemTouchCallback = itemMoveCallback

        // Long-press drag is off in the callback, so a drag only starts from the adapter's touch
        // listener when a finger goes down.
        ItemTouchHelper(itemTouchCallback).run {
            attachToRecyclerView(this@PlaylistContentFragment.recyclerView)
            this@PlaylistContentFragment.adapter.setOnTouchListener(object : MediaAdapter.IOnTouchListener {
                override fun onTouch(view: View, event: MotionEvent?, holder: RecyclerView.ViewHolder) {
                    if (event?.actionMasked == MotionEvent.ACTION_DOWN) startDrag(holder)
                }
            })
        }
    }

    /**
     * A row dragged by its handle moves in the list; once dropped at another place, edit_pl_item
     * sends the item's new position.
     */
    val itemMoveCallback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        // Adapter position where the current drag began, or -1 between drags; set on the first
        // onMove and cleared in clearView.
        var dragFrom = -1

        // Called once for each step a row passes a neighbour. The element is moved in a copy,
        // which then replaces items and the adapter's list, so both agree before notifyItemMoved
        // animates the step.
        override fun onMove(view: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            val list = ArrayList(items)
            if (dragFrom == -1) dragFrom = from.bindingAdapterPosition
            list.add(to.bindingAdapterPosition, list.removeAt(from.bindingAdapterPosition))
            items = list
            adapter.mDataList = list.filterNotNull()
            adapter.notifyItemMoved(from.bindingAdapterPosition, to.bindingAdapterPosition)
            return true
        }

        // Runs when the dragged row is released. A drag from 0 through 1 to 2 sets dragFrom to 0
        // on the first step; here to is 2, so the item now at 2 is sent with position 2. A drop
        // back at the start sends nothing, and the loading dialog stays up until the edit_pl_item
        // result arrives.
        override fun clearView(view: RecyclerView, holder: RecyclerView.ViewHolder) {
            super.clearView(view, holder)
            val to = holder.bindingAdapterPosition
            if (dragFrom != -1 && to != -1 && to != dragFrom) {
                showLoadingDialog()
                viewModel.editPlaylistItemPosition((items[to] as PlaylistItemEntity).plIId, to)
            }
            dragFrom = -1
        }

        override fun isLongPressDragEnabled() = false

        override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}
    }

    /**
     * The title is the playlist name followed by totalCount, for example "Trip (12)"; a null name
     * gives " (12)". Without a playlist the toolbar is left unchanged.
     */
    fun updateTitle() {

        playlist?.let {

            val title = String
                    .format("%s ($totalCount)", it.name ?: "")


            (requireActivity() as MainActivity).configureToolbar(title, true, null)
        }
    }


    /**
     * Only an Action paired with a PlaylistItemEntity goes on. lastActionId keeps the chosen id,
     * except for 5, which plays just this item and clears it at once.
     */
    fun onActionSelected(action: Any?, data: Any?) {

        if(action !is Action || data !is PlaylistItemEntity) {
            return
        }

        lastActionId = action.id

        when(action.id) {
            5 -> {
                launchRequest(-2, data as NasVideoEntity, null)
                lastActionId = -1
            }
            11 -> {
                // The item is removed only after the user confirms; the del_pl_item result then
                // reloads the list in observeData.
                DialogTool.showDialog(requireActivity(), "", getString(R.string.warning_remove_from_playlist)) { _, _ ->
                    showLoadingDialog()
                    viewModel.removePlaylistItem(data.plIId)
                }
            }
            6 -> {
                // reset clears values left from an earlier share before this item and its group
                // are set for the share creation screen.
                SharelinkProvider.reset()
                SharelinkProvider.mGroup = data.group.id
                SharelinkProvider.mShareEntity = data as NasVideoEntity
                findNavController().navigate(R.id.action_nav_playlist_content_to_nav_sharelink_creation, null)
            }
            4 -> {
                // Download joins with the downloads screens.
            }
        }
    }

    /**
     * Arguments are kept as savedState. Without a "media_entity" entry playlist stays null, and
     * loadData and updateTitle then do nothing.
     */
    override fun readArguments() {
        savedState = arguments

        if (savedState == null) {
            return
        }

        if (savedState!!.containsKey("media_entity")) {
            playlist = savedState?.getSerializable("media_entity") as PlaylistEntity
        }
    }

    override fun observeData() {

        // The loader is reset before the collectors start. They are tied to
        // viewLifecycleOwner, so each new view launches fresh ones.
        viewModel.resetStateFlows()
        val actions = viewModel.actionStateFlow!!
        val total = viewModel.getTotalStateFlow()
        val lists = viewModel.getMediaListStateFlow()

        viewLifecycleOwner.lifecycleScope.launch {
            total.collect {
                // On success the count becomes the total and the title is refreshed; errors are
                // ignored.
                if (it.status == Resource.Status.SUCCESS) {
                    totalCount = it.data!!
                    updateTitle()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            lists.collect {
                // Loading states are skipped, and each result is written back as loading so an
                // identical later result still counts as a new value. On error the current rows
                // stay on screen.
                if (it.status == Resource.Status.LOADING) return@collect
                lists.value = Resource.loading(null)
                dismissLoading()
                if (it.status == Resource.Status.SUCCESS) {
                    items = it.data!!
                    adapter.setList(it.data!!)
                } else {
                    ErrorHandler.handleError(requireActivity(), it.errorCode ?: 0, it.message)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            actions.collect {
                // Set back to loading, so the same result again (a second move) is seen too.
                if (it.status != Resource.Status.LOADING) actions.value = Resource.loading(null)
                if (it.status == Resource.Status.SUCCESS) {
                    // A removal reloads the content, and the list collector then hides loading. A
                    // move only needs loading hidden, because the rows were already reordered
                    // locally during the drag.
                    if (it.data == "del_pl_item") {
                        loadData(0)
                    } else if (it.data == "edit_pl_item") {
                        dismissLoading()
                    }
                } else if (it.status == Resource.Status.ERROR) {
                    dismissLoading()
                    ErrorHandler.handleError(requireActivity(), it.errorCode ?: 0, it.message)
                }
            }
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentPlaylistContentBinding {

        viewBinding = FragmentPlaylistContentBinding.inflate(inflater, parent, false)
        return viewBinding
    }

    override fun bindViews() {
        recyclerView = viewBinding.recyclerview
        swipeRefreshLayout = viewBinding.swipeRefreshLayout
    }

    override fun getMenuResId(): Int = R.menu.menu_playlist_content_fragment

    override fun onMenuItemSelected(item: MenuItem) {

    }

    /**
     * adapter and viewModel are created on first use; the view model is owned by this fragment, so
     * it survives a recreated view.
     */
    val adapterLazy = lazy { MediaAdapter(requireContext(), ArrayList()) }

    val viewModelLazy = lazy { ViewModelProvider(this)[PlaylistViewModel::class.java] }

    val adapter: MediaAdapter
        get() = adapterLazy.value

    val viewModel: PlaylistViewModel
        get() = viewModelLazy.value

    var playlist: PlaylistEntity? = null
    /**
     * Local copy of the rows, kept in step with the adapter; onItemClick, onMove and clearView all
     * index into it.
     */
    var items: List<Any?> = ArrayList()
    /**
     * Set from the total flow and shown in the title.
     */
    var totalCount = 0
    var lastActionId = -1

}
