/*
 * Lists the user's playlists through a paging adapter and works in two modes chosen by the
 * arguments. Without "media_entity_list" a tap opens the playlist's content screen, and the row
 * actions play, rename, share or delete it; with a list of videos a tap adds those videos to the
 * tapped playlist one at a time and then goes back. Creating and renaming share one dialog whose
 * OK button is gated by NameWatcher. Each operation goes through PlaylistViewModel: results return
 * on the action flow to onPlaylistEvent and on the list flow for playback, while paging load
 * states drive the loading dialog, the count and the title.
 */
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
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velveza.aivideo.R
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.PlaylistEntity
import com.velveza.aivideo.entities.data.Action
import com.velveza.aivideo.ui.MainActivity
import com.google.android.material.textfield.TextInputLayout
import com.velveza.aivideo.base.RecyclerViewItemDecoration
import com.velveza.aivideo.databinding.FragmentPlaylistBinding
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter
import com.velveza.aivideo.ui.home.adapter.MediaPagingAdapter
import com.velveza.aivideo.ui.home.group.page.GroupPageRepository
import com.velveza.aivideo.ui.home.playlist.viewmodel.PlaylistViewModel
import com.velveza.aivideo.ui.home.sharelink.SharelinkProvider
import com.velveza.aivideo.utilities.ErrorHandler
import com.velveza.aivideo.utilities.IOnItemClickListener
import com.velveza.aivideo.utilities.SharedPreferencesManager
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.libraryasustorlogin.utilities.DialogTool
import com.velveza.tool.VelvezaViewTool
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.BaseListFragment

class PlaylistFragment : BaseListFragment(), IOnItemClickListener, ActionSheetAdapter.IActionListener {

    lateinit var viewBinding: FragmentPlaylistBinding
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView

    /**
     * The running paging collection, replaced by each loadPlaylists call.
     */
    var playlistSource: Job? = null
    lateinit var iconAction: ImageView
    lateinit var textAction: TextView
    /**
     * Shown in the title; read from GroupPageRepository.total once a refresh finishes.
     */
    var playlistCount = 0

    override fun <T> onClick(v: View?, entity: T, pos: Int) = onItemClick(pos, v, entity)

    override fun onAction(action: Any, entity: Any?) = onActionSelected(action, entity)

