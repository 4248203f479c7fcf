package com.velveza.aivideo.ui.home.playlist

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velveza.aivideo.R
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.PlaylistEntity
import com.velveza.aivideo.entities.data.Action
import com.velveza.aivideo.ui.MainActivity
import com.google.android.material.textfield.TextInputLayout
import unnamed.ActionItemBinding
import unnamed.ActivityCallback
import unnamed.AdapterCallback
import unnamed.AddVideoToPlaylistTask
import unnamed.AlertDialogHelper
import unnamed.BaseListFragment
import unnamed.ClickListener
import unnamed.CoroutineJob
import unnamed.CoroutineLauncher
import unnamed.DismissListener
import unnamed.EdgeInsetsPadding
import unnamed.FetchPlaylistItemsTask
import unnamed.FragmentValueFactory
import unnamed.IoScheduler
import unnamed.ItemClickListener
import unnamed.LifecycleScopes
import unnamed.LoadPlaylistsTask
import unnamed.MediaGroupAdapter
import unnamed.PlaylistBinding
import unnamed.PlaylistCollectTask
import unnamed.PlaylistLoader
import unnamed.PlaylistNameConfirmListener
import unnamed.RecyclerDividerDecoration
import unnamed.ShareLinkState
import unnamed.SortOptionHandler
import unnamed.StaticValueFactory
import unnamed.ViewBindingHolder
import unnamed.ViewClickHandler
import unnamed.ViewFinder
import unnamed.ViewInsetsHelper
import unnamed.ViewModelScopes
import unnamed.Watcher

/**
 * Lists playlists. When opened with "media_entity_list", picking a playlist adds those videos to
 * it instead of opening it.
 */
class PlaylistFragment : BaseListFragment(), ItemClickListener, ActivityCallback {

    lateinit var viewBinding: PlaylistBinding
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView

    var playlistSource: CoroutineJob? = null
    lateinit var iconAction: ImageView
    lateinit var textAction: TextView
    var playlistCount = 0

    override fun onItemClick(position: Int, view: View?, data: Any?) {


        // a click on the tail action opens the action menu
        if(isBusy()) {
            return
        }


        if(view != null && view.id == R.id.layout_tail_action) {
            showActionMenu(data, listOf(Action(5), Action(10), Action(6), Action(0)), this)
            return
        }

        if(data  is PlaylistEntity) {

            // with a list of videos passed in, picking a playlist adds them to it
            if(mediaEntityList != null) {
                showLoadingDialog(this)

                // Set to the number of videos before any add task starts; exactly one task is
                // launched per video.
                selectedCount = mediaEntityList?.size ?: 0


                mediaEntityList?.forEach {
                    val mediaEntity = it
                    val loader = viewModel
                    // A gpId of -1 falls back to groupType from the arguments, which defaults to
                    // 1.
                    val groupId = if(mediaEntity.gpId == -1) {
                        groupType } else { mediaEntity.gpId }
                    val plId = data.plId
                    val videoId = mediaEntity.id
                    val fileIds = ArrayList<Long>()
                    for (fileInfo in mediaEntity.fileInfos) {
                        fileIds.add(fileInfo.id)
                    }
                    fileIds.toTypedArray()
                    // File ids are joined with ", " inside brackets. Ids 3, 7 and 9 give "[3, 7,
                    // 9]", and a video with no fileInfos gives "[]".
                    val files = String.format("[${fileIds.joinToString()}]")
                    val scope = ViewModelScopes.scopeOf(loader)
                    // Each video gets its own launch on the IO scheduler, so the adds are not
                    // ordered relative to each other.
                    CoroutineLauncher.launch(scope, IoScheduler.INSTANCE, null,
                        AddVideoToPlaylistTask(groupId, plId, videoId, files, loader, null), 2)
                }

            } else {

                val bundle = Bundle().apply {
                    // This key is the one PlaylistContentFragment reads in readArguments.
                    putSerializable("media_entity", data)
                }

                navigate(R.id.action_nav_playlist_to_nav_playlist_content, bundle)
            }
        }

    }

    override fun onLoadMore(position: Int) {
        // Every load-more requests a page size of 100, whatever the position.
        loadPlaylists(100)
    }


    override fun onActivityReady() {
        updateTitle()
    }

