package com.velveza.aivideo.ui.home.playlist

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velveza.aivideo.R
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.PlaylistEntity
import com.velveza.aivideo.entities.PlaylistItemEntity
import com.velveza.aivideo.entities.data.Action
import com.velveza.aivideo.ui.MainActivity
import unnamed.ActivityCallback
import unnamed.AlertDialogHelper
import unnamed.BaseListFragment
import unnamed.ClickListener
import unnamed.ContentValueFactory
import unnamed.CoroutineLauncher
import unnamed.DragListener
import unnamed.EdgeInsetsPadding
import unnamed.FetchPlaylistItemsTask
import unnamed.IoScheduler
import unnamed.ItemClickListener
import unnamed.ItemMoveCallback
import unnamed.ItemTouchCallback
import unnamed.ItemTouchHelperFactory
import unnamed.LifecycleScopes
import unnamed.MediaAdapter
import unnamed.PendingAction
import unnamed.PlaylistContentBinding
import unnamed.PlaylistContentCollectTask
import unnamed.PlaylistLoader
import unnamed.RecyclerDividerDecoration
import unnamed.ShareLinkState
import unnamed.ViewBindingHolder
import unnamed.ViewFinder
import unnamed.ViewInsetsHelper
import unnamed.ViewModelScopes

/**
 * Shows the items of one playlist, passed in as "media_entity"; totalCount and the playlist name
 * make up the toolbar title.
 */
class PlaylistContentFragment : BaseListFragment(), ItemClickListener, ActivityCallback {


    lateinit var viewBinding: PlaylistContentBinding
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView

    override fun onItemClick(position: Int, view: View?, data: Any?) {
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

        if(data is PlaylistItemEntity) {
            val nasVideoList = ArrayList<NasVideoEntity>().apply {
                // The playback queue runs from the clicked item to the end of the list. With 10
                // items and a click at position 3, it holds items 3 to 9, seven videos. Every
                // entry is cast to NasVideoEntity, and any other type throws ClassCastException.
                for(i in position until items.size) {
                    add(items[i] as NasVideoEntity)
                }
            }
            BaseListFragment.launchRequest(this, -2, null, nasVideoList, 2)
        }
    }

    override fun onLoadMore(position: Int) {
        // Without a playlist argument, nothing is fetched and the refresh indicator is not
        // started.
        playlist?.let {
            startRefreshing()
            val loader = viewModel
            val scope = ViewModelScopes.scopeOf(loader)
            CoroutineLauncher.launch(scope, IoScheduler.INSTANCE, null, FetchPlaylistItemsTask(it.plId, loader, null), 2)
        }
    }


    override fun onActivityReady() {
        updateTitle()
    }

    override fun setupViews() {
        ViewInsetsHelper.setInsetsListener(swipeRefreshLayout, EdgeInsetsPadding(2, 0))
        setupRefreshLayout(swipeRefreshLayout)
        setupScrollRefresh(recyclerView, swipeRefreshLayout, true)

        requireContext()
        val layoutManager = GridLayoutManager(1, 1)

        recyclerView.run {
            addItemDecoration(RecyclerDividerDecoration().apply {
                color = requireContext().getColor(R.color.mediaContentDividerColor)
                // 8dp converted to pixels and truncated. At density 2.0 this is 16px.
                height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, this@PlaylistContentFragment.resources.displayMetrics).toInt()
            })


            this@PlaylistContentFragment.adapter.viewStyle = 10
            this.layoutManager = layoutManager
            this.adapter = this@PlaylistContentFragment.adapter
            this@PlaylistContentFragment.adapter.itemClickListener = this@PlaylistContentFragment
        }


        // drag and drop
        val itemTouchCallback = ItemTouchCallback(2, this)