    /**
     * Taps are ignored while busy.
     */
    fun onItemClick(position: Int, view: View?, data: Any?) {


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
                showLoadingDialog()

                selectedCount = mediaEntityList?.size ?: 0
                pendingAdds.clear()


                mediaEntityList?.forEach {
                    val mediaEntity = it
                    val loader = viewModel
                    // A gpId of -1 is replaced by groupType from the arguments.
                    val groupId = if(mediaEntity.gpId == -1) {
                        groupType } else { mediaEntity.gpId }
                    val plId = data.plId
                    val videoId = mediaEntity.id
                    val fileIds = ArrayList<Long>()
                    for (fileInfo in mediaEntity.fileInfos) {
                        fileIds.add(fileInfo.id)
                    }
                    fileIds.toTypedArray()
                    // joinToString separates with ", " by default, so file ids 3 and 7 give "[3,
                    // 7]".
                    val files = String.format("[${fileIds.joinToString()}]")
                    // Each video's add is queued and started only after the previous one
                    // succeeds, so the adds run one at a time in list order.
                    pendingAdds.add { loader.insertPlaylistItem(groupId, plId, videoId, files) }
                }
                // Only the first add starts here; onPlaylistEvent starts each next one on success.
                // With three videos selectedCount is 3 and three adds are queued.
                pendingAdds.removeFirstOrNull()?.invoke()

            } else {

                // The tapped playlist goes to the content screen under "media_entity", the key
                // PlaylistContentFragment reads.
                val bundle = Bundle().apply {
                    putSerializable("media_entity", data)
                }

                findNavController().navigate(R.id.action_nav_playlist_to_nav_playlist_content, bundle)
            }
        }

    }

    /**
     * position is unused; each load starts with an initial size of 100.
     */
    override fun loadData(position: Int) {
        loadPlaylists(100)
    }


    override fun setupToolbar() {
        updateTitle()
    }

    override fun setupViews() {
        VelvezaViewTool.adjustEdgeToEdge(viewBinding.layoutAddPlaylist.root, 3)
        VelvezaViewTool.adjustEdgeToEdge(swipeRefreshLayout, 2)
        setupRefreshLayout(swipeRefreshLayout)
        setupScrollRefresh(recyclerView, swipeRefreshLayout, true)

        requireContext()
        val layoutManager = GridLayoutManager(requireContext(), 1)

        recyclerView.run {
            addItemDecoration(RecyclerViewItemDecoration().apply {
                setLineColor(requireContext().getColor(R.color.mediaContentDividerColor))
                setStartOffset(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, this@PlaylistFragment.resources.displayMetrics).toInt())
            })


            this@PlaylistFragment.adapter.setPoster(3)
            // showAction(false) is applied only in picking mode, where a tap serves to choose a
            // target playlist.
            if (mediaEntityList != null) {
                this@PlaylistFragment.adapter.showAction(false)
            }
            this.layoutManager = layoutManager
            this.adapter = this@PlaylistFragment.adapter
            this@PlaylistFragment.adapter.setItemClickListener(this@PlaylistFragment)
            // A finished refresh hides loading only when the screen is busy, then takes the count
            // from GroupPageRepository.total. A failed refresh hides loading and reports the code
            // and message of the VelvezaConnectionException it carries.
            this@PlaylistFragment.adapter.addLoadStateListener {
                when (val state = it.refresh) {
                    is LoadState.NotLoading -> if (isBusy()) {
                        dismissLoading()
                        playlistCount = GroupPageRepository.total
                        updateTitle()
                    }
                    is LoadState.Error -> {
                        dismissLoading()
                        val error = state.error as VelvezaConnectionException
                        ErrorHandler.handleError(requireActivity(), error.mErrorCode, error.message)
                    }
                    else -> {}
                }
            }
        }

        iconAction.setImageResource(R.drawable.ic_content_add_item)
        textAction.text = getString(R.string.menu_title_add_playlist)
        // Ignored while busy; a null playlist makes the dialog create rather than rename.
        viewBinding.layoutAddPlaylist.root.setOnClickListener { if (!isBusy()) showEditDialog(null) }
    }

    /**
     * pageSize is the initial load size. Collection runs on Dispatchers.IO, and collectLatest
     * drops a submission still running when newer paging data arrives.
     */
    fun loadPlaylists(pageSize: Int) {


        // Cancelling first keeps an older collection from submitting pages after the new one
        // starts.
        playlistSource?.cancel(null)

        startRefreshing()
        playlistSource = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getPlaylistFlow(orderBy = orderBy, order = order, initialSize = pageSize).collectLatest {
                adapter.submitData(it)
            }
        }

    }

    /**
     * data chooses the mode: null creates, a playlist renames and starts with its current name.
     * The typed name is trimmed before onNameConfirmed.
     */
    fun showEditDialog(data: PlaylistEntity?) {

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

        val dialog = DialogTool.showCustomDialog(
            requireActivity(),
            dialogTitle,
            layout,
            getString(R.string.cancel),
            { _, _ -> },
            getString(R.string.ok),
            { _, _ -> onNameConfirmed(inputText.text.toString().trim(), data) }
        )

        // ok button starts disabled, the text watcher enables it
        val okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        okButton.run {
            isEnabled = false
            setTextColor(requireContext().getColor(R.color.textInputLayoutHintColor))
        }


        inputText.run {
            // The watcher is added after the prefill, so a rename keeps OK off until the text is
            // edited.
            addTextChangedListener(NameWatcher(inputLayout, data, okButton))
        }
    }

    /**
     * OK stays off while the name is blank or, when renaming, still the playlist's own name.
     */
    inner class NameWatcher(val inputLayout: TextInputLayout, val data: PlaylistEntity?, val okButton: Button) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        /**
         * Renaming "Trip": typing "Trip " trims to "Trip" and keeps OK off, while "Trips" turns it
         * on in colorPrimary. For a new playlist data is null, so any non-blank name is enough.
         */
        override fun afterTextChanged(s: Editable?) {
            val name = s.toString().trim()
            okButton.isEnabled = name.isNotEmpty() && name != data?.name
            okButton.setTextColor(requireContext().getColor(
                if (okButton.isEnabled) R.color.colorPrimary else R.color.textInputLayoutHintColor))
        }
    }

    /** add_pl for a new playlist, edit_pl for a rename, behind the loading dialog. */
    fun onNameConfirmed(name: String, data: PlaylistEntity?) {
        // Loading stays up until the reload that follows add_pl or edit_pl finishes in the load
        // state listener, or an error is reported.
        showLoadingDialog()
        // A rename sends the playlist's existing plType and visible along with the new name.
        if (data == null) viewModel.addPlaylist(name) else viewModel.editPlaylist(data.plId, name, data.plType, data.visible)
    }

    /**
     * The title is the playlists label followed by playlistCount in parentheses, such as " (8)".
     */
    fun updateTitle() {

        val title = String
                .format("%s ($playlistCount)",
                    getString(R.string.more_title_playlist)
                )

        (requireActivity() as MainActivity).configureToolbar(title, true, null)
    }


    /**
     * Only an Action paired with a PlaylistEntity goes on. lastActionId lets the list collector
     * play content only when it arrives after action 5.
     */
    fun onActionSelected(action: Any?, data: Any?) {

        if(action !is Action || data !is PlaylistEntity) {
            return
        }

        lastActionId = action.id

        when(action.id) {
            6 -> {
                SharelinkProvider.reset()
                // After reset only the playlist id and name are set, so nothing from an earlier
                // share carries over.
                SharelinkProvider.mPlaylistId = data.plId
                SharelinkProvider.mPlaylistName = data.name
                findNavController().navigate(R.id.action_nav_playlist_to_nav_sharelink_creation, null)
            }
            10 -> {
                showEditDialog(data)
            }
            0 -> {
                DialogTool.showDialog(
                    requireActivity(),
                    "",
                    getString(R.string.warning_delete_playlist),
                    { _, _ ->
                        showLoadingDialog()
                        viewModel.deletePlaylist(data.plId)
                    }
                )
            }
            5 -> {
                // This loading dialog is hidden by the list collector, which then plays the
                // returned items.
                showLoadingDialog()
                val loader = viewModel
                val plId = data.plId
                loader.getPlaylistContent(plId)
            }
        }
    }

    override fun readArguments() {
        savedState = arguments
        // The saved playlist sort order (sort sheet 4).
        SharedPreferencesManager.getInstance(requireContext()).getSortOrder(4).let {
            orderBy = it.first
            order = it.second
        }

        if (savedState == null) {
            return
        }

        // A video list puts the screen in picking mode for the rest of its life.
        if (savedState!!.containsKey("media_entity_list")) {
            mediaEntityList = savedState?.getSerializable("media_entity_list") as ArrayList<NasVideoEntity>
        }

        savedState?.let {
            // groupType changes only when the key is present; it stands in for a gpId of -1 when
            // videos are added.
            if(it.containsKey("group_type")) {
                groupType = it.getInt("group_type", 1)
            }
        }
    }

    override fun observeData() {


        viewModel.resetStateFlows()
        val actions = viewModel.actionStateFlow!!
        val lists = viewModel.getMediaListStateFlow()


        viewLifecycleOwner.lifecycleScope.launch {
            actions.collect {
                // Set back to loading, so the same result again (one per added video) is seen too.
                if (it.status != Resource.Status.LOADING) actions.value = Resource.loading(null)
                onPlaylistEvent(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            lists.collect {
                // The items of a playlist whose play action (5) was picked: play them all.
                if (it.status == Resource.Status.LOADING) return@collect
                lists.value = Resource.loading(null)
                dismissLoading()
                // A result under any other lastActionId is dropped without playing; only
                // NasVideoEntity items are passed, starting from the first.
                if (it.status == Resource.Status.SUCCESS && lastActionId == 5) {
                    lastActionId = -1
                    launchRequest(-2, null, ArrayList(it.data!!.filterIsInstance<NasVideoEntity>()))
                } else if (it.status == Resource.Status.ERROR) {
                    ErrorHandler.handleError(requireActivity(), it.errorCode ?: 0, it.message)
                }
            }
        }
    }

    /** Reacts to playlist operation results. */
    fun onPlaylistEvent(event: Resource<String>) {
        // Other event names and loading states are ignored.
        if (event.status == Resource.Status.SUCCESS) {
            when (event.data) {
                // Delete, edit and add all reload the playlists for the items already shown.
                "del_pl", "edit_pl", "add_pl" -> loadPlaylists(adapter.itemCount)
                "add_pl_item" -> {
                    // selectedCount counts pending item additions. Each success decrements it
                    // until the last one, which hides loading and goes back; with 3 pending, the
                    // third success closes.
                    if (selectedCount > 1) {
                        selectedCount--
                        pendingAdds.removeFirstOrNull()?.invoke()
                    } else {
                        dismissLoading()
                        findNavController().navigateUp()
                    }
                }
            }
        } else if (event.status == Resource.Status.ERROR) {
            // Any error hides loading and shows the error code and message. The screen closes
            // only when more than one item was selected.
            dismissLoading()
            ErrorHandler.handleError(requireActivity(), event.errorCode ?: 0, event.message)
            // A failed add also halts the chain, since the next queued add starts only on success;
            // unrun adds stay in pendingAdds until the next pick clears them.
            if (selectedCount > 1) {
                findNavController().navigateUp()
            }
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentPlaylistBinding {

        viewBinding = FragmentPlaylistBinding.inflate(inflater, parent, false)
        return viewBinding
    }

    override fun bindViews() {
        recyclerView = viewBinding.recyclerview
        swipeRefreshLayout = viewBinding.swipeRefreshLayout
        iconAction = viewBinding.layoutAddPlaylist.iconAction
        textAction = viewBinding.layoutAddPlaylist.textAction

    }

    override fun getMenuResId(): Int = R.menu.menu_playlist_fragment

    override fun onMenuItemSelected(item: MenuItem) {

        when(item.itemId) {

            R.id.menu_sort -> {
                // Sheet 4 is the one readArguments loads, so a saved choice is used on later
                // visits.
                showSortMenu(4) { orderBy, order ->
                    // A changed order is saved and reloads the list.
                    SharedPreferencesManager.getInstance(requireContext()).saveSortOrder(4, orderBy, order) { changed ->
                        if (changed) {
                            this.orderBy = orderBy
                            this.order = order
                            loadPlaylists(100)
                        }
                    }
                }

            }
        }
    }

    /**
     * Created on first use; the paging adapter starts empty and is filled by submitData.
     */
    val adapterLazy = lazy { MediaPagingAdapter<Any>() }
    val viewModelLazy = lazy { ViewModelProvider(this)[PlaylistViewModel::class.java] }

    val adapter: MediaPagingAdapter<Any>
        get() = adapterLazy.value

    val viewModel: PlaylistViewModel
        get() = viewModelLazy.value

    /**
     * Last chosen row action, or -1; only 5 matters, checked by the list collector and cleared
     * after playing.
     */
    var lastActionId = -1
    /**
     * Sort field and direction passed to getPlaylistFlow; readArguments replaces these defaults
     * with the saved order.
     */
    var orderBy = 1
    var order = 1
    /**
     * Adds not yet confirmed, set in onItemClick and counted down in onPlaylistEvent.
     */
    var selectedCount = 0
    /**
     * Add requests waiting to run, each started by the previous one's success.
     */
    private val pendingAdds = ArrayList<() -> Unit>()
    /**
     * Non-null means picking mode: a tap adds these videos instead of opening a playlist.
     */
    var mediaEntityList: ArrayList<NasVideoEntity>? = null
}