    override fun setupViews() {
        ViewInsetsHelper.setInsetsListener((viewBinding.layoutAddPlaylist as ActionItemBinding).rootView, EdgeInsetsPadding(3, 0))
        ViewInsetsHelper.setInsetsListener(swipeRefreshLayout, EdgeInsetsPadding(2, 0))
        setupRefreshLayout(swipeRefreshLayout)
        setupScrollRefresh(recyclerView, swipeRefreshLayout, true)

        requireContext()
        val layoutManager = GridLayoutManager(1, 1)

        recyclerView.run {
            addItemDecoration(RecyclerDividerDecoration().apply {
                color = requireContext().getColor(R.color.mediaContentDividerColor)
                // 16dp converted to pixels and truncated. At density 2.0 this is 32px.
                inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, this@PlaylistFragment.resources.displayMetrics).toInt()
            })


            this@PlaylistFragment.adapter.viewStyle = 3
            if (mediaEntityList != null) {
                // In add-to-playlist mode, the tail action is turned off, so a tap can only pick a
                // playlist.
                this@PlaylistFragment.adapter.actionEnabled = false
            }
            this.layoutManager = layoutManager
            this.adapter = this@PlaylistFragment.adapter
            this@PlaylistFragment.adapter.itemClickListener = this@PlaylistFragment
            this@PlaylistFragment.adapter.setActionListener(AdapterCallback(
                14,
                this@PlaylistFragment
            ))
        }