        // The helper attached to the RecyclerView is also handed to the adapter, so drags the
        // adapter starts go through the same callback.
        ItemMoveCallback(itemTouchCallback).let {
            DragListener(it).run {
                attachToRecyclerView(this@PlaylistContentFragment.recyclerView)
                this@PlaylistContentFragment.adapter.startDragListener = ItemTouchHelperFactory(2, this)
            }
        }
    }

    fun updateTitle() {

        playlist?.let {

            // The name goes in as a format argument, so a '%' in it is not read as a specifier.
            // Name "Road" with totalCount 12 gives "Road (12)", and a null name gives " (12)".
            val title = String
                    .format("%s ($totalCount)", it.name ?: "")


            (requireActivity() as MainActivity).configureToolbar(title, true, null)
        }
    }


    override fun onActionSelected(action: Any?, data: Any?) {

        if(action !is Action || data !is PlaylistItemEntity) {
            return
        }

        // Stored before the branch runs. The 5 branch puts it back to -1 once its request is
        // launched, so only the other actions leave it set.
        lastActionId = action.id

        when(action.id) {
            5 -> {
                BaseListFragment.launchRequest(this, -2, data as NasVideoEntity, null, 4)
                lastActionId = -1
            }
            11 -> {
                val callback = ClickListener(5, this, data)
                AlertDialogHelper.showConfirm(requireActivity(), "", getString(R.string.warning_remove_from_playlist), getString(R.string.ok), callback)
            }
            6 -> {
                // Every shared field is cleared first, so a playlist id or name from an earlier
                // share does not carry over into this video share.
                ShareLinkState.video = null
                ShareLinkState.selection = null
                ShareLinkState.groupId = -1
                ShareLinkState.playlistId = -1L
                ShareLinkState.selected = false
                ShareLinkState.playlistName = null
                ShareLinkState.groupId = data.group.id
                // The cast throws ClassCastException unless the playlist item is also a
                // NasVideoEntity.
                ShareLinkState.video = data as NasVideoEntity
                navigate(R.id.action_nav_playlist_content_to_nav_sharelink_creation, null)
            }
            4 -> {
                (requireActivity() as MainActivity).requestAction(PendingAction(20, this, data))
            }
        }
    }

    override fun onItemAction(view: View?, data: Any?) {
        onItemClick(-1, view, data)
    }


    override fun readArguments() {
        argumentBundle = arguments

        if (argumentBundle == null) {
            return
        }

        if (argumentBundle!!.containsKey("media_entity")) {
            // If the key is absent, playlist stays null. A value of another type under the key
            // throws ClassCastException.
            playlist = argumentBundle?.getSerializable("media_entity") as PlaylistEntity
        }
    }

    override fun loadData() {

        // The loader is reset before the collector starts. The collector is tied to
        // viewLifecycleOwner, so each new view launches a fresh one.
        viewModel.reset()

        CoroutineLauncher.launch(LifecycleScopes.scopeOf(viewLifecycleOwner), null, null, PlaylistContentCollectTask(this, null), 3)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ViewBindingHolder {

        val view = inflater.inflate(R.layout.fragment_playlist_content, parent, false)
        // missingId always names the first required view not yet found, so the exception reports
        // that view. For example, a layout with recyclerview but no swipe_refresh_layout reports
        // swipe_refresh_layout.
        var missingId = R.id.recyclerview
        val recyclerview = ViewFinder.findChildById(view, R.id.recyclerview) as RecyclerView?
        if (recyclerview != null) {
            missingId = R.id.swipe_refresh_layout
            val refreshLayout = ViewFinder.findChildById(view, R.id.swipe_refresh_layout) as SwipeRefreshLayout?
            if (refreshLayout != null) {
                viewBinding = PlaylistContentBinding(view as ConstraintLayout, recyclerview, refreshLayout, 3)
                return viewBinding
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindViews() {
        recyclerView = viewBinding.recyclerview
        swipeRefreshLayout = viewBinding.swipeRefreshLayout
    }

    override fun getMenuResId(): Int = R.menu.menu_playlist_content_fragment

    override fun onMenuItemSelected(item: MenuItem) {

    }

    override fun onVisibilityChanged(isVisible: Boolean) {
    }

    val adapterLazy = lazy(ContentValueFactory(this, 0))

    val viewModelLazy = lazy(ContentValueFactory(this, 1))

    val adapter: MediaAdapter
        get() = adapterLazy.value as MediaAdapter

    val viewModel: PlaylistLoader
        get() = viewModelLazy.value as PlaylistLoader

    var playlist: PlaylistEntity? = null
    var items: List<Any?> = ArrayList()
    var totalCount = 0
    var lastActionId = -1

}