        iconAction.setImageResource(R.drawable.ic_content_add_item)
        textAction.text = getString(R.string.menu_title_add_playlist)
        (viewBinding.layoutAddPlaylist as ActionItemBinding).rootView.setOnClickListener(ViewClickHandler(21, this))
    }

    fun loadPlaylists(pageSize: Int) {


        // The previous load is cancelled before a new one starts, so playlistSource only ever
        // holds the latest job.
        playlistSource?.cancel(null)

        val scope = LifecycleScopes.scopeOf(viewLifecycleOwner)
        playlistSource = CoroutineLauncher.launch(scope, IoScheduler.INSTANCE, null, LoadPlaylistsTask(this, pageSize, null), 2)

    }

    fun showEditDialog(data: PlaylistEntity?) {

        // A null playlist means create; otherwise the dialog renames it and is prefilled with the
        // current name.
        val dialogTitle = data?.let {
            getString(R.string.menu_title_rename)
        } ?: run {
            getString(R.string.menu_title_create_playlist)
        }

        val layout = layoutInflater.inflate(R.layout.dialog_playlist_edition, null)

        val inputLayout = layout.findViewById<TextInputLayout>(R.id.layout_textinput)
        val inputText = layout.findViewById<TextView>(R.id.textinput_name)

        data?.let {
            inputText.text = it.name
        }

        val dialog = AlertDialogHelper.showCustom(
            requireActivity(),
            dialogTitle,
            layout,
            getString(R.string.cancel),
            DismissListener(1),
            getString(R.string.ok),
            PlaylistNameConfirmListener(
                inputText,
                this,
                data,
                2
            )
        ) as AlertDialog

        // ok button starts disabled, the text watcher enables it
        val okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        okButton.run {
            isEnabled = false
            // The text colour is set as well, so the button also looks disabled.
            setTextColor(requireContext().getColor(R.color.textInputLayoutHintColor))
        }


        inputText.run {
            addTextChangedListener(Watcher(
                inputLayout, this@PlaylistFragment, data, okButton
            ))
        }
    }

    fun updateTitle() {

        // With playlistCount 5, the title reads "<playlist title> (5)".
        val title = String
                .format("%s ($playlistCount)",
                    getString(R.string.more_title_playlist)
                )

        (requireActivity() as MainActivity).configureToolbar(title, true, null)
    }


    override fun onActionSelected(action: Any?, data: Any?) {

        if(action !is Action || data !is PlaylistEntity) {
            return
        }

        // Stored before the branch, so it holds whichever action was picked last.
        lastActionId = action.id

        when(action.id) {
            6 -> {
                // Every shared field is cleared first, so a video or group from an earlier share
                // does not carry over into this playlist share.
                ShareLinkState.video = null
                ShareLinkState.selection = null
                ShareLinkState.groupId = -1
                ShareLinkState.playlistId = -1L
                ShareLinkState.selected = false
                ShareLinkState.playlistName = null
                ShareLinkState.playlistId = data.plId
                ShareLinkState.playlistName = data.name
                navigate(R.id.action_nav_playlist_to_nav_sharelink_creation, null)
            }
            10 -> {
                showEditDialog(data)
            }
            0 -> {
                AlertDialogHelper.showConfirm(
                    requireActivity(),
                    "",
                    getString(R.string.warning_delete_playlist),
                    getString(R.string.ok),
                    ClickListener(
                        6,
                        this,
                        data
                    )
                )
            }
            5 -> {
                // The loading dialog is shown before the fetch starts on the loader's scope.
                showLoadingDialog(this)
                val loader = viewModel
                val plId = data.plId
                val scope = ViewModelScopes.scopeOf(loader)
                CoroutineLauncher.launch(scope, IoScheduler.INSTANCE, null, FetchPlaylistItemsTask(plId, loader, null), 2)
            }
        }
    }

    override fun onItemAction(view: View?, data: Any?) {
        onItemClick(-1, view,  data)
    }

    override fun readArguments() {
        argumentBundle = arguments

        if (argumentBundle == null) {
            return
        }

        if (argumentBundle!!.containsKey("media_entity_list")) {
            // If the key is absent, mediaEntityList stays null and the fragment browses playlists
            // normally.
            mediaEntityList = argumentBundle?.getSerializable("media_entity_list") as ArrayList<NasVideoEntity>
        }

        argumentBundle?.let {
            if(it.containsKey("group_type")) {
                // The key is already known to exist here, so the default of 1 applies only when
                // the stored value is not an Int.
                groupType = it.getInt("group_type", 1)
            }
        }
    }

    override fun loadData() {


        viewModel.reset()


        CoroutineLauncher.launch(LifecycleScopes.scopeOf(viewLifecycleOwner), null, null, PlaylistCollectTask(this, null), 3)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ViewBindingHolder {

        val view = inflater.inflate(R.layout.fragment_playlist, parent, false)
        // As in PlaylistContentFragment, missingId follows the first required view not found, here
        // checked in the order add-playlist row, recyclerview, then swipe_refresh_layout.
        var missingId = R.id.layout_add_playlist
        val addPlaylistView = ViewFinder.findChildById(view, R.id.layout_add_playlist)
        if (addPlaylistView != null) {
            val addPlaylistBinding = ActionItemBinding.bind(addPlaylistView)
            missingId = R.id.recyclerview
            val recyclerview = ViewFinder.findChildById(view, R.id.recyclerview) as RecyclerView?
            if (recyclerview != null) {
                missingId = R.id.swipe_refresh_layout
                val refreshLayout = ViewFinder.findChildById(view,
                    R.id.swipe_refresh_layout) as SwipeRefreshLayout?
                if (refreshLayout != null) {
                    viewBinding = PlaylistBinding(view as ConstraintLayout, addPlaylistBinding, recyclerview, refreshLayout, 11)
                    return viewBinding
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindViews() {
        recyclerView = viewBinding.recyclerview as RecyclerView
        swipeRefreshLayout = viewBinding.swipeRefreshLayout as SwipeRefreshLayout
        iconAction = (viewBinding.layoutAddPlaylist as ActionItemBinding).iconAction
        textAction = (viewBinding.layoutAddPlaylist as ActionItemBinding).textAction

    }

    override fun getMenuResId(): Int = R.menu.menu_playlist_fragment

    override fun onMenuItemSelected(item: MenuItem) {

        when(item.itemId) {

            R.id.menu_sort -> {
                showSortMenu(4, SortOptionHandler(3, this))

            }
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
    }

    /**
     * Both values are created on first access through the adapter and viewModel getters.
     */
    val adapterLazy = lazy(StaticValueFactory(20))
    val viewModelLazy = lazy(FragmentValueFactory(25, this))

    val adapter: MediaGroupAdapter
        get() = adapterLazy.value as MediaGroupAdapter

    val viewModel: PlaylistLoader
        get() = viewModelLazy.value as PlaylistLoader

    var lastActionId = -1
    var groupType = 1
    var selectedCount = 0
    var mediaEntityList: ArrayList<NasVideoEntity>? = null
}
